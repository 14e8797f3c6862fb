/*
 * Request body for favoriting a composer; composer_id is required, both names default to null, and
 * the getters mirror the fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteComposerCreateRequest(
    val composer_id: String,
    val composer_name_zh: String? = null,
    val composer_name_en: String? = null,
) {
    val composerId: String get() = composer_id
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
}
