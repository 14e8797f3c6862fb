/*
 * Immutable snapshot of a loaded profile (user, subscription, entitlement, attendance counts,
 * badges and preferences) plus one flag per operation in progress; it is a ProfileRowStub subtype.
 */
package app.events3

import com.ixrolin.xiang.data.dto.AttendanceCountsDto
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse
import com.ixrolin.xiang.data.dto.UserDto
import membership.EntitlementState

data class ReadyState(
    val user: UserDto,
    val subscription: SubscriptionStatusResponse,
    val entitlement: EntitlementState,
    val counts: AttendanceCountsDto,
    val badges: List<com.ixrolin.xiang.data.dto.BadgeDto>,
    val newYearMode: Boolean,
    val preferredPodcastClient: String,
    val personalizedPushEnabled: Boolean,
    // Never set in this state; always null.
    val manageSubscriptionUrl: String? = null,
    val isRefreshing: Boolean,
    val isRestoring: Boolean,
    val isUploadingAvatar: Boolean,
    val isSigningOut: Boolean,
    val isRedeeming: Boolean,
    val redeemError: String?,
) : ProfileRowStub()
