/*
 * Chooses the text shown for an event's title and series name from a language tag, using its
 * localized map first and its flat Chinese/English fields second. The composable variants read the
 * tag from languageKey, and the plain variants take it as an argument.
 */
package app.util

import com.ixrolin.xiang.data.dto.EventDto
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * 当前界面语言标签，供 @Composable 版本的取词函数读取。
 */
val languageKey = staticCompositionLocalOf { "en" }

/**
 * 按 [languageTag] 取活动标题：先查 displayTitleLocalized 与 displayTitle/displayTitleEn，
 * 再回落到 titleZh/titleEn，都没有时返回空串。
 *
 * 函数本身不是 @Composable，方便在普通代码中调用。需要 Composable 上下文的地方
 * 用 [localizedTextFor]。
 */
fun EventDto.localizedText(languageTag: String): String {
    // pickFromMap yields null only when both the map and the display fields are blank. Then the
    // plain title fields are tried. The final empty string keeps the result non-null.
    return pickFromMap(display_title, display_title_en, languageTag, display_title_localized)
        ?: pickByLanguage(titleZh, titleEn, languageTag, null)
        ?: ""
}

@Composable
@ReadOnlyComposable
fun EventDto.localizedTextFor(): String = localizedText(languageKey.current)

@Composable
@ReadOnlyComposable
fun EventDto.localizedNameFor(): String? {
    // Because languageKey is a static composition local, providing a new tag recomposes everything
    // below the provider that reads it.
    val tag = languageKey.current
    return pickByLanguage(series, series_en, tag, null)
}

/**
 * 英文界面先取 [en] 再取 [zh]，其他语言先取 [zh] 再取 [en]；
 * 空白视为缺失，两者都缺失时返回 [fallback]。
 */
fun pickByLanguage(
    zh: String?,
    en: String?,
    languageTag: String,
    fallback: String?,
): String? = when {
    // Only a tag equal to "en" in any case counts as English. For example, "en-US" with zh "活动"
    // and en "Event" returns "活动".
    languageTag.equals("en", ignoreCase = true) ->
        en?.takeIf { it.isNotBlank() } ?: zh?.takeIf { it.isNotBlank() }
    else -> zh?.takeIf { it.isNotBlank() } ?: en?.takeIf { it.isNotBlank() }
} ?: fallback

@Composable
@ReadOnlyComposable
fun pickByLanguageFor(zh: String?, en: String?, fallback: String? = null): String? =
    pickByLanguage(zh, en, languageKey.current, fallback)

fun pickFromMap(
    zh: String?,
    en: String?,
    languageTag: String,
    map: Map<String, String>?,
): String? {
    // 1) 当前 locale 优先
    map?.get(languageTag)?.takeIf { it.isNotBlank() }?.let { return it }
    // 2) en：英文界面及非 zh 界面取 en
    map?.get("en")?.takeIf {
        // The test passes for every tag except "zh" in any case. So for "fr" or "zh-TW", the map's
        // "en" entry wins over its "zh-CN" entry.
        it.isNotBlank() && (languageTag.equals("en", ignoreCase = true) || !languageTag.equals("zh", ignoreCase = true))
    }?.let { return it }
    // 3) zh-CN：非英文界面取 zh-CN
    map?.get("zh-CN")?.takeIf { it.isNotBlank() && !languageTag.equals("en", ignoreCase = true) }?.let { return it }
    // 4) 兜底：回扁平字段
    return pickByLanguage(zh, en, languageTag, null)
}
