/*
 * Holds the current entitlement as a state flow and rebuilds it from three backend calls:
 * subscription status, feature flags and library addition usage. refresh fires the calls in the
 * manager's own scope and returns immediately, while refreshNow suspends until they finish and
 * returns the merged state. Both run the three requests concurrently and merge them the same way,
 * keeping the previous value of each part whose request failed. canUseFeature reads only the
 * latest published value.
 */
package membership

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.PerformerApiHolder
import java.time.Instant
import java.time.OffsetDateTime

class EntitlementManager(
    val subscriptionRepository: PerformerApiHolder,
    ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Work runs on the injected dispatcher, and the empty handler discards uncaught exceptions, so
     * a failed refresh never surfaces to callers.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + ioDispatcher + CoroutineExceptionHandler { _, _ -> }
    )

    private val entitlementState = MutableStateFlow(EntitlementState.defaultState)
    val entitlementStateFlow = entitlementState.asStateFlow()

    private val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshRequestsFlow = refreshRequests.asSharedFlow()

    fun canUseFeature(forceFullAccess: Boolean): Boolean {
        val state = entitlementState.value

        val flags = state.featureFlags
        // With IAP disabled or paywall test mode on, every feature is open regardless of tier.
        // Otherwise tier "free" without forceFullAccess gives false, while "trial" gives true.
        if (flags.paywallTestMode || !flags.iapEnabled) return true
        return forceFullAccess || state.tier in EntitlementState.fullAccessTiers
    }

    fun refresh() {
        scope.launch {
            coroutineScope {
                // runCatching turns any thrown error into null, so one failing request never
                // cancels the other two through the shared coroutineScope.
                val subDeferred = async { runCatching { subscriptionRepository.api.getSubscriptionStatus() }.getOrNull() }
                val flagsDeferred = async { runCatching { subscriptionRepository.api.getFeatureFlags() }.getOrNull() }
                val quotaDeferred = async { runCatching { subscriptionRepository.api.getLibraryAdditionUsage() }.getOrNull() }

                val subResult = subDeferred.await()
                val flagsResult = flagsDeferred.await()
                val quotaResult = quotaDeferred.await()

                // A failed request keeps the matching part of the current state
                val currentState = entitlementState.value
                // Tier and status also fall back when the response field itself is null. A
                // subscription response whose expiry is missing or unparseable sets expiresAt to
                // null, which makes EntitlementHolder cancel both reminders.
                val newState = EntitlementState(
                    tier = subResult?.tier ?: currentState.tier,
                    status = subResult?.status ?: currentState.status,
                    expiresAt = if (subResult != null) parseInstant(subResult.expiresAt) else currentState.expiresAt,
                    featureFlags = flagsResult ?: currentState.featureFlags,
                    libraryAdditionUsage = quotaResult ?: currentState.libraryAdditionUsage,
                )

                entitlementState.value = newState
            }
        }
    }

    /**
     * Suspends until all three requests finish, then publishes the merged state and returns it to
     * callers that need the fresh value before continuing.
     */
    suspend fun refreshNow(): EntitlementState = coroutineScope {
        val subDeferred = async { runCatching { subscriptionRepository.api.getSubscriptionStatus() }.getOrNull() }
        val flagsDeferred = async { runCatching { subscriptionRepository.api.getFeatureFlags() }.getOrNull() }
        val quotaDeferred = async { runCatching { subscriptionRepository.api.getLibraryAdditionUsage() }.getOrNull() }

        val subResult = subDeferred.await()
        val flagsResult = flagsDeferred.await()
        val quotaResult = quotaDeferred.await()

        // A failed request keeps the matching part of the current state
        val currentState = entitlementState.value
        val newState = EntitlementState(
            tier = subResult?.tier ?: currentState.tier,
            status = subResult?.status ?: currentState.status,
            expiresAt = if (subResult != null) parseInstant(subResult.expiresAt) else currentState.expiresAt,
            featureFlags = flagsResult ?: currentState.featureFlags,
            libraryAdditionUsage = quotaResult ?: currentState.libraryAdditionUsage,
        )

        entitlementState.value = newState
        newState
    }

    // Accepts an offset date-time first, then a plain instant; anything else yields null
    fun parseInstant(value: String?): Instant? {
        // Null or blank input returns early without any parse attempt.
        if (value.isNullOrBlank()) return null

        return runCatching { OffsetDateTime.parse(value).toInstant() }
            .recoverCatching { Instant.parse(value) }
            .getOrNull()
    }
}
