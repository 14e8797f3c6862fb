package app.music.playback

/**
 * The app's player as its consumers name it (PlayerSession, RecentAlbumRecorder, the recovery
 * coroutine, album detail): the members they use are MusicPlayerManager's.
 */
typealias MusicPlayer = MusicPlayerManager
