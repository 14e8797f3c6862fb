/*
 * Request body for rating an event; starRating is a camel-case alias of star_rating.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventRatingRequest(
  val star_rating: Int?,
  val comment: String?,
  val is_public: Boolean? = null,
) {
    val starRating: Int? get() = star_rating
}
