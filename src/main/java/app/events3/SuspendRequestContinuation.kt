/*
 * Thin SubscriptionViewModel helpers that forward to the update checker and the repository APIs;
 * unlike the events loaders, none of them catch errors, so failures reach the caller.
 */
package app.events3

import com.ixrolin.xiang.data.dto.UserDto

internal suspend fun SubscriptionViewModel.checkAppUpdate() {
    appUpdateChecker.checkAndUpdate()
}

internal suspend fun SubscriptionViewModel.fetchAppUpdate() {
    appUpdateChecker.fetchUpdate()
}

internal suspend fun SubscriptionViewModel.loadEvents() =
    eventsRepository.api.getEvents()

internal suspend fun SubscriptionViewModel.loadUserProfile(): UserDto =
    userRepository.api.getProfile()

internal suspend fun SubscriptionViewModel.loadSubscriptions() =
    subscriptionRepository.api.getSubscriptionStatus()

/**
 * Returns only the badges list from the badge response.
 */
internal suspend fun SubscriptionViewModel.loadBadges() =
    userRepository.api.getMyBadges().badges
