package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

// Kotlin, not Java: lightColorScheme/darkColorScheme and the ColorScheme constructor take Color
// (a value class), so their JVM names are mangled and Java cannot call them.
object AppColors {
    val colorOnSurface = Color(4290846264L)
    val colorOnSurfaceVariant = Color(4289868870L)
    @JvmField val LightColorScheme: ColorScheme
    @JvmField val DarkColorScheme: ColorScheme

    init {
        // Both schemes are built once at class load from these locals.
        val deepRed = Color(4288354862L)
        val blush = Color(4294368480L)
        val ink = Color(4279505942L)
        val charcoal = Color(4280953390L)
        val paper = Color(4294703088L)
        val stone = Color(4293518555L)
        val slate = Color(4285426275L)
        val mist = Color(4288452752L)
        val amber = Color(4291330828L)
        Color(4282280783L)
        // Arguments are positional, so swapping two of them swaps their roles. deepRed and blush
        // trade places between the light and dark schemes.
        // (The compiled call's default mask -80209520 leaves exactly these 17 of the 36 slots set.)
        LightColorScheme = lightColorScheme(primary = colorOnSurface, onPrimary = Color.White, primaryContainer = blush, onPrimaryContainer = deepRed, secondary = charcoal, onSecondary = Color.White, tertiary = amber, onTertiary = Color.White, background = paper, onBackground = ink, surface = paper, onSurface = ink, surfaceVariant = stone, onSurfaceVariant = slate, error = Color(4289724448L), onError = Color.White, outline = mist)
        // The compiled form is the 36-slot ColorScheme constructor; every slot not named here holds
        // darkColorScheme's own default (the dark color tokens, surfaceTint = primary).
        DarkColorScheme = darkColorScheme(primary = colorOnSurface, onPrimary = Color.White, primaryContainer = deepRed, onPrimaryContainer = blush, secondary = stone, onSecondary = ink, tertiary = amber, onTertiary = ink, background = ink, onBackground = paper, surface = ink, onSurface = paper, surfaceVariant = charcoal, onSurfaceVariant = mist, surfaceTint = colorOnSurface, error = Color(4291782265L), onError = ink, outline = slate)
    }
}

/** The progress indicator on the WeChat sign-in button: WeChat's green (the auth screen's ACCENT_COLOR). */
val WeChatIndicatorColor = Color(0xFF07C160)

/** The accent of the faded bottom line that `app.playback2.LayerEffectLambda` draws; no file gives its value, so the schemes' primary stands in. */
val AccentColor = AppColors.colorOnSurface
