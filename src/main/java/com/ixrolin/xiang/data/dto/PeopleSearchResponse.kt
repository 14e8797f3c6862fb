/*
 * Wraps a people search result list under a single results key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeopleSearchResponse(val results: List<PersonDto>)
