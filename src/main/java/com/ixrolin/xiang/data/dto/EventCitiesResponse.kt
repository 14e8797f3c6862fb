/*
 * Response holding the list of cities under the cities key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCitiesResponse(
    val cities: List<CityDto>,
)
