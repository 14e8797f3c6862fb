package app.locale

import app.util.pickByLanguage
import java.util.Locale

/**
 * A country's name for the UI [language], by the app's language rule (pickByLanguage): the Chinese
 * name the backend gives, or the platform's English name of the ISO [code]; [fallback] when
 * neither is known.
 */
fun localizedCountryName(code: String?, nameZh: String?, language: String, fallback: String?): String? =
    pickByLanguage(nameZh, code?.takeIf { it.isNotBlank() }?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) }, language, fallback)
