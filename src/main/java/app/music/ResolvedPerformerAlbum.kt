/*
 * Carries a performer album matched to a catalog album in a storefront; only subtitle and artwork
 * URL can be null.
 */
package app.music

data class ResolvedPerformerAlbum(
    val providerAlbumId: String,
    val catalogId: String,
    val storefront: String,
    val title: String,
    val subtitle: String?,
    val artworkUrl: String?,
)
