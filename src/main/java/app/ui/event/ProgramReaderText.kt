package app.ui.event

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import app.util.languageKey
import com.ixrolin.xiang.data.dto.EventPerformerDto
import com.ixrolin.xiang.data.dto.EventWorkDto

/**
 * Helpers of the programme reader (EventDetailComposablesKt), written from their callers there.
 */

/** A note's text; [isFallback] when it is in the other language than the one chosen. */
data class LocalizedText(val text: String, val isFallback: Boolean)

/** The chosen language's text, else the other language's (marked as fallback); blank counts as missing. */
private fun pickNote(zh: String?, en: String?, language: String): LocalizedText? {
    val english = language.startsWith("en", ignoreCase = true)
    val preferred = (if (english) en else zh)?.takeIf { it.isNotBlank() }
    if (preferred != null) return LocalizedText(preferred, false)
    val other = (if (english) zh else en)?.takeIf { it.isNotBlank() }
    return other?.let { LocalizedText(it, true) }
}

/** The performer's biography as the reader's note. */
fun performerNote(performer: EventPerformerDto, language: String): LocalizedText? =
    pickNote(performer.bio_zh, performer.bio_en, language)

/** The work's programme note. */
fun workNote(work: EventWorkDto, language: String): LocalizedText? =
    pickNote(work.program_note_zh, work.program_note_en, language)

/**
 * The performer's role: the server's label for [language] (or its base language), else [labels]
 * for the raw type, else the raw type itself.
 */
fun localizedRole(type: String?, localized: Map<String, String>?, language: String, labels: Map<String, String>): String? =
    localized?.get(language)?.takeIf { it.isNotBlank() }
        ?: localized?.get(language.substringBefore('-'))?.takeIf { it.isNotBlank() }
        ?: type?.let { labels[it] ?: it }

/** A blank image URL means there is no image. */
fun resolveImageUrl(url: String?): String? = url?.takeIf { it.isNotBlank() }

/** Drawn where a portrait is missing or fails to load. */
val fallbackIcon: ImageVector get() = Icons.Filled.Person

/**
 * The reader's accent family: serif in English. The brand family of other languages
 * (app.theme.AppTypography.fontFamily) is left out with its font resource, so the default stands in.
 */
@Composable
fun accentFontFamily(): FontFamily =
    if (languageKey.current.startsWith("en", ignoreCase = true)) FontFamily.Serif else FontFamily.Default
