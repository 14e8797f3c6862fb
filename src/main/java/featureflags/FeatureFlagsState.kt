package featureflags

/** The startup gate's state of the backend's feature flags (`GET /api/v1/feature-flags`). */
sealed interface FeatureFlagsState

/** The fetch is under way: the gate shows the launch wordmark. */
data object FeaturesLoading : FeatureFlagsState

/** The flags were read and this version may run: the gate opens. */
data class FeaturesLoaded(val appStoreUrl: String?) : FeatureFlagsState

/** No flags (the fetch failed or timed out) or this version is below the minimum: the gate stays shut. */
data object FeaturesUnavailable : FeatureFlagsState {
    /** The gate's error text; null lets the error view use its default. */
    val message: String? = null
}
