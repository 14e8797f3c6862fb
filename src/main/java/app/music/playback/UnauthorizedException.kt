package app.music.playback

/** Apple Music refused the user token (HTTP 401/403): the library counts as not connected. */
class UnauthorizedException(message: String? = null) : Exception(message)
