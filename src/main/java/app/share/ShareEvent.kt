/*
 * Event share payload; WeChatShare builds its share URL from id and uses empty text for a null
 * title or description.
 */
package app.share

import app.event3.AppUtils

data class ShareEvent(
    val id: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
) : AppUtils(17) {
    override fun toString(): String =
        "Event(id=$id, title=$title, description=$description, imageUrl=$imageUrl)"
}
