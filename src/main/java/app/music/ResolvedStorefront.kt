package app.music

/**
 * 缓存的 storefront 信息。`supported` 来自 `userStorefront.supportedLanguageTags`
 * （用户在该 storefront 可访问的本地化列表），`default` 来自 `defaultLanguageTag`。
 */
data class ResolvedStorefront(
    val id: String,
    val supported: List<String>,
    val default: String?,
)
