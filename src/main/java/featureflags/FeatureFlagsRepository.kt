/*
 * Fetches feature flags and publishes the outcome as a read-only state flow that starts as
 * loading. A failed, timed-out or null response, an error while deciding, or a minimum version
 * above the built-in one yields unavailable; otherwise the state holds the store URL.
 */
package featureflags

import app.repository.PerformerApiHolder
import com.ixrolin.xiang.data.dto.FeatureFlagsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeout

class FeatureFlagsRepository(
    private val subscriptionRepository: PerformerApiHolder
) {

    private val featureFlagsState = MutableStateFlow<FeatureFlagsState>(FeaturesLoading)
    val featureFlags: StateFlow<FeatureFlagsState> = featureFlagsState.asStateFlow()

    suspend fun fetchFeatureFlags(timeout: Long) {
        val featureFlagsResponse: FeatureFlagsResponse? = runCatching {
            // withTimeout throws on expiry, which runCatching turns into null like any other
            // failure.
            withTimeout(timeout) {
                subscriptionRepository.api.getFeatureFlags()
            }
        }.getOrNull()

        if (featureFlagsResponse == null) {
            featureFlagsState.value = FeaturesUnavailable
            return
        }

        runCatching {
            featureFlagsState.value = when {
                // A minimum version above this one shuts the gate; otherwise it opens.
                featureFlagsResponse.minimumAppVersion
                    ?.let { isNewerVersion(it) } == true -> {
                    FeaturesUnavailable
                }

                else -> FeaturesLoaded(featureFlagsResponse.appStoreUrl)
            }
        }.onFailure {
            featureFlagsState.value = FeaturesUnavailable
        }
    }

    /**
     * Returns true when the built-in version is below minimumVersion: parts are compared left to
     * right, missing parts count as 0 and non-numeric parts are dropped. With "1.16", 1 equals 1,
     * then 15 < 16 gives true; "1.15.5" ties throughout and gives false.
     */
    private fun isNewerVersion(minimumVersion: String): Boolean {
        val current = "1.15.5".split('.')
            .mapNotNull { it.toIntOrNull() }
        val minimum = minimumVersion.split('.')
            .mapNotNull { it.toIntOrNull() }
        
        // Simple dot-notation version comparison
        val versionComponents = maxOf(current.size, minimum.size)
        repeat(versionComponents) { i ->
            val currentComponent: Int = current.getOrElse(i) { 0 }
            val minComponent = minimum.getOrElse(i) { 0 }
            if (currentComponent < minComponent) return true
            if (currentComponent > minComponent) return false
        }
        return false
    }
}
