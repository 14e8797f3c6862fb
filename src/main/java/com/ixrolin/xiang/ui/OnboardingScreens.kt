package com.ixrolin.xiang.ui

// The shell's stand-in for the left-out onboarding and membership screens (onboarding.WelcomeScreen,
// app.dispatch3.ChipKt.CityPickerSheet, paywall.PaywallScreen / app.paywall.PaywallComposablesKt:
// declared nowhere; allrecordings/LaunchComposables.kt: left out). Each destination assembles the
// compiled pieces those screens assemble, with the view model from the graph's recipe for it.

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.auth.AuthButtonContent
import app.auth.AuthButtonsComposable
import app.auth.CityPickerViewModel
import app.event.ui.RegionPickerContent
import app.events3.EventsViewModel
import app.launch.TrialComponents
import app.navigation.NavigationCallbacks
import app.paywall.PaywallTiers
import app.paywall.PaywallViewModel
import app.paywall.TierOption
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route

/** Region and cities (recipe 30; in the profile settings recipe 37), the trial welcome and the paywall (recipe 31). */
internal fun NavGraphBuilder.onboardingScreens(nav: NavHostController) {
    // Saved, the region screen goes on to SignIn (NavigationCallbacks 7, WelcomeScreen's one action).
    composable<Route.OnboardingRegionScope> {
        RegionScopeScreen(
            viewModel = graphViewModel(30),
            onContinue = NavigationCallbacks(nav, 7),
        )
    }
    composable<Route.ProfileCities> {
        ProfileCitiesScreen(graphViewModel(37), onBack = { nav.popBackStack() })
    }
    // Starting goes to Root and drops the trial welcome (NavigationCallbacks 11 with LikeCallback 20).
    composable<Route.TrialWelcome> {
        TrialComponents.ContinueSurface(onClick = NavigationCallbacks(nav, 11))
    }
    composable<Route.Paywall> {
        PaywallScreen(
            viewModel = graphViewModel(31),
            onBack = { if (!nav.popBackStack()) nav.navigate(Route.Root) },
        )
    }
}

/**
 * The region scope and the followed cities: picking a scope or toggling a city edits the view
 * model's state; the next button saves both (once something is picked) and the saved event moves on.
 */
@Composable
internal fun RegionScopeScreen(viewModel: CityPickerViewModel, onContinue: () -> Unit) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { viewModel.eventsFlow.collect { onContinue() } }
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        RegionPickerContent(
            cities = state.cities,
            scope = state.selection ?: app.event.ui.PlaylistSelection.Mainland,
            selectedCityIds = state.selectedCityIds,
            onScopeChange = viewModel::selectScope,
            onCityToggle = { viewModel.toggleCity(it.id) },
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            // Onboarding comes before sign-in, with no membership: Global stays members-only.
            patron = true,
        )
        Button(
            onClick = viewModel::confirm,
            enabled = state.canConfirm && !state.isSaving,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            content = AuthButtonsComposable.AUTH_BUTTON,
        )
    }
}

/**
 * The profile settings' region and cities: the same picker over the settings' view model; the
 * button saves an unsaved choice. Global is offered when the membership allows it.
 */
@Composable
internal fun ProfileCitiesScreen(viewModel: EventsViewModel, onBack: () -> Unit) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Row {
            IconButton(onClick = onBack) { Icon(Icons.Filled.Close, stringResource(R.string.common_close)) }
            Text(stringResource(R.string.profile_row_cities), style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 12.dp))
        }
        RegionPickerContent(
            cities = state.cities,
            scope = state.selectedScope ?: app.event.ui.PlaylistSelection.Mainland,
            selectedCityIds = state.selectedCityIds,
            onScopeChange = viewModel::selectScope,
            onCityToggle = { viewModel.toggleCity(it.id) },
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            patron = !state.canSelectGlobal,
        )
        Button(
            onClick = viewModel::save,
            enabled = state.canSubmit,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            content = AuthButtonsComposable.AUTH_BUTTON,
        )
    }
}

/**
 * The paywall: the tiers (name, headline, benefits), the monthly or yearly product of the chosen
 * tier, the WeChat purchase, the restore of purchases, the promo-code redeem and the close button. A completed purchase or
 * redeem closes it.
 */
@Composable
internal fun PaywallScreen(viewModel: PaywallViewModel, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val activity = LocalContext.current as Activity
    LaunchedEffect(viewModel) { viewModel.events.collect { onBack() } }
    var code by rememberSaveable { mutableStateOf("") }
    val tier = state.selectedTier
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        IconButton(onClick = onBack) { Icon(Icons.Filled.Close, stringResource(R.string.common_close)) }
        @Suppress("UNCHECKED_CAST")
        (PaywallTiers.tierOptions as List<TierOption>).forEach { option ->
            TierCard(option, option.wireName == tier.wireName) { viewModel.selectTier(option.wireName) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(!state.isYearly, { viewModel.setYearly(false) }, { Text(stringResource(tier.monthlyPriceLabelRes)) })
            FilterChip(state.isYearly, { viewModel.setYearly(true) }, { Text(stringResource(tier.yearlyPriceLabelRes)) })
        }
        if (state.isYearly) Text(stringResource(tier.yearlySavingsLabelRes), color = Color(tier.accentColor.toULong()))
        Button(onClick = { viewModel.purchase(activity) }, enabled = !state.isPurchasing, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(if (state.isYearly) tier.yearlyPriceLabelRes else tier.monthlyPriceLabelRes))
        }
        state.purchaseError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        TextButton(onClick = { viewModel.restorePurchases() }, enabled = !state.isRestoring) { Text(stringResource(R.string.paywall_restore_purchases)) }
        Text(stringResource(R.string.paywall_one_time_purchase_disclaimer), style = MaterialTheme.typography.bodySmall)
        OutlinedTextField(
            value = code,
            onValueChange = { code = it; viewModel.dismissRedeemError() },
            label = { Text(stringResource(R.string.component_redeem_code_title)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        state.redeemError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The first commit's accent button content (variant 6): its label, or a spinner while redeeming.
        Button(onClick = { viewModel.redeemCode(code) }, enabled = !state.isRedeeming) { AuthButtonContent(6, state.isRedeeming).Content(this) }
    }
}

/** One tier: its name and headline, then its benefits; the chosen one is outlined in its accent. */
@Composable
private fun TierCard(tier: TierOption, selected: Boolean, onClick: () -> Unit) {
    val accent = Color(tier.accentColor.toULong())
    Column(
        Modifier.fillMaxWidth()
            .border(if (selected) 2.dp else 1.dp, if (selected) accent else Color.LightGray, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(tier.displayName, color = accent, fontWeight = FontWeight.Bold)
        Text(stringResource(tier.headlineRes), style = MaterialTheme.typography.titleMedium)
        @Suppress("UNCHECKED_CAST")
        (tier.benefitResIds as List<Int>).forEach { Text(stringResource(it)) }
    }
}
