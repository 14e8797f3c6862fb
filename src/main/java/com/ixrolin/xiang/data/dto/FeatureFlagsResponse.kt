/*
 * Holds the server's feature flags under their snake_case wire names; the camelCase getters are
 * read-only aliases computed from those properties, and they take no part in equals or copy.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureFlagsResponse(
    val iap_enabled: Boolean,
    val paywall_test_mode: Boolean,
    val minimum_app_version: String?,
    val app_store_url: String?,
) {
    val iapEnabled: Boolean get() = iap_enabled
    val paywallTestMode: Boolean get() = paywall_test_mode
    val minimumAppVersion: String? get() = minimum_app_version
    val appStoreUrl: String? get() = app_store_url
}
