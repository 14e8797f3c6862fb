package com.ixrolin.xiang.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonContent
import app.events3.ReadyState
import app.events3.SubscriptionViewModel
import app.navigation.RouteNavigator2
import app.paywall.PaywallTiers
import app.paywall.TierOption
import app.renewal.RenewalBanners
import app.ui.account.card
import app.update.UpdateState
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import membership.EntitlementManager

/*
 * The shell's stand-ins for the membership pieces whose compiled screens are declared nowhere: the
 * settings' membership card (ProfileSections.SubscriptionContent, which SocialContentLambda kind 8 hands
 * the ready state and the view model) and update row (UiComponentsKt.UpdateStatusRow, ScreenContent
 * case 8), and the Profile tab's renewal nudge (RenewalBanners.RenewalPrompt; its renew is
 * RouteNavigator2 kind 0, beside the tab's Settings, kind 2).
 */

/**
 * The membership: its tier and end, the membership page for a free one (RouteNavigator2 kind 1), and
 * the promo-code redeem with its result.
 */
@Composable
internal fun MembershipCard(state: ReadyState, viewModel: SubscriptionViewModel, onRowClick: (Any?) -> Unit) {
    val status = state.subscription
    val notice by viewModel.notice.collectAsState()
    var code by rememberSaveable { mutableStateOf("") }
    val redeemed = stringResource(R.string.profile_redeem_success)
    val unknown = stringResource(R.string.profile_redeem_unknown)
    card(Modifier.padding(16.dp)) {
        @Suppress("UNCHECKED_CAST")
        val tier = (PaywallTiers.tierOptions as List<TierOption>).firstOrNull { it.wireName == status.tier }
        Text(
            tier?.displayName ?: if (status.tier == "free") stringResource(R.string.profile_membership_free) else status.tier,
            Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        status.expiresAt?.let { Text(stringResource(R.string.profile_membership_expires, it.take(10))) }
        if (status.tier == "free") TextButton({ RouteNavigator2(1, onRowClick).invoke() }) { Text(stringResource(R.string.common_learn_about_membership)) }
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text(stringResource(R.string.component_redeem_code_title)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        state.redeemError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        notice?.let { Text(it, Modifier.clickable { viewModel.clearNotice() }) }
        Button({ viewModel.redeemCode(code, redeemed, unknown) }, Modifier.padding(vertical = 12.dp), enabled = !state.isRedeeming) {
            AuthButtonContent(6, state.isRedeeming).Content(this)
        }
    }
}

/**
 * The in-app update: a newer version, a downloaded one or a failed step takes the update action
 * (download and install); while checking or downloading the row waits; otherwise it checks.
 */
@Composable
internal fun UpdateStatusRow(state: UpdateState, onCheckForUpdate: () -> Unit, onUpdateAction: () -> Unit) {
    val status = when (state) {
        UpdateState.Idle -> null
        UpdateState.Checking -> stringResource(R.string.profile_update_checking)
        UpdateState.UpToDate -> stringResource(R.string.profile_update_up_to_date)
        is UpdateState.Available -> stringResource(R.string.profile_update_available, state.versionName)
        is UpdateState.Downloading -> stringResource(R.string.profile_update_downloading, state.progress)
        UpdateState.ReadyToInstall -> stringResource(R.string.profile_update_install)
        is UpdateState.Error -> stringResource(R.string.profile_update_failed, state.reason.name)
    }
    val onClick = when (state) {
        is UpdateState.Available, UpdateState.ReadyToInstall, is UpdateState.Error -> onUpdateAction
        UpdateState.Checking, is UpdateState.Downloading -> null
        else -> onCheckForUpdate
    }
    ListItem(
        headlineContent = { Text(stringResource(R.string.profile_row_update)) },
        supportingContent = status?.let { { Text(it) } },
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
    )
}

/**
 * The renewal nudge over the member's access (EntitlementState.resolveAccessState): soon ending or
 * ended, renew opens the paywall tagged renewal_nudge; a dismissed nudge stays hidden on this screen.
 */
@Composable
internal fun RenewalNudge(entitlementManager: EntitlementManager, onNavigate: (Route) -> Unit) {
    val entitlement by entitlementManager.entitlementStateFlow.collectAsState()
    var dismissed by rememberSaveable { mutableStateOf(false) }
    if (!dismissed) RenewalBanners.RenewalPrompt(entitlement.resolveAccessState(), { RouteNavigator2(0, onNavigate).invoke() }, { dismissed = true })
}
