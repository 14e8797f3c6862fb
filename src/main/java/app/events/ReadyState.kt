package app.events

import app.music.playback.ColorScheme
import app.repository.AlbumDetail

// ── Ready state ──────────────────────────────────────────────────────────
internal data class ReadyState(
  val album: AlbumDetail,
  val colorScheme: ColorScheme,
  val adding: Boolean          // true while "Add to Library" is in-flight
) : ScreenState() {

  /**
   * Labels the state "Ready" instead of the class name that the data-class default would print.
   */
  override fun toString(): String =
    "Ready(album=$album, colorScheme=$colorScheme, adding=$adding)"
}
