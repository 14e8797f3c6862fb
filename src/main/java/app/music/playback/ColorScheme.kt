package app.music.playback

import androidx.compose.ui.graphics.Color

/**
 * The colours taken from an album's artwork: the background the artwork sits on and the colour of
 * the content drawn over it. Default is used when there is no artwork or nothing could be taken.
 */
data class ColorScheme(val background: Color, val content: Color) {
    @JvmName("contentColor")
    fun contentColor(): Color = content

    companion object {
        val Default = ColorScheme(Color(0xFF1C1C1E), Color.White)
    }
}
