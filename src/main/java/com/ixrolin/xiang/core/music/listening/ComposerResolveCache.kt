package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonClass

/**
 * Composer 표시 정보 해석 결과 cache 의 직렬화 모양.
 *
 * @property entries cache entry 맵.
 */
class ComposerResolveCache {
    /**
     * If the entries key is absent, it decodes to an empty map. An explicit null for entries is
     * rejected when read.
     */
    @JsonClass(generateAdapter = true)
    data class CacheBlob(
        val entries: Map<String, CacheEntry> = emptyMap(),
    )

    /**
     * `mbid`, `name_zh`, `profile_image_url` 모두 nullable. `found` 는 해석 성공 여부.
     */
    @JsonClass(generateAdapter = true)
    data class CacheEntry(
        val mbid: String?,
        val name_zh: String?,
        val profile_image_url: String?,
        val resolved_at_ms: Long,
        val found: Boolean,
    )
}
