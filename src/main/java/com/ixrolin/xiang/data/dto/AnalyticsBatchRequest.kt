/*
 * Describes one analytics batch, with platform defaulting to "android" and optional user, city and
 * country fields; userId, countryCode and isNewUser only return existing properties.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** 分析事件批量上报请求体。 */
@JsonClass(generateAdapter = true)
data class AnalyticsBatchRequest(
    val session_id: String,
    val user_id: String? = null,
    val city_slug: String? = null,
    val country_code: String? = null,
    val platform: String = "android",
    val app_version: String,
    val os_version: String,
    val is_new_user: Boolean,
    val events: List<AnalyticsEventRequest>,
) {
    val userId: String? get() = user_id
    val countryCode: String? get() = country_code
    val isNewUser: Boolean get() = is_new_user
}
