/*
 * One required status string, read and written by BlockActionResponseDtoJsonAdapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockActionResponseDto(
    val status: String,
)
