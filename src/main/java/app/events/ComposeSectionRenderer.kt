/*
 * Renders several unrelated Compose fragments through one Function3, with the kind field choosing
 * the branch: a three-item overflow menu, an event list entry, a link section, the help and
 * feedback page, a settings section, a link dropdown, a work header, and a favorites grid. Each
 * branch receives a scope or PaddingValues, the active Composer and an Int change mask, and casts
 * the four constructor slots to the callbacks, states and view models it needs. Most branches
 * follow one pattern: test the mask to decide whether to skip, remember callback wrappers that are
 * rebuilt only when their inputs change, then call shared UI helpers or emit layout nodes by hand.
 */
package app.events

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.actions.SelectOptionAction
import app.actions.SubmitFeedbackAction
import app.badge.LinkClickAction
import app.badge.StateSetterAction
import app.common.MenuOptionText
import app.event.ActionTask
import app.event.TextStateAction
import app.home.ExternalLinkLauncher
import app.home.ReadyState
import app.nowplaying.NowPlayingUi
import app.profile.SettingsRowContent
import app.settings.SettingsSectionScope
import app.social.GridItemsContent
import app.social.UiState
import app.social.UserFavoritesViewModel
import app.strings.AppStrings
import app.subscription.ActionRowContent
import app.events3.HelpFeedbackUiState
import app.subscription.HelpFeedbackViewModel
import app.subscription.SettingsUiState
import app.subscription.SettingsViewModel
import app.subscription.StateRowContent
import app.ui2.HelpFeedbackComponents
import app.ui2.UiComponents
import app.util.localizedText
import app.work.WorkHeaderIcons
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import java.util.Locale
import kotlin.reflect.KFunction

/**
 * Holds four untyped inputs and a kind selector. invoke casts first to fourth according to kind,
 * so a renderer built with the wrong kind or slot types fails with ClassCastException when that
 * branch first composes, not at construction.
 */
class ComposeSectionRenderer(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch returns Unit. Branches 0, 1, 5 and 6 test the mask directly. Branches 2, 3 and
     * the else branch first fold their first argument's change state into the mask. Branch 4 has
     * no skip test at all.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Overflow menu with save, share and report items, always emitted in that order.
            0 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val onReport = third as () -> Unit
                val onShare = second as () -> Unit
                val onSave = first as () -> Unit
                val showMenu = fourth as MutableState<*>
                // Skip test. With flags 16, the masked value is 16, so the body is skipped when
                // the composer is skipping. With flags 17 or 0, the masked value is not 16, so the
                // items are composed again.
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val saveLabel = MenuSingletons.saveItemText
                    // Each item has its own keyed group so its remembered action keeps a separate
                    // slot. The wrapper around onSave and showMenu is rebuilt only when onSave
                    // changes, or on first composition, when rememberedValue returns
                    // Composer.Empty.
                    composer.startReplaceableGroup(1015874661)
                    val saveChanged = composer.changed(onSave)
                    var saveAction = composer.rememberedValue()
                    if (saveChanged || saveAction == Composer.Empty) {
                        saveAction = StateSetterAction(onSave, showMenu, 1)
                        composer.updateRememberedValue(saveAction)
                    }
                    composer.endReplaceableGroup()
                    // Only the label and the remembered click action are supplied. The null and
                    // false arguments are left for DropdownMenuItem to fill according to the
                    // trailing masks.
                    DropdownMenuItem(saveLabel, saveAction as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    val shareLabel = MenuSingletons.shareItemText
                    composer.startReplaceableGroup(1015881512)
                    val shareChanged = composer.changed(onShare)
                    var shareAction = composer.rememberedValue()
                    if (shareChanged || shareAction == Composer.Empty) {
                        // Differs from the save wrapper only in its callback and the selector
                        // value 2.
                        shareAction = StateSetterAction(onShare, showMenu, 2)
                        composer.updateRememberedValue(shareAction)
                    }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(shareLabel, shareAction as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    val reportLabel = MenuSingletons.reportItemText
                    composer.startReplaceableGroup(1015888489)
                    val reportChanged = composer.changed(onReport)
                    var reportAction = composer.rememberedValue()
                    if (reportChanged || reportAction == Composer.Empty) {
                        // Differs from the save wrapper only in its callback and the selector
                        // value 3.
                        reportAction = StateSetterAction(onReport, showMenu, 3)
                        composer.updateRememberedValue(reportAction)
                    }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(reportLabel, reportAction as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                } else {
                    // skipToGroupEnd leaves the previously emitted items in place instead of
                    // recomposing them.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Event list entry that forwards the ready state's eventItems to NowPlayingUi.list.
            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val onEvent = second as (Any?) -> Unit
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // first is cast only on the compose path, so a skipped recomposition never
                    // touches it.
                    val eventsState = first as ReadyState
                    composer.startReplaceableGroup(1984380405)
                    val eventChanged = composer.changed(onEvent)
                    var wrappedEvent = composer.rememberedValue()
                    // onEvent is wrapped in ActionTask with selector 19 and remembered, so the
                    // list receives the same wrapper instance across recompositions until onEvent
                    // changes. third and fourth are passed straight through without wrapping or
                    // remembering.
                    if (eventChanged || wrappedEvent === Composer.Empty) {
                        wrappedEvent = ActionTask(19, onEvent)
                        composer.updateRememberedValue(wrappedEvent)
                    }
                    composer.endReplaceableGroup()
                    NowPlayingUi.list(eventsState.eventItems, wrappedEvent as (Any?) -> Unit, third as (Any?) -> Unit, fourth as (Any?) -> Unit, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Link section. Builds a launcher from the item scope and Context, plus a text-state
            // action, then hands both with linkItems to UiComponents.linkSection.
            2 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                val titleText = third as String
                val context = second as Context
                // When bits 1 and 2 are both clear, the caller did not report the scope's state,
                // so it is compared here: a change sets 4, no change sets 2. For flags 16 this
                // gives 20 or 18.
                if ((flags and 6) == 0) {
                    val scopeChanged = composer.changed(scope)
                    flags = flags or if (scopeChanged) 4 else 2
                }
                // Only a masked 18 is skippable: scope unchanged (2) plus 16, with bit 0 clear.
                // For flags 20 the masked value is 16, so the section is composed.
                if ((flags and 0x13) != 18 || !composer.skipping) {
                    val eventsState = first as ReadyState
                    composer.startReplaceableGroup(1984441205)
                    // (flags and 0xe) == 4 holds when the scope was reported or found changed.
                    // Combined with changedInstance(context), either change rebuilds the launcher.
                    // For flags 20, 20 and 14 is 4, so it is rebuilt.
                    val launcherChanged = ((flags and 0xe) == 4) or composer.changedInstance(context)
                    var launchLink = composer.rememberedValue()
                    if (launcherChanged || launchLink === Composer.Empty) {
                        launchLink = ExternalLinkLauncher(scope, context)
                        composer.updateRememberedValue(launchLink)
                    }
                    composer.endReplaceableGroup()
                    // The text action is built from titleText, the MutableState in fourth and
                    // selector 6, and is rebuilt when titleText changes.
                    composer.startReplaceableGroup(1984457879)
                    val textChanged = composer.changed(titleText)
                    val viewModel = fourth as MutableState<*>
                    var openUrl = composer.rememberedValue()
                    if (textChanged || openUrl === Composer.Empty) {
                        openUrl = TextStateAction(6, titleText, viewModel)
                        composer.updateRememberedValue(openUrl)
                    }
                    composer.endReplaceableGroup()
                    UiComponents.linkSection(eventsState.linkItems, launchLink as (Any?) -> Unit, openUrl as (Any?) -> Unit, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Help and feedback page: a scrolling column of five help sections, a contact section,
            // a feedback input and a bottom spacer.
            3 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // The padding is compared here only when the caller left bits 1 and 2 clear; a
                // change sets 4 and no change sets 2.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(padding)) 4 else 2
                }
                // Skips only when the masked value is 18, meaning padding unchanged plus 16 with
                // bit 0 clear, and the composer is skipping.
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The insets are applied before verticalScroll, so they stay outside the
                    // scrolling area. The 20.dp by 16.dp padding added afterwards lies inside the
                    // scrolled content.
                    val scrollModifier = UiComponents.verticalScroll(Modifier.fillMaxSize().padding(padding), UiComponents.rememberScrollState(composer))
                    val horizontalPadding = 20.dp
                    val contentModifier = scrollModifier.padding(horizontal = horizontalPadding, vertical = 16.dp)
                    // The same 20.dp value also sets the vertical gap between sections.
                    val sectionSpacing = Arrangement.spacedBy(horizontalPadding)
                    val viewModel = first as HelpFeedbackViewModel
                    val senderId = second as String
                    val senderInfo = third as String
                    val uiState = fourth as State<*>
                    // Column node holding the help sections and the feedback form
                    val columnPolicy = columnMeasurePolicy(sectionSpacing, Alignment.Start, composer, 6)
                    // The emitted node's key hash, composition locals and materialized modifier
                    // are captured before the node is opened so they can be applied to it.
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(contentModifier)
                    val factory = ComposeUiNode.Constructor
                    // Emission order: open a reusable node, create it on first insertion or reuse
                    // the existing one, then set measure policy, locals, key hash and modifier.
                    // Children follow, and the endNode at the bottom closes it; every start needs
                    // exactly one endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is kept in a slot and pushed to the node only on insertion or
                    // when it differs from the stored value, so an unchanged hash causes no node
                    // update.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Five title and body pairs from string resources, in fixed order: feedback,
                    // subscription, venue, musician, content.
                    HelpFeedbackComponents.section(AppStrings.get(composer, R.string.profile_help_feedback_section_feedback_title),
                        AppStrings.get(composer, R.string.profile_help_feedback_section_feedback_body), composer, 0)
                    HelpFeedbackComponents.section(AppStrings.get(composer, R.string.profile_help_feedback_section_subscription_title),
                        AppStrings.get(composer, R.string.profile_help_feedback_section_subscription_body), composer, 0)
                    HelpFeedbackComponents.section(AppStrings.get(composer, R.string.profile_help_feedback_section_venue_title),
                        AppStrings.get(composer, R.string.profile_help_feedback_section_venue_body), composer, 0)
                    HelpFeedbackComponents.section(AppStrings.get(composer, R.string.profile_help_feedback_section_musician_title),
                        AppStrings.get(composer, R.string.profile_help_feedback_section_musician_body), composer, 0)
                    HelpFeedbackComponents.section(AppStrings.get(composer, R.string.profile_help_feedback_section_content_title),
                        AppStrings.get(composer, R.string.profile_help_feedback_section_content_body), composer, 0)
                    // The contact section takes the wechat title and the profile_uuid_copied
                    // string as its two texts.
                    HelpFeedbackComponents.contactSection(AppStrings.get(composer, R.string.profile_help_feedback_wechat_title),
                        AppStrings.get(composer, R.string.profile_uuid_copied), composer, 0)
                    val inputTitle = AppStrings.get(composer, R.string.profile_help_feedback_input_title)
                    val inputPlaceholder = AppStrings.get(composer, R.string.profile_help_feedback_input_placeholder)
                    val submitText = AppStrings.get(composer, R.string.profile_help_feedback_submit)
                    // Reading uiState.value during composition subscribes this lambda, so a new
                    // feedback text or submitting flag recomposes it.
                    val feedbackText = (uiState.value as HelpFeedbackUiState).feedback
                    val isSubmitting = (uiState.value as HelpFeedbackUiState).isSubmitting
                    // The change handler is a bound reference to viewModel::onFeedbackChange. It
                    // is remembered and rebuilt only when a different view model instance arrives,
                    // since changedInstance compares by reference.
                    composer.startReplaceableGroup(131998521)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var feedbackChange = composer.rememberedValue()
                    if (viewModelChanged || feedbackChange === Composer.Empty) {
                        val reference = viewModel::onFeedbackChange
                        composer.updateRememberedValue(reference)
                        feedbackChange = reference
                    }
                    val onFeedbackChange = feedbackChange as KFunction<*>
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(132000323)
                    // The three checks are joined with or, not ||, so every changed call runs and
                    // records its value even when an earlier one is true. Short-circuiting would
                    // leave later slots out of step with the composer.
                    val submitChanged = composer.changedInstance(viewModel) or composer.changed(senderId) or composer.changed(senderInfo)
                    var submitAction = composer.rememberedValue()
                    if (submitChanged || submitAction === Composer.Empty) {
                        // SubmitFeedbackAction captures the view model, both sender strings and
                        // selector 12.
                        submitAction = SubmitFeedbackAction(viewModel, senderId, senderInfo, 12)
                        composer.updateRememberedValue(submitAction)
                    }
                    composer.endReplaceableGroup()
                    // The input gets the current text and submitting flag from the state read
                    // above, and receives the remembered change and submit callbacks.
                    HelpFeedbackComponents.feedbackInput(inputTitle, inputPlaceholder, submitText, feedbackText, isSubmitting,
                        onFeedbackChange as (String) -> Unit, submitAction as () -> Unit, composer, 0)
                    // The 60.dp spacer is the last child, so the scrolled content ends with that
                    // much empty space.
                    Spacer(Modifier.height(60.dp), composer)
                    // Closes the column node opened above.
                    composer.endNode()
                }
                return Unit
            }
            // Settings section that registers eight rows on the section scope in a fixed order.
            // The change mask is read but not used, so every call registers all rows.
            4 -> {
                val scope = p1 as SettingsSectionScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val state = first as SettingsUiState
                val onAction = second as (Any?) -> Unit
                // Each row is a composable lambda remembered under its own distinct key with
                // tracking enabled, so rows keep separate slots.
                scope.item(rememberComposableLambda(938641954, true, SettingsRowContent(5, state, onAction), composer))
                // Rows differ by content class and selector: SettingsRowContent 5 and 6,
                // ActionRowContent 0 and 1, StateRowContent 0 to 2, and one ViewModelRowContent
                // with 8. third is cast to String only for this row.
                scope.item(rememberComposableLambda(-1929027559, true, SettingsRowContent(6, third as String, onAction), composer))
                scope.item(rememberComposableLambda(1300972506, true, ActionRowContent(0, onAction), composer))
                val viewModel = fourth as SettingsViewModel
                // The view model from fourth feeds this row and all three StateRowContent rows.
                scope.item(rememberComposableLambda(236005275, true, ViewModelRowContent(viewModel, 8), composer))
                scope.item(rememberComposableLambda(-828961956, true, StateRowContent(state, viewModel, 0), composer))
                scope.item(rememberComposableLambda(-1893929187, true, ActionRowContent(1, onAction), composer))
                scope.item(rememberComposableLambda(1336070878, true, StateRowContent(state, viewModel, 1), composer))
                scope.item(rememberComposableLambda(242811709, true, StateRowContent(state, viewModel, 2), composer))
                return Unit
            }
            // Dropdown of link options with one DropdownMenuItem per Pair in first: the pair's
            // first element is the option value and its second is the shown label.
            5 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val links = first as List<*>
                    val category = second as String
                    val onNavigate = third as (Any?) -> Unit
                    val showMenu = fourth as MutableState<*>
                    // An empty list emits no items; the loop runs once per pair in list order.
                    for (element in links) {
                        val item = element as Pair<*, *>
                        val value = item.first as String
                        val label = item.second as String
                        // The label is wrapped in a remembered composable lambda built from
                        // MenuOptionText with selector 4.
                        val labelComposable = rememberComposableLambda(1084615389, true, MenuOptionText(label, 4), composer)
                        // The same group key is opened on each pass, so remembered actions are
                        // matched by position. The action at a given index is rebuilt when that
                        // position's value, the category or onNavigate changes. For example, if
                        // [a, b] becomes [b], the first position's value goes from a to b and its
                        // action is rebuilt.
                        composer.startReplaceableGroup(-71865285)
                        val optionChanged = composer.changed(value) or composer.changed(category) or composer.changed(onNavigate)
                        var navAction = composer.rememberedValue()
                        if (optionChanged || navAction === Composer.Empty) {
                            // SelectOptionAction captures the value, the category, onNavigate, the
                            // showMenu state and selector 8.
                            navAction = SelectOptionAction(value, category, onNavigate, showMenu, 8)
                            composer.updateRememberedValue(navAction)
                        }
                        composer.endReplaceableGroup()
                        DropdownMenuItem(labelComposable, navAction as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Work header item: an outer column holding a toolbar row with dismiss and apply
            // buttons, followed by a text column with an optional tag label and the title.
            6 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val modifier = Modifier
                    // The plain Modifier here is also the base for the row, text and label
                    // modifiers below.
                    val headerModifier = modifier.fillMaxWidth(1.0f)
                    val onDismiss = first as () -> Unit
                    val onApply = second as () -> Unit
                    val current = third as WorkInfoResponse
                    val onStateChange = fourth as (Any?) -> Unit
                    val topArrangement = Arrangement.Top
                    val startAlignment = Alignment.Start
                    // Outer column node
                    val headerPolicy = columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val headerKeyHash = composer.compositeKeyHash
                    val headerLocalMap = composer.currentCompositionLocalMap
                    val headerMaterialized = composer.materialize(headerModifier)
                    val factory = ComposeUiNode.Constructor
                    // Three nodes are nested. The outer column opens here, the row opens and
                    // closes inside it, then the text column opens, and both columns are closed by
                    // the two endNode calls at the end.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setter keys are fetched once and reused for the row and text-column
                    // nodes.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(headerLocalMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        composer.updateRememberedValue(headerKeyHash)
                        composer.apply(headerKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)
                    // Toolbar row with the two icon buttons
                    val rowModifier = modifier.fillMaxWidth(1.0f).padding(8.dp)
                    val centerVertically = Alignment.CenterVertically
                    // Children are centered vertically so both icon buttons and the spacer share
                    // one line.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    // Dismiss comes first. The weighted spacer takes the remaining width, which
                    // pushes the apply button to the end of the row.
                    IconButton(onDismiss, null, false, null, WorkHeaderIcons.dismissIcon, composer, 196608, 30)
                    val weight = 1.0f
                    // 1.0 passes the greater-than-zero check and is below Float.MAX_VALUE, so the
                    // spacer gets weight 1.0 with fill set to true.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    Spacer(LayoutWeightElement(if (!(weight > Float.MAX_VALUE)) weight else Float.MAX_VALUE, true), composer)
                    IconButton(onApply, null, false, null, WorkHeaderIcons.applyIcon, composer, 196608, 30)
                    // Closes the row; the text column that follows is its sibling inside the outer
                    // column.
                    composer.endNode()
                    // Text column with the label and the title
                    val textModifier = modifier.padding(20.dp)
                    // Label and title are spaced 6.dp apart inside 20.dp padding.
                    val textPolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), startAlignment, composer, 6)
                    val textKeyHash = composer.compositeKeyHash
                    val textLocalMap = composer.currentCompositionLocalMap
                    val textMaterialized = composer.materialize(textModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(textPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(textLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        composer.updateRememberedValue(textKeyHash)
                        composer.apply(textKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(textMaterialized, setModifier)
                    // The label falls back from tag to category to an empty string. With tag null
                    // and category set, the category is shown. With both null, the label is empty
                    // and the blank check below hides it.
                    val labelText = current.tag ?: current.category ?: ""
                    val tagId = current.tagId
                    // This group wraps the optional label so its slots stay separate from the
                    // title's whether or not the label is shown.
                    composer.startReplaceableGroup(1605933429)
                    if (!labelText.isBlank()) {
                        // Locale.ROOT keeps the uppercase mapping independent of the device
                        // locale.
                        val uppercaseLabel = labelText.uppercase(Locale.ROOT)
                        val labelStyle = composer.consume(LocalTypography).labelMedium
                        val labelColor: Color
                        // A non-null tagId selects the primary color and makes the label
                        // clickable; otherwise the label uses onSurfaceVariant and stays plain.
                        // Each color branch has its own group key, so switching branches replaces
                        // that group.
                        if (tagId != null) {
                            composer.startReplaceableGroup(-1755453135)
                            labelColor = composer.consume(LocalColorScheme).primary
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-1755350680)
                            labelColor = composer.consume(LocalColorScheme).onSurfaceVariant
                            composer.endReplaceableGroup()
                        }
                        composer.startReplaceableGroup(1605948725)
                        val labelModifier: Modifier
                        if (tagId != null) {
                            val role = Role.Button
                            composer.startReplaceableGroup(1605952432)
                            // The click action is rebuilt when onStateChange or tagId changes.
                            // LinkClickAction receives selector 17, the tagId and the callback.
                            val tagChanged = composer.changed(onStateChange) or composer.changed(tagId)
                            var tagAction = composer.rememberedValue()
                            if (tagChanged || tagAction === Composer.Empty) {
                                tagAction = LinkClickAction(17, tagId, onStateChange)
                                composer.updateRememberedValue(tagAction)
                            }
                            composer.endReplaceableGroup()
                            // Role.Button is reported to accessibility services for the clickable
                            // label.
                            labelModifier = modifier.clickable(role = role, onClick = tagAction as () -> Unit)
                        } else {
                            labelModifier = modifier
                        }
                        composer.endReplaceableGroup()
                        // The label is drawn in the labelMedium style of the current typography
                        // with the color chosen above.
                        Text(uppercaseLabel, labelModifier, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            labelStyle, composer, 0, 0, 65528)
                    }
                    composer.endReplaceableGroup()
                    // localizedText chooses between localTitle and originalTitle; when it returns
                    // null, the plain title is shown instead.
                    val localized = localizedText(current.localTitle, current.originalTitle, null, composer, 4)
                    val title = localized ?: current.title
                    Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        composer.consume(LocalTypography).displaySmall, composer, 0, 0, 65534)
                    // Two endNode calls close the text column and then the outer column. The row
                    // was already closed, so opens and closes balance.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // Same fold as the help page: unchanged padding gives 2, changed gives 4, and only
                // a masked 18 with a skipping composer skips.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(padding)) 4 else 2
                }
                if ((flags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier = Modifier.fillMaxSize()
                    // Padding comes before background, so the color fills only the area inside the
                    // insets.
                    val boxModifier = fillModifier.padding(padding).background(Color(4294309367L), RectangleShape)
                    val viewModel = first as UserFavoritesViewModel
                    val uiState = second as State<*>
                    val onPerformerClick = third as (Any?) -> Unit
                    val onItemClick = fourth as (Any?) -> Unit
                    // Box node hosting either the progress indicator or the grid
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(boxModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // isLoading is read during composition, so a change swaps between the
                    // indicator and the grid. The two branches use different group keys, so their
                    // slots never mix.
                    if ((uiState.value as UiState).isLoading) {
                        composer.startReplaceableGroup(63821957)
                        val center = Alignment.Center
                        // BoxScopeInstance provides align, so only the indicator is centered in
                        // the box.
                        CircularProgressIndicator(with(BoxScopeInstance) { Modifier.align(center) }, 0L, 0.0f, 0L, 0, composer, 0, 30)
                        composer.endReplaceableGroup()
                    } else {
                        // Only the exact string performers selects the four-column layout; any
                        // other category value gets two columns.
                        val isPerformers = viewModel.category == "performers"
                        if (isPerformers) {
                            composer.startReplaceableGroup(1978614992)
                            // Performers layout: four fixed columns, content padding of 20.dp
                            // horizontally and 16.dp vertically, rowSpacing 20.dp and
                            // columnSpacing 12.dp.
                            val columns = GridCells.Fixed(4)
                            val horizontalPadding = 20.dp
                            val verticalPadding = 16.dp
                            val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                            val columnSpacing = Arrangement.spacedBy(12.dp)
                            val rowSpacing = Arrangement.spacedBy(horizontalPadding)
                            composer.startReplaceableGroup(63837915)
                            // The grid content builder is remembered and rebuilt when the state
                            // object or the performer click handler changes. GridItemsContent uses
                            // selector 0 here and selector 1 in the other layout.
                            val gridChanged = composer.changed(uiState) or composer.changed(onPerformerClick)
                            var gridContent = composer.rememberedValue()
                            if (gridChanged || gridContent === Composer.Empty) {
                                gridContent = GridItemsContent(uiState, onPerformerClick, 0)
                                composer.updateRememberedValue(gridContent)
                            }
                            composer.endReplaceableGroup()
                            LazyVerticalGrid(columns, fillModifier, null, contentPadding, rowSpacing, columnSpacing, null, false,
                                gridContent as (Any?) -> Unit, composer, 1772592, 404)
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(1979499174)
                            // Two fixed columns with the same content padding and column spacing,
                            // but 14.dp row spacing.
                            val columns = GridCells.Fixed(2)
                            val horizontalPadding = 20.dp
                            val verticalPadding = 16.dp
                            val contentPadding = PaddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                            val columnSpacing = Arrangement.spacedBy(12.dp)
                            val rowSpacing = Arrangement.spacedBy(14.dp)
                            composer.startReplaceableGroup(63866437)
                            // Rebuilt when uiState or onItemClick changes, and bound to
                            // onItemClick rather than the performer handler.
                            val gridChanged = composer.changed(uiState) or composer.changed(onItemClick)
                            var gridContent = composer.rememberedValue()
                            if (gridChanged || gridContent === Composer.Empty) {
                                gridContent = GridItemsContent(uiState, onItemClick, 1)
                                composer.updateRememberedValue(gridContent)
                            }
                            composer.endReplaceableGroup()
                            LazyVerticalGrid(columns, fillModifier, null, contentPadding, rowSpacing, columnSpacing, null, false,
                                gridContent as (Any?) -> Unit, composer, 1772592, 404)
                            composer.endReplaceableGroup()
                        }
                    }
                    // Closes the box node; this line is reached on both the loading path and the
                    // grid path.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
