package language

import androidx.compose.runtime.compositionLocalOf

/**
 * The app's language tag (the saved metadata language), provided by RootContent from
 * RootViewModel.currentStrings; outside it, the preferences' default.
 */
val LocalLanguageTag = compositionLocalOf { "zh-CN" }
