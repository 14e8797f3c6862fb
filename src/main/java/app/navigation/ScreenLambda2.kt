/*
 * Holds the two composable bodies of the app shell, chosen by kind: kind 0 lays out a column of
 * status banners and kind 1 hosts the navigation graph. The two public constructors store their
 * arguments in shared slots, viewState, items and four params, and invoke casts them back for its
 * kind, so each constructor's slot order must match the casts in invoke. Both bodies skip when
 * Compose reports unchanged inputs. They keep their click, dismiss, transition and graph lambdas
 * in remembered slots and rebuild them only when their inputs change. Transitions reach NavHost
 * wrapped in ProfileSettings kinds 0 and 1.
 */
package app.navigation

import alerts.PendingBanner
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.sync.LiveStatus
import banner.BannerData
import notice.NoticeBanner
import status.OfflineBanner

/**
 * kind picks the body; viewState, items and the four params mean different things for each kind,
 * as the two constructors show.
 */
class ScreenLambda2 private constructor(
    val kind: Int,
    val navigator: NavHostController,
    val enabled: Boolean,
    val viewState: Any,
    val items: Any,
    val primaryParam: Any,
    val secondaryParam: Any,
    val tertiaryParam: Any,
    val quaternaryParam: Any,
) : (Composer, Int) -> Unit {

    /**
     * Kind 1: startRoute goes to viewState, graphParams to items, and the four transitions fill
     * the params in the order enter, exit, pop enter, pop exit.
     */
    constructor(
        navigator: NavHostController,
        startRoute: StartRoute,
        graphParams: GraphParams,
        enabled: Boolean,
        enterTransition: EnterTransition,
        exitTransition: ExitTransition,
        popEnterTransition: EnterTransition,
        popExitTransition: ExitTransition,
    ) : this(
        1,
        navigator,
        enabled,
        startRoute,
        graphParams,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
    )

    /**
     * Kind 0: status goes to viewState, pending to items, and banner, onBannerAction, controller
     * and bannerVisible fill the four params in that order.
     */
    constructor(
        enabled: Boolean,
        status: MutableState<LiveStatus>,
        pending: MutableState<List<*>>,
        banner: BannerData,
        onBannerAction: (Any?) -> Any?,
        controller: ShellController,
        navigator: NavHostController,
        bannerVisible: MutableState<*>,
    ) : this(0, navigator, enabled, status, pending, banner, onBannerAction, controller, bannerVisible)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val pending = items as State<List<*>>
                val status = viewState as State<LiveStatus>
                // When the low two bits of changed equal 2, no input changed, so a skipping
                // composer reuses the previous output.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val current = status.value
                    val base = Modifier
                    val showBanner = enabled
                    val offline = LiveStatus.Offline
                    // A 12 dp top padding is added when any banner may show: offline status, an
                    // enabled notice banner or a non-empty pending list.
                    val modifier = if (current == offline || showBanner || pending.value.isNotEmpty()) {
                        c0.b_2.k(base).padding(top = 12.dp)
                    } else {
                        base
                    }
                    val banner = primaryParam as BannerData
                    val onBannerAction = secondaryParam as (Any?) -> Any?
                    val controller = tertiaryParam as ShellController
                    val bannerVisible = quaternaryParam as MutableState<*>
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the column layout node that hosts the banners.
                    composer.startReusableNode()
                    // A node is created only on first insertion; on recomposition the existing
                    // node is reused and only its properties are updated.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only on insertion or when it differs
                    // from the remembered one, which avoids rewriting it each time.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The offline banner is always composed and receives the offline flag.
                    OfflineBanner(status.value == offline, composer, 0)
                    // Each conditional banner sits in its own replace group, so remembered slots
                    // stay aligned when a banner appears or disappears between compositions.
                    composer.startReplaceGroup(1343441573)
                    val empty = Composer.Empty
                    if (showBanner) {
                        composer.startReplaceGroup(1343445962)
                        val actionChanged = composer.changed(onBannerAction)
                        var onClick = composer.rememberedValue()
                        // The click lambda is rebuilt when onBannerAction changes, so it never
                        // calls an earlier action.
                        if (actionChanged || onClick === empty) {
                            onClick = ActionLambda(0, onBannerAction)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1343449282)
                        var onDismiss = composer.rememberedValue()
                        // The dismiss lambda has no key and is built once, holding the
                        // bannerVisible state from the first composition.
                        if (onDismiss === empty) {
                            onDismiss = StateLambda(3, bannerVisible)
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceGroup()
                        NoticeBanner(banner, onClick as () -> Unit, onDismiss as () -> Unit, null, composer, 384)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1343452600)
                    if (pending.value.isNotEmpty()) {
                        composer.startReplaceGroup(1343455733)
                        val nav = navigator
                        // onOpen is rebuilt if either the controller or the navigator instance
                        // changes; onClose below depends on the controller only.
                        val keysChanged = composer.changedInstance(controller) or composer.changedInstance(nav)
                        var onOpen = composer.rememberedValue()
                        if (keysChanged || onOpen === empty) {
                            onOpen = NavigateLambda(0, controller, nav)
                            composer.updateRememberedValue(onOpen)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1343469330)
                        val controllerChanged = composer.changedInstance(controller)
                        var onClose = composer.rememberedValue()
                        if (controllerChanged || onClose === empty) {
                            onClose = HandlerLambda(controller, 0)
                            composer.updateRememberedValue(onClose)
                        }
                        composer.endReplaceGroup()
                        PendingBanner(onOpen as () -> Unit, onClose as () -> Unit, null, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Closes the column node opened by startReusableNode; every path through this
                    // branch reaches it.
                    composer.endNode()
                }
            }
            else -> {
                val graphParams = items as GraphParams
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val startRoute = viewState as StartRoute
                    // Each transition is wrapped once and remembered with no key, so later
                    // compositions keep the wrapper built from the first transition passed.
                    composer.startReplaceGroup(59785085)
                    val enter = primaryParam as EnterTransition
                    var enterTransition = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (enterTransition === empty) {
                        enterTransition = ProfileSettings(enter, 0)
                        composer.updateRememberedValue(enterTransition)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(59786684)
                    val exit = secondaryParam as ExitTransition
                    var exitTransition = composer.rememberedValue()
                    if (exitTransition === empty) {
                        exitTransition = ProfileSettings(exit, 1)
                        composer.updateRememberedValue(exitTransition)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(59788384)
                    val popEnter = tertiaryParam as EnterTransition
                    var popEnterTransition = composer.rememberedValue()
                    if (popEnterTransition === empty) {
                        popEnterTransition = ProfileSettings(popEnter, 0)
                        composer.updateRememberedValue(popEnterTransition)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(59790175)
                    val popExit = quaternaryParam as ExitTransition
                    var popExitTransition = composer.rememberedValue()
                    if (popExitTransition === empty) {
                        popExitTransition = ProfileSettings(popExit, 1)
                        composer.updateRememberedValue(popExitTransition)
                    }
                    val nav = navigator
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(59808060)
                    val inputsChanged = composer.changedInstance(nav) or composer.changedInstance(graphParams)
                    val flag = enabled
                    val anyChanged = inputsChanged or composer.changed(flag)
                    var builder = composer.rememberedValue()
                    // The graph builder is rebuilt when the navigator, the graph params or the
                    // enabled flag change, so NavHost always gets a builder made from the current
                    // values.
                    if (anyChanged || builder === empty) {
                        builder = GraphBuilderLambda(nav, graphParams, flag)
                        composer.updateRememberedValue(builder)
                    }
                    composer.endReplaceGroup()
                    // NavHost gets the navigator, the start route, the four remembered transition
                    // lambdas and the builder; three further arguments are passed as null.
                    NavHost(
                        nav,
                        startRoute,
                        null,
                        null,
                        null,
                        enterTransition,
                        exitTransition,
                        popEnterTransition,
                        popExitTransition,
                        builder,
                        composer,
                        920125440,
                    )
                }
            }
        }
    }
}
