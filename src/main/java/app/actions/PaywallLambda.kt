/*
 * Emits one of four Compose UI fragments from a single ComposeFunction2, with variant choosing the
 * branch and the untyped slots first to fourth cast to different types in each branch. Variant 0
 * builds a box holding a column, which contains an icon header row, a title and an optional
 * subtitle, and can add entry actions to the box. Variant 1 lays out a paywall footer with a
 * header, price note, disclaimer and two link buttons. Variant 2 switches between an unavailable
 * screen and the full paywall screen, and any other value emits a single text button. Every branch
 * first checks the changed flags and may skip to the group end. Otherwise it opens nodes and
 * groups on the ComposerImpl that must be closed in reverse order before UnitValue is returned.
 */
package app.actions

import android.app.Activity
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.d_2
import app.compose.LayoutHelpers
import app.core.UnitValue
import app.event.ActionTask
import app.events.ActionRunner
import app.events.IconContent
import app.functions.Action
import app.functions.ComposeFunction2
import app.functions.Function1
import app.graphics.IconImage
import app.lambda.ComposableLambdas
import app.layout.Arrangement
import app.layout.BoxLayout
import app.layout.ColumnLayout
import app.layout.InsetsPadding
import app.layout.InsetsRegistry
import app.layout.RowLayout
import app.layout.WindowInsetsHolder
import app.material.ButtonDefaults
import app.material.Buttons
import app.material.ColorScheme
import app.material.ColorSchemes
import app.material.Texts
import app.node.ComposeNodeCompanion
import app.paywall.ActionHandler
import app.paywall.PaywallActionRef
import app.paywall.PaywallComposablesKt
import app.paywall.PaywallStyles
import app.paywall.PaywallUiState
import app.paywall.PaywallViewModel
import app.reflect.KFunction0
import app.res.ResourceText
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerImpl
import app.runtime.MutableState
import app.runtime.State
import app.runtime.Updater
import app.strings.StringChecks
import app.style.TextAlign
import app.events3.ManageSubscriptionViewModel
import app.subscription.SubscriptionStyles
import app.tasks.CallbackTask
import app.text.FontWeights
import app.timeline.TimelineEntry
import app.ui.Alignments
import app.ui.ModifierCompanion
import app.ui.ModifierMaterializer
import app.units.TextUnits
import app.util.EventTextKt
import com.ixrolin.xiang.cn.R

/**
 * Composable content lambda shared by several screens; [variant] selects which content is emitted.
 */
class PaywallLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val variant: Int,
) : ComposeFunction2 {

    /**
     * Builds a variant 1 instance: state, onBack, onLink and sheetState go into first through
     * fourth, the same order the variant 1 branch casts them back in.
     */
    constructor(
        state: PaywallUiState,
        onSelect: Function1,
        onBack: Action,
        onLink: Action,
        sheetState: MutableState,
    ) : this(state, onBack, onLink, sheetState, 1)

    /**
     * Returns UnitValue on every path; composerArg must be a ComposerImpl and changedArg a Number,
     * or the casts throw ClassCastException. Slot types per variant are: 0 takes an optional
     * Function1, a TimelineEntry, a String and an IconImage; 1 a PaywallUiState, two Actions and a
     * MutableState; 2 an Action, a PaywallViewModel, an Activity and a State; any other value a
     * ManageSubscriptionViewModel, an Action, a String and a MutableState.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = ModifierCompanion.INSTANCE
        // Sentinel that rememberedValue returns for a slot never written; it is compared by
        // identity below to decide whether a cached callback must be created.
        val empty = ComposerCompanion.EMPTY
        val unit = UnitValue.INSTANCE
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // Skip when the inputs are unchanged and the composer allows skipping
                if (((changedArg as Number).toInt() and 3) == 2) {
                    // skipToGroupEnd keeps the content from the previous composition and returns
                    // before any node or group is opened here, so nothing needs closing on this
                    // path.
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val boxModifier = d_2.d(modifier, 1.0f)
                val onAction = first as Function1?
                val entry = second as TimelineEntry
                val title = third as String
                val icon = fourth as IconImage
                val boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false)
                val impl = composer as ComposerImpl
                // Hash and composition locals are read before startReusableNode, so they describe
                // the position where the node is about to be created or reused.
                val boxHash = impl.compositeKeyHash
                val boxLocals = impl.currentCompositionLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(boxModifier, composer)
                val constructor = ComposeNodeCompanion.CONSTRUCTOR
                // Box node
                impl.startReusableNode()
                // While inserting, a new node is created with the shared constructor; on
                // recomposition the existing node at this position is reused and only its
                // properties are set again.
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeNodeCompanion.SET_MEASURE_POLICY
                Updater.set(setMeasurePolicy, boxPolicy, composer)
                val setLocals = ComposeNodeCompanion.SET_COMPOSITION_LOCALS
                Updater.set(setLocals, boxLocals, composer)
                val setKeyHash = ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH
                // The key hash is written only when the node is new or the remembered value at
                // this slot differs from the current hash, so an unchanged position skips the
                // update.
                if (impl.inserting || impl.rememberedValue() != boxHash) {
                    LayoutHelpers.applyCompositeKeyHash(boxHash, impl, boxHash, setKeyHash)
                }
                val setModifier = ComposeNodeCompanion.SET_MODIFIER
                Updater.set(setModifier, boxMaterialized, composer)
                val columnModifier = d_2.d(modifier, 1.0f)
                val horizontalPadding = EntryCard.HORIZONTAL_PADDING
                // The same horizontal padding value is reused further down for the actions
                // modifier.
                val paddedColumn = a_2.m(columnModifier, horizontalPadding, EntryCard.VERTICAL_PADDING)
                // Column children are spaced 6f apart and aligned to the start.
                val columnPolicy = ColumnLayout.measurePolicy(Arrangement.spacedBy(6f), Alignments.START, composer, 6)
                val columnHash = impl.compositeKeyHash
                val columnLocals = impl.currentCompositionLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(paddedColumn, composer)
                // Column node
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                Updater.set(setMeasurePolicy, columnPolicy, composer)
                Updater.set(setLocals, columnLocals, composer)
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    LayoutHelpers.applyCompositeKeyHash(columnHash, impl, columnHash, setKeyHash)
                }
                Updater.set(setModifier, columnMaterialized, composer)
                val rowModifier = d_2.d(modifier, 1.0f)
                val centerVertically = Alignments.CENTER_VERTICALLY
                // The row centers its children vertically and holds only the entry header.
                val rowPolicy = RowLayout.measurePolicy(Arrangement.START, centerVertically, composer, 48)
                val rowHash = impl.compositeKeyHash
                val rowLocals = impl.currentCompositionLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(rowModifier, composer)
                // Row node
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                Updater.set(setMeasurePolicy, rowPolicy, composer)
                Updater.set(setLocals, rowLocals, composer)
                if (impl.inserting || impl.rememberedValue() != rowHash) {
                    LayoutHelpers.applyCompositeKeyHash(rowHash, impl, rowHash, setKeyHash)
                }
                Updater.set(setModifier, rowMaterialized, composer)
                // The icon content lambda is held under a fixed key, so the same position keeps
                // its IconContent wrapper across recompositions.
                EntryCard.EntryHeader(
                    ComposableLambdas.rememberLambda(-2130493503, IconContent(icon, 1), composer),
                    title,
                    0L,
                    composer,
                    6,
                    4
                )
                // Closes the row node, so the title and subtitle that follow become column
                // children, not row children.
                impl.end(true)
                val formatted = EventTextKt.formatTitle(entry.primaryTitle, entry.secondaryTitle, null, composer, 4)
                // formatTitle may return null; an empty heading is then drawn instead of skipping
                // the text call.
                val heading = formatted ?: ""
                Texts.text(
                    heading, null, EntryCard.TITLE_COLOR, TextUnits.sp(16), null, FontWeights.TITLE, null, 0L, null,
                    null, 0L, 2, false, 2, 0, null, composer, 200064, 3120, 120786
                )
                // The subtitle depends on the language read from the LOCAL_LANGUAGE composition
                // local, so a change of that local recomposes this part.
                val subtitle = EntryCard.subtitleFor(entry, impl.consume(EventTextKt.LOCAL_LANGUAGE) as String)
                // The optional subtitle sits in its own replace group, so its appearing or
                // disappearing as it turns blank or non-blank does not shift the slots of later
                // calls.
                impl.startReplaceGroup(1033780914)
                if (!StringChecks.isBlank(subtitle)) {
                    Texts.text(
                        subtitle, null, EntryCard.SUBTITLE_COLOR, TextUnits.sp(13), null, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, composer, 3456, 3120, 120818
                    )
                }
                impl.end(false)
                // Closes the column node; the actions below are emitted as another child of the
                // box.
                impl.end(true)
                impl.startReplaceGroup(18557179)
                // Actions are emitted only when a callback was supplied; with a null first slot
                // the box holds just the column.
                if (onAction != null) {
                    val bottomEnd = Alignments.BOTTOM_END
                    val actionsModifier = a_2.p(b_2.a.a(modifier, bottomEnd), 0.0f, 0.0f, horizontalPadding, 12f, 3)
                    TimelineComposables.EntryActions(
                        entry, null, null, null, null, null, onAction, null, DisplayMode.Inline, actionsModifier,
                        composer, 100663296, 190
                    )
                }
                impl.end(false)
                // Closes the box opened first; the three end(true) calls mirror the three
                // startReusableNode calls in reverse order, and any other order would misnest the
                // nodes.
                impl.end(true)
                return unit
            }
            1 -> {
                val composer = composerArg as Composer
                // Only the two low bits are tested: changedArg 6 gives 6 and 3 equal to 2, so the
                // composer may skip, while 5 gives 1 and the body always runs.
                if (((changedArg as Number).toInt() and 3) == 2) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val paddedModifier = a_2.m(modifier, 20f, 14f)
                val insetViews = InsetsRegistry.VIEWS
                // The bottom padding argument is the navigation bars inset turned into padding
                // values, read from the current WindowInsetsHolder.
                val contentModifier = a_2.p(
                    paddedModifier, 0.0f, 0.0f, 0.0f,
                    InsetsPadding.asPaddingValues(WindowInsetsHolder.current(composer).navigationBars, composer)
                        .calculateBottomPadding(),
                    7
                )
                val spacing = Arrangement.spacedBy(8f)
                val state = first as PaywallUiState
                val onBack = second as Action
                val onLink = third as Action
                val sheetState = fourth as MutableState
                val columnPolicy = ColumnLayout.measurePolicy(spacing, Alignments.START, composer, 6)
                val impl = composer as ComposerImpl
                val columnHash = impl.compositeKeyHash
                val columnLocals = impl.currentCompositionLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(contentModifier, composer)
                val constructor = ComposeNodeCompanion.CONSTRUCTOR
                // Column node
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeNodeCompanion.SET_MEASURE_POLICY
                Updater.set(setMeasurePolicy, columnPolicy, composer)
                val setLocals = ComposeNodeCompanion.SET_COMPOSITION_LOCALS
                Updater.set(setLocals, columnLocals, composer)
                val setKeyHash = ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH
                if (impl.inserting || impl.rememberedValue() != columnHash) {
                    LayoutHelpers.applyCompositeKeyHash(columnHash, impl, columnHash, setKeyHash)
                }
                val setModifier = ComposeNodeCompanion.SET_MODIFIER
                Updater.set(setModifier, columnMaterialized, composer)
                impl.startReplaceGroup(-209480565)
                impl.end(false)
                // The header receives the state and the back callback and is the first visible
                // child of the column.
                PaywallComposablesKt.PaywallHeader(state, onBack, composer, 0)
                val priceNote = state.priceNote
                impl.startReplaceGroup(-209468225)
                // The price note is optional; its replace group keeps the disclaimer and link row
                // at stable slots whether or not the note is shown.
                if (priceNote != null) {
                    val noteSize = TextUnits.sp(12)
                    val accent = PaywallComposablesKt.ACCENT_COLOR
                    Texts.text(
                        priceNote, d_2.d(modifier, 1.0f), accent, noteSize, null, null, null, 0L, null,
                        TextAlign(3), 0L, 0, false, 0, 0, null, composer, 3504, 0, 130544
                    )
                }
                impl.end(false)
                // The disclaimer comes from a string resource and is always shown, with the same
                // styling arguments as the price note except for the muted color.
                val disclaimer = ResourceText.stringResource(composer, R.string.paywall_one_time_purchase_disclaimer)
                val disclaimerSize = TextUnits.sp(12)
                val muted = PaywallComposablesKt.MUTED_COLOR
                Texts.text(
                    disclaimer, d_2.d(modifier, 1.0f), muted, disclaimerSize, null, null, null, 0L, null,
                    TextAlign(3), 0L, 0, false, 0, 0, null, composer, 3504, 0, 130544
                )
                val rowModifier = d_2.d(modifier, 1.0f)
                // SPACE_BETWEEN spreads the first link, the dot text and the second link across
                // the full row width.
                val rowPolicy = RowLayout.measurePolicy(Arrangement.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composer, 54)
                val rowHash = impl.compositeKeyHash
                val rowLocals = impl.currentCompositionLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(rowModifier, composer)
                // Row node with the two link buttons
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                Updater.set(setMeasurePolicy, rowPolicy, composer)
                Updater.set(setLocals, rowLocals, composer)
                if (impl.inserting || impl.rememberedValue() != rowHash) {
                    LayoutHelpers.applyCompositeKeyHash(rowHash, impl, rowHash, setKeyHash)
                }
                Updater.set(setModifier, rowMaterialized, composer)
                Buttons.textButton(onLink, null, false, null, null, null, PaywallStyles.PRIMARY_LINK, composer, 805306368, 510)
                Texts.text(
                    "\u00b7", null, muted, TextUnits.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3462, 0, 131058
                )
                impl.startReplaceGroup(1282103120)
                val stateChanged = impl.changed(sheetState)
                var rememberedAction = impl.rememberedValue()
                // The second link's callback is rebuilt only when sheetState differs from the last
                // composition or the slot is still empty; otherwise the cached ActionTask is
                // reused, so textButton sees the same instance.
                if (stateChanged || rememberedAction === empty) {
                    rememberedAction = ActionTask(7, sheetState)
                    impl.updateRememberedValue(rememberedAction)
                }
                val secondLink = rememberedAction as Action
                impl.end(false)
                Buttons.textButton(secondLink, null, false, null, null, null, PaywallStyles.SECONDARY_LINK, composer, 805306368, 510)
                // The first end(true) closes the row, the second the column opened at the start of
                // this branch.
                impl.end(true)
                impl.end(true)
                return unit
            }
            2 -> {
                val composer = composerArg as Composer
                // The slot casts below run before the skip check, so a wrong slot type throws even
                // when the body would then be skipped.
                val changed = (changedArg as Number).toInt()
                val viewModel = second as PaywallViewModel
                val activity = third as Activity
                val uiState = fourth as State
                if ((changed and 3) == 2) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return unit
                    }
                }
                // Reading uiState.value inside this lambda subscribes it to state changes, so a
                // change in billing readiness recomposes it and switches branches.
                if (!(uiState.value as PaywallUiState).products.billing.ready) {
                    val impl = composer as ComposerImpl
                    // The two branches use different replace group keys, so switching between
                    // unavailable and ready discards the other branch's slots instead of reusing
                    // them.
                    impl.startReplaceGroup(1114234039)
                    // When billing is not ready only the first slot, used as the back action, is
                    // needed, and none of the view model callbacks are created.
                    PaywallComposablesKt.PaywallUnavailable(first as Action, impl, 0)
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(1114316654)
                    val value = uiState.value as PaywallUiState
                    impl.startReplaceGroup(1698517408)
                    // Each view model method reference is cached in its own group and rebuilt only
                    // when viewModel is a different instance, giving PaywallScreen the same
                    // callback objects across recompositions.
                    val selectChanged = impl.changedInstance(viewModel)
                    var selectTier = impl.rememberedValue()
                    if (selectChanged || selectTier === empty) {
                        // PaywallActionRef wraps viewModel with the method name and its JVM
                        // descriptor, here a String parameter with a void return.
                        selectTier = PaywallActionRef(1, viewModel, PaywallViewModel::class.java, "selectTier", "selectTier(Ljava/lang/String;)V", 0, 0)
                        impl.updateRememberedValue(selectTier)
                    }
                    val selectTierRef = selectTier as KFunction0
                    impl.end(false)
                    impl.startReplaceGroup(1698519103)
                    val yearlyChanged = impl.changedInstance(viewModel)
                    var setYearly = impl.rememberedValue()
                    if (yearlyChanged || setYearly === empty) {
                        setYearly = PaywallActionRef(1, viewModel, PaywallViewModel::class.java, "setYearly", "setYearly(Z)V", 0, 1)
                        impl.updateRememberedValue(setYearly)
                    }
                    val setYearlyRef = setYearly as KFunction0
                    impl.end(false)
                    impl.startReplaceGroup(1698523040)
                    val redeemChanged = impl.changedInstance(viewModel)
                    var redeemCode = impl.rememberedValue()
                    if (redeemChanged || redeemCode === empty) {
                        redeemCode = PaywallActionRef(1, viewModel, PaywallViewModel::class.java, "redeemCode", "redeemCode(Ljava/lang/String;)V", 0, 2)
                        impl.updateRememberedValue(redeemCode)
                    }
                    val redeemCodeRef = redeemCode as KFunction0
                    impl.end(false)
                    impl.startReplaceGroup(1698525032)
                    val dismissChanged = impl.changedInstance(viewModel)
                    var dismissRedeemError = impl.rememberedValue()
                    if (dismissChanged || dismissRedeemError === empty) {
                        // ActionRunner is used for the two methods without parameters, while
                        // PaywallActionRef serves the three one-argument methods.
                        dismissRedeemError = ActionRunner(0, viewModel, PaywallViewModel::class.java, "dismissRedeemError", "dismissRedeemError()V", 0, 25)
                        impl.updateRememberedValue(dismissRedeemError)
                    }
                    val dismissRedeemErrorRef = dismissRedeemError as KFunction0
                    impl.end(false)
                    impl.startReplaceGroup(1698527206)
                    val restoreChanged = impl.changedInstance(viewModel)
                    var restorePurchases = impl.rememberedValue()
                    if (restoreChanged || restorePurchases === empty) {
                        restorePurchases = ActionRunner(0, viewModel, PaywallViewModel::class.java, "restorePurchases", "restorePurchases()V", 0, 26)
                        impl.updateRememberedValue(restorePurchases)
                    }
                    val restorePurchasesRef = restorePurchases as KFunction0
                    impl.end(false)
                    val onBack = first as Action
                    val onSelectTier = selectTierRef as Function1
                    val onSetYearly = setYearlyRef as Function1
                    impl.startReplaceGroup(1698520785)
                    // Uses or rather than || so both changedInstance checks run on every
                    // composition; short-circuiting would skip the second check and put later slot
                    // reads out of step.
                    val purchaseChanged = impl.changedInstance(activity) or impl.changedInstance(viewModel)
                    var purchase = impl.rememberedValue()
                    if (purchaseChanged || purchase === empty) {
                        // The purchase handler captures both the Activity and the view model, so
                        // it is rebuilt when either instance changes.
                        purchase = ActionHandler(0, activity, viewModel)
                        impl.updateRememberedValue(purchase)
                    }
                    val onPurchase = purchase as Action
                    impl.end(false)
                    // PaywallScreen gets the state snapshot read above plus the remembered
                    // references cast to Action or Function1 as each parameter requires.
                    PaywallComposablesKt.PaywallScreen(
                        value,
                        onBack,
                        onSelectTier,
                        onSetYearly,
                        onPurchase,
                        restorePurchasesRef as Action,
                        redeemCodeRef as Function1,
                        dismissRedeemErrorRef as Action,
                        impl,
                        0
                    )
                    // Closes the ready-branch group opened before the remembered callbacks.
                    impl.end(false)
                }
                return unit
            }
            else -> {
                // Reached for variant 3 and for any other value not matched above.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val label = third as String
                val onDone = second as Action
                val viewModel = first as ManageSubscriptionViewModel
                if ((changed and 3) == 2) {
                    val skipImpl = composer as ComposerImpl
                    if (skipImpl.skipping) {
                        skipImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(-1061838432)
                // The click callback is keyed on viewModel by identity and on onDone and label by
                // equality; all three checks run every time because of or.
                val inputsChanged = impl.changedInstance(viewModel) or impl.changed(onDone) or impl.changed(label)
                val dialogState = fourth as MutableState
                var click = impl.rememberedValue()
                if (inputsChanged || click === empty) {
                    // CallbackTask captures the view model, onDone, label and dialog state along
                    // with a false flag and becomes the button's click action.
                    click = CallbackTask(6, viewModel, onDone, label, dialogState, false)
                    impl.updateRememberedValue(click)
                }
                val onClick = click as Action
                impl.end(false)
                val contentPadding = ButtonDefaults.CONTENT_PADDING
                // The button colors come from the accent of the ColorScheme composition local, so
                // a change of that local recomposes the button.
                Buttons.textButton(
                    onClick,
                    null,
                    false,
                    null,
                    ButtonDefaults.textButtonColors((impl.consume(ColorSchemes.LOCAL) as ColorScheme).accent, impl),
                    null,
                    SubscriptionStyles.ACTION_LABEL,
                    impl,
                    805306368,
                    494
                )
                return unit
            }
        }
    }
}
