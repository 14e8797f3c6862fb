package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Request body carrying a promo code.
 */
@JsonClass(generateAdapter = true)
data class PromoCodeRequest(val code: String)
