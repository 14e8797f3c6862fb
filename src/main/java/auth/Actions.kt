package auth

/**
 * The account actions a screen hands to its sign-in prompts; the library's albums and playlists
 * lists (AlbumsContent, PlaylistsContent) read only [signIn]: connecting Apple Music.
 */
class Actions(val signIn: () -> Unit)
