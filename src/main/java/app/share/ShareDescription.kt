/*
 * Immutable share payload passed around this package, with a labelled toString for readable logs.
 */
package app.share

data class ShareDescription(
    val url: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
) {
    override fun toString(): String =
        "Description(url=$url, title=$title, description=$description, imageUrl=$imageUrl)"
}
