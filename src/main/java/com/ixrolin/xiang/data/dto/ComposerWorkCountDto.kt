/*
 * Pairs a composer name with a count, and both values are required.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerWorkCountDto(val composer: String, val count: Int)
