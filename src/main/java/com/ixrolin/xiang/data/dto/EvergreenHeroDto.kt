package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * 常青英雄的单条 Hero 数据。
 */
@JsonClass(generateAdapter = true)
data class EvergreenHeroDto(
    val type: String,
    val reason_zh: String,
    val reason_en: String,
)
