/*
 * Work share payload; WeChatShare builds its share URL from mbid and uses empty text for a null
 * title or description.
 */
package app.share

import app.event3.AppUtils

data class ShareWork(
    val mbid: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
) : AppUtils(17) {
    override fun toString(): String =
        "Work(mbid=$mbid, title=$title, description=$description, imageUrl=$imageUrl)"
}
