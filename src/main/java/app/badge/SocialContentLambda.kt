/*
 * Renders twelve Compose content bodies behind one three-argument function object: a badge detail
 * sheet, a post like menu, event candidates, works and program notes, a profile timeline,
 * performer related artists and recordings, a subscription state view, a constrained image content
 * call, a follow-suggestion sheet and a user-events list. Each instance stores an integer kind and
 * five untyped slots. The constructors fill the slots, and invoke dispatches on kind to an inline
 * branch or a private render method that casts the slots back to concrete types. Every body treats
 * the second argument as the Composer and the third as the change flags; only kind 9 and the
 * fallback branch read the first argument. Slot meaning differs per kind, so a value put in the
 * wrong slot fails with a ClassCastException only when that body composes.
 */
package app.badge

import actions.OneCaptureAction
import actions.TwoCaptureAction
import actions.TwoCaptureCallback
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badgeprogress.BadgeProgressViews
import app.badges.BadgeCatalog
import badges.BirthdayTierBadge
import badges.ComposerExploreTarget
import badges.ComposerTierBadge
import badges.HoursDescription
import badges.InfluencerTierBadge
import badges.ResourceDescription
import badges.ReviewerTierBadge
import badges.YuluTierBadge
import candidates.CandidateSection
import coil.compose.AsyncImagePainter
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import app.social.EventsUiState
import community.FollowSheetStyle
import community.FollowSuggestionsState
import app.social.FollowSuggestionsViewModel
import app.social.ProfileEventsUi
import community.TimelineViewModel
import app.social.UserEventsViewModel
import components.CommonUi
import composeutil.ComposerOutlines
import app.event.EventDetailViewModel
import event.EventLoaded
import event.SegmentedContent
import eventsections.EventDetailSections
import feed.FeedPost
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import likeicons.HeartIcons
import likes.LikeColors
import likes.LikeToggleAction
import localization.LanguageSupport
import navicons.NavIcons
import outlineicons.OutlineIcons
import performer.PerformerAction
import performer.PerformerDetailState
import playback.PlaybackController
import profile.ContextAction
import profile.ProfileTimeline
import recordinglist.RecordingListUi
import recordings.RecordingFilter
import sections.ProfileSections
import stateactions.StateUpdateAction
import statusui.StatusViews
import subscription.FailedState
import app.events3.FeedbackErrorState
import subscription.LoadingState
import subscription.ReadyState
import app.events3.SubscriptionViewModel

/**
 * Composable content lambdas of the social, event and performer screens; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class SocialContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body that invoke runs. Values 0 to 10 pick fixed branches. Every other value,
     * including the 11 set by the list-state constructor, falls through to the user-events list
     * branch.
     */
    val kind: Int
    /**
     * First of five untyped slots. Which concrete type each slot must hold depends on kind, so the
     * casts in the matching branch define what belongs here, not the slot names. For example, kind
     * 4 keeps the event here but keeps the view model in primaryCallback.
     */
    val payload: Any?
    val secondaryValue: Any?
    val tertiaryValue: Any?
    val primaryCallback: Any?
    val stateSource: Any?

    constructor(
        listState: LazyListState,
        showUpcoming: MutableState<*>,
        viewModel: UserEventsViewModel,
        onOpenEvent: Function1<*, *>,
        eventsState: MutableState<*>,
    ) {
        // Kind 11 has no dedicated case in invoke, so this instance runs the else branch. That
        // branch reads payload as the list state, secondaryValue as the upcoming toggle,
        // tertiaryValue as the view model, primaryCallback as the open handler and stateSource as
        // the events state.
        kind = 11
        payload = listState
        secondaryValue = showUpcoming
        tertiaryValue = viewModel
        primaryCallback = onOpenEvent
        stateSource = eventsState
    }

    /**
     * Builds the related-artists body (kind 6). The detail state may be any MutableState, but
     * renderRelatedArtists reads it as State<PerformerDetailState>, so its value must be that
     * type. The artist click and follow callbacks are passed to RelatedArtistsList unchanged.
     */
    constructor(
        onShowAllRelated: Function1<*, *>,
        profile: PerformerProfileDto,
        onArtistClick: Function1<*, *>,
        onArtistFollow: Function1<*, *>,
        detailState: MutableState<*>,
    ) {
        kind = 6
        primaryCallback = onShowAllRelated
        payload = profile
        secondaryValue = onArtistClick
        tertiaryValue = onArtistFollow
        stateSource = detailState
    }

    /**
     * General constructor for the kinds without a typed constructor (0, 1, 2, 3, 5, 7 and 9),
     * though it accepts any kind. Its parameter order differs from the field order, with kind
     * last, and nothing checks the values. The caller must therefore place each value where the
     * chosen branch casts it. For kind 7, for instance, the recording click handler goes in
     * payload and the profile goes in secondaryValue.
     */
    constructor(payload: Any?, primaryCallback: Any?, secondaryValue: Any?, tertiaryValue: Any?, stateSource: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.primaryCallback = primaryCallback
        this.secondaryValue = secondaryValue
        this.tertiaryValue = tertiaryValue
        this.stateSource = stateSource
    }

    /**
     * Builds the event program-notes body (kind 4). Slot names do not match their contents here.
     * The id goes to tertiaryValue, the view model to primaryCallback, the playback controller to
     * secondaryValue and the recording callback to stateSource, matching the casts in
     * renderEventSection.
     */
    constructor(
        eventId: String,
        event: EventDto,
        viewModel: EventDetailViewModel,
        playbackController: PlaybackController,
        onRecordingAction: Function2<*, *, *>,
    ) {
        kind = 4
        tertiaryValue = eventId
        payload = event
        primaryCallback = viewModel
        secondaryValue = playbackController
        stateSource = onRecordingAction
    }

    /**
     * Builds the subscription body (kind 8) that renderRefreshState reads. The context is kept in
     * tertiaryValue so that a remembered context action can be rebuilt whenever a different
     * Context instance arrives.
     */
    constructor(
        state: FeedbackErrorState,
        viewModel: SubscriptionViewModel,
        onOpen: Function1<*, *>,
        context: Context,
        sheetVisible: MutableState<*>,
    ) {
        kind = 8
        payload = state
        secondaryValue = viewModel
        primaryCallback = onOpen
        tertiaryValue = context
        stateSource = sheetVisible
    }

    /**
     * Builds the follow-suggestions sheet (kind 10). Unlike the other typed constructors, this one
     * puts the UI state in tertiaryValue and the dismiss callback in stateSource, and
     * renderFollowSheet reads them from those slots.
     */
    constructor(
        insets: WindowInsets,
        viewModel: FollowSuggestionsViewModel,
        onUserSelected: Function1<*, *>,
        onDismiss: Function0<*>,
        uiState: MutableState<*>,
    ) {
        kind = 10
        payload = insets
        secondaryValue = viewModel
        primaryCallback = onUserSelected
        stateSource = onDismiss
        tertiaryValue = uiState
    }

    /**
     * Emits the program-notes section for one event. Works and performers default to empty lists
     * when null, while program notes pass through as they are. The access flag is false until the
     * view model's UI state is EventLoaded. After that it is whatever membership.hasAccess returns
     * for the loaded event's membersOnly value, which comes from the view model's state rather
     * than from the event in payload.
     */
    private fun renderEventSection(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skips the body only when the change flags match the tested pattern and the composer also
        // reports it may skip; the earlier output is then kept. Most bodies in this class open
        // with this same test.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val eventId = tertiaryValue as String
            val event = payload as EventDto
            val programNotes = event.programNotes
            val works = event.works ?: emptyList()
            val performers = event.performers ?: emptyList()
            val viewModel = primaryCallback as EventDetailViewModel
            // The safe cast yields null for any UI state other than EventLoaded, which turns the
            // access flag passed below into false.
            val loaded = viewModel.uiState.value as? EventLoaded
            EventDetailSections.EventProgramNotes(
                eventId,
                programNotes,
                works,
                performers,
                if (loaded == null) false else viewModel.membership.hasAccess(loaded.event.membersOnly),
                secondaryValue as PlaybackController,
                stateSource as Function2<Any?, Any?, Unit>,
                null,
                composer,
                0,
            )
        }
        return Unit
    }

    /**
     * Emits a section header, the related-artists list and a 32dp bottom spacer. The header's
     * show-all label is formatted only when the total related-artist count exceeds the number of
     * loaded artists. A count of 12 with 8 artists loaded gives a label formatted with 12; a count
     * of 8 with 8 loaded passes null as the label.
     */
    private fun renderRelatedArtists(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val profile = payload as PerformerProfileDto
        val onShowAllRelated = primaryCallback as Function1<Any?, Unit>
        val detailState = stateSource as State<PerformerDetailState>
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = CommonUi.resourceString(composer, R.string.performer_related_artists_section)
            composer.startReplaceGroup(1650863911)
            val showAllLabel = if (detailState.value.relatedArtistCount > detailState.value.relatedArtists.size) {
                CommonUi.formatResource(
                    R.string.performer_related_artists_show_all_with_count,
                    arrayOf<Any?>(detailState.value.relatedArtistCount),
                    composer,
                )
            } else {
                null
            }
            // The show-all action is a remembered PerformerAction bound to the callback and the
            // profile. It is rebuilt when the helper reports a changed callback, when the profile
            // changed, or on first composition when nothing is remembered yet.
            val invalid = ComposerOutlines.restartGroupChanged(composer, false, 1650875091, onShowAllRelated) or
                composer.changed(profile)
            var onShowAll = composer.rememberedValue()
            if (invalid || onShowAll === Composer.Empty) {
                onShowAll = PerformerAction(onShowAllRelated, profile, 0)
                composer.updateRememberedValue(onShowAll)
            }
            composer.endReplaceGroup()
            // The same remembered action object reaches SectionHeader on every recomposition until
            // one of its inputs changes.
            CommonUi.SectionHeader(title, showAllLabel, onShowAll as Function0<Unit>, composer, 0)
            EventDetailSections.RelatedArtistsList(
                detailState.value.relatedArtists,
                secondaryValue as Function1<Any?, Unit>,
                tertiaryValue as Function1<Any?, Unit>,
                null,
                composer,
                0,
            )
            Spacer(Modifier.height(32.dp), composer)
        }
        return Unit
    }

    /**
     * Emits the all-recordings title, the recording list with the All filter and a 32dp spacer.
     * The list's footer action depends on the detail state, and load-more takes precedence over
     * reload. If canLoadMore is true the footer calls the load-more callback. Otherwise, if
     * canReload is true, it calls the reload callback. Otherwise there is no footer.
     */
    private fun renderRecordingsSection(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val onReload = tertiaryValue as Function1<Any?, Unit>
        val onLoadMore = primaryCallback as Function1<Any?, Unit>
        val detailState = stateSource as State<PerformerDetailState>
        val profile = secondaryValue as PerformerProfileDto
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            CommonUi.SectionTitle(
                CommonUi.resourceString(composer, R.string.performer_detail_section_all_recordings),
                composer,
                0,
            )
            val recordings = detailState.value.recordings
            val onRecordingClick = payload as Function2<Any?, Any?, Unit>
            val canLoadMore = detailState.value.canLoadMore
            val footerAction: Function0<Unit>?
            if (canLoadMore) {
                // The load-more action is rebuilt when its callback or the profile changes.
                // Otherwise the list receives the same object on every recomposition.
                val invalid = ComposerOutlines.startGroupsChanged(composer, -361174784, 1650918450, onLoadMore) or
                    composer.changed(profile)
                var action = composer.rememberedValue()
                if (invalid || action === Composer.Empty) {
                    action = PerformerAction(onLoadMore, profile, 1)
                    composer.updateRememberedValue(action)
                }
                footerAction = action as Function0<Unit>
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            } else if (detailState.value.canReload) {
                // Reached only when load-more is unavailable. The reload action is keyed the same
                // way, on its own callback and the profile.
                val invalid = ComposerOutlines.startGroupsChanged(composer, -360996100, 1650924214, onReload) or
                    composer.changed(profile)
                var action = composer.rememberedValue()
                if (invalid || action === Composer.Empty) {
                    action = PerformerAction(onReload, profile, 2)
                    composer.updateRememberedValue(action)
                }
                footerAction = action as Function0<Unit>
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            } else {
                // The empty group keeps a group at this position even when there is no footer, so
                // each of the three branches still leaves a group behind.
                composer.startReplaceGroup(-360838900)
                composer.endReplaceGroup()
                footerAction = null
            }
            RecordingListUi.RecordingList(recordings, RecordingFilter.All, onRecordingClick, null, footerAction, composer, 48, 8)
            Spacer(Modifier.height(32.dp), composer)
        }
        return Unit
    }

    /**
     * Chooses the subscription view by the state's runtime type. LoadingState shows the loading
     * view. FailedState shows its message with a retry that calls the view model's refresh.
     * ReadyState shows the subscription content. Each branch sits in its own replace group, so
     * switching states replaces the earlier content rather than reusing its slots.
     */
    private fun renderRefreshState(p1: Any?, p2: Any?, p3: Any?): Any? {
        val viewModel = secondaryValue as SubscriptionViewModel
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        val context = tertiaryValue as Context
        val state = payload as FeedbackErrorState
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            when (state) {
                is LoadingState -> {
                    composer.startReplaceGroup(-2064821500)
                    StatusViews.LoadingContent(null, composer, 0)
                    composer.endReplaceGroup()
                }
                is FailedState -> {
                    composer.startReplaceGroup(-2064819504)
                    // The failure message goes straight to ErrorContent without formatting.
                    val message = state.message
                    composer.startReplaceGroup(-2064818327)
                    // The refresh reference is rebuilt only when a different view model instance
                    // arrives.
                    val invalid = composer.changedInstance(viewModel)
                    var refresh = composer.rememberedValue()
                    if (invalid || refresh === Composer.Empty) {
                        refresh = viewModel::refresh
                        composer.updateRememberedValue(refresh)
                    }
                    composer.endReplaceGroup()
                    StatusViews.ErrorContent(message, refresh as Function0<Unit>, null, composer, 0, 4)
                    composer.endReplaceGroup()
                }
                is ReadyState -> {
                    composer.startReplaceGroup(-2064815635)
                    // The ready branch passes the state itself together with the view model, the
                    // open callback and two remembered actions.
                    val onOpen = primaryCallback as Function1<Any?, Unit>
                    composer.startReplaceGroup(-2064809932)
                    val sheetVisible = stateSource as MutableState<Any?>
                    // The sheet-opening action is created once with no keys. It keeps the first
                    // sheetVisible state object for as long as this group stays in the
                    // composition.
                    var showSheet = composer.rememberedValue()
                    if (showSheet === Composer.Empty) {
                        showSheet = StateUpdateAction(17, sheetVisible)
                        composer.updateRememberedValue(showSheet)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-2064807381)
                    // The context action is rebuilt whenever a different Context instance is
                    // passed, so it follows the most recent context the caller supplies.
                    val contextChanged = composer.changedInstance(context)
                    var openWithContext = composer.rememberedValue()
                    if (contextChanged || openWithContext === Composer.Empty) {
                        openWithContext = ContextAction(context, 2)
                        composer.updateRememberedValue(openWithContext)
                    }
                    composer.endReplaceGroup()
                    ProfileSections.SubscriptionContent(
                        state,
                        viewModel,
                        onOpen,
                        showSheet as Function0<Unit>,
                        openWithContext as Function1<Any?, Unit>,
                        composer,
                        3072,
                    )
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }

    /**
     * Runs the caller's content lambda inside a constraints scope. payload holds the object that
     * receives the constraints, and secondaryValue, tertiaryValue and stateSource hold the image
     * painter, the alignment and the content scale. primaryCallback is the content itself, invoked
     * with the value t8.p_2 returns for the scope and those three values.
     */
    private fun renderCoverImage(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // When the caller left the scope's flag bits at zero, the composer is asked whether the
        // scope changed and the answer is merged into the flags; otherwise the caller's flags are
        // used unchanged. The skip test below then reads this merged value.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val sizeResolver = payload as t8.m
            val constraints = scope.constraints
            val constraintsFlow = sizeResolver.a
            // Publish the measured constraints before the content is composed.
            constraintsFlow.value = constraints
            (primaryCallback as Function3<Any?, Any?, Any?, Any?>).invoke(
                t8.p_2(scope, secondaryValue as AsyncImagePainter, tertiaryValue as Alignment, stateSource as ContentScale),
                composer,
                0,
            )
        }
        return Unit
    }

    /**
     * Emits the follow-suggestions sheet as one column in four parts: a header box with a dismiss
     * action at the start and a centred title, a rounded input row with an '@' prefix and a text
     * field, a spacer, and the suggestion results. Each part is a layout node, and every
     * startReusableNode is matched by an endNode. The column's node stays open until the last
     * endNode, so any added content must keep that nesting.
     */
    private fun renderFollowSheet(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The sheet fills the width, is at least 520dp tall and is padded by the given window
            // insets. The column then adds a 24dp bottom padding inside that inset padding.
            val sheetModifier = Modifier.fillMaxWidth(1.0f).heightIn(min = 520.dp).windowInsetsPadding(payload as WindowInsets)
            // fieldInset is shared by two places: the column's bottom padding and the input row's
            // horizontal padding. Changing it moves both.
            val fieldInset = 24.dp
            val columnModifier = sheetModifier.padding(bottom = fieldInset)
            val viewModel = secondaryValue as FollowSuggestionsViewModel
            val onUserSelected = primaryCallback as Function1<Any?, Unit>
            val onDismiss = stateSource as Function0<Unit>
            val uiState = tertiaryValue as State<FollowSuggestionsState>
            // Every node in this body follows the same steps. It reads the measure policy, the key
            // hash, the composition locals and the materialized modifier, then creates the node on
            // first insertion or reuses the existing one, and applies those four values through
            // Updater.
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnContent = composer.materialize(columnModifier)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on first insertion or when the remembered value differs
            // from the current compound key hash.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerOutlines.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnContent, setModifier)

            // headerSpacing doubles as the header's horizontal padding and as the spacer before
            // the results, 20dp in both places.
            val headerSpacing = 20.dp
            val headerModifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = headerSpacing, vertical = 14.dp)
            val topStart = Alignment.TopStart
            val headerPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap
            val headerContent = composer.materialize(headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                ComposerOutlines.applyKeyHash(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(headerContent, setModifier)
            val actionLabel: String
            // The header action reads as done when the state is done and as cancel otherwise. Its
            // font weight and colour switch on the same flag, and both labels perform the same
            // dismissal.
            if (uiState.value.done) {
                composer.startReplaceGroup(745351321)
                actionLabel = CommonUi.resourceString(composer, R.string.common_done)
            } else {
                composer.startReplaceGroup(745352667)
                actionLabel = CommonUi.resourceString(composer, R.string.common_cancel)
            }
            composer.endReplaceGroup()
            val actionSize = 15.sp
            val actionWeight = if (uiState.value.done) x2.r_2.h else x2.r_2.f
            val actionColor = if (uiState.value.done) FollowSheetStyle.accentColor else FollowSheetStyle.cancelColor
            // The action is aligned to the start edge, centred vertically and clipped to an 8dp
            // rounded shape before the click modifier, so the click indication is drawn inside
            // that shape.
            val actionModifier = with(BoxScopeInstance) { Modifier.align(Alignment.CenterStart) }.clip(RoundedCornerShape(8.dp))
            composer.startReplaceGroup(745366788)
            val dismissChanged = composer.changed(onDismiss)
            var dismiss = composer.rememberedValue()
            // The dismiss wrapper is rebuilt only when onDismiss changes, so a recomposition with
            // the same callback keeps the same click handler.
            if (dismissChanged || dismiss === Composer.Empty) {
                dismiss = ForwardingAction(13, onDismiss)
                composer.updateRememberedValue(dismiss)
            }
            composer.endReplaceGroup()
            val actionClickable = actionModifier.clickable(onClick = dismiss as Function0<Unit>)
            val actionPadding = 4.dp
            Text(
                actionLabel, actionClickable.padding(horizontal = actionPadding, vertical = actionPadding), actionColor,
                actionSize, null, actionWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131024,
            )
            val title = CommonUi.resourceString(composer, R.string.social_add_follow_find_people_title)
            // The title is centred in the whole header box, independently of the action at the
            // start edge, so a long action label can overlap a long title.
            Text(
                title, with(BoxScopeInstance) { Modifier.align(Alignment.Center) }, FollowSheetStyle.titleColor, 22.sp,
                null, x2.r_2.i, null, 0L, null, d3.i_2(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130512,
            )
            composer.endNode()

            // fieldCorner sets both the spacer between the header and the field and the field's
            // corner radius, 12dp each.
            val fieldCorner = 12.dp
            Spacer(Modifier.height(fieldCorner), composer)
            // Modifier order matters here. The field is inset 24dp from the sheet edges, clipped
            // to the rounded shape before the background is drawn, and bordered with the same
            // shape. Only then is it padded inside by 16dp horizontally and 13dp vertically for
            // its content.
            val fieldModifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(horizontal = fieldInset)
                .clip(RoundedCornerShape(fieldCorner))
                .background(r1.w_2.d, RectangleShape)
                .border(1.dp, FollowSheetStyle.borderColor, RoundedCornerShape(fieldCorner))
                .padding(horizontal = 16.dp, vertical = 13.dp)
            val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.CenterVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowContent = composer.materialize(fieldModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerOutlines.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowContent, setModifier)
            val hintColor = FollowSheetStyle.hintColor
            Text(
                "@", null, hintColor, 17.sp, null, x2.r_2.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 200070, 0, 131026,
            )
            // With the constant weight 1.0 the check always passes, and the element gets weight
            // 1.0 with fill on. The input box therefore takes all row width left after the '@'
            // text and the 6dp gap.
            require(1.0f > 0.0) { "invalid weight ${1.0f}; must be greater than zero" }
            val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            val inputPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            val inputKeyHash = composer.compoundKeyHash
            val inputLocals = composer.currentCompositionLocalMap
            val inputContent = composer.materialize(weightElement)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(inputPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(inputLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != inputKeyHash) {
                ComposerOutlines.applyKeyHash(inputKeyHash, composer, inputKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(inputContent, setModifier)
            composer.startReplaceGroup(-1401585523)
            // The placeholder shares a box with the field and is emitted only while the typed text
            // in the state is empty, so it disappears once the state holds at least one character.
            if (uiState.value.typed.length == 0) {
                Text(
                    CommonUi.resourceString(composer, R.string.social_add_follow_handle_placeholder), null, hintColor,
                    17.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058,
                )
            }
            composer.endReplaceGroup()
            val typed = uiState.value.typed
            composer.startReplaceGroup(-1401575860)
            // The change handler is a reference to the view model's onTypedChange, rebuilt only
            // for a different view model instance. The field's text comes from the state, so typed
            // characters appear only after the view model updates that state.
            val typedChanged = composer.changedInstance(viewModel)
            var onTypedChange = composer.rememberedValue()
            if (typedChanged || onTypedChange === Composer.Empty) {
                onTypedChange = viewModel::onTypedChange
                composer.updateRememberedValue(onTypedChange)
            }
            composer.endReplaceGroup()
            // The field's text style starts from the current LocalTextStyle and overrides only the
            // colour and the 17sp size.
            val fieldStyle = composer.consume(LocalTextStyle).copy(color = FollowSheetStyle.titleColor, fontSize = 17.sp)
            val keyboardOptions = k0.w0_2(0, 2, 0, 120)
            val cursorBrush = SolidColor(FollowSheetStyle.accentColor)
            BasicTextField(
                typed, onTypedChange as Function1<String, Unit>, null, false, fieldStyle, keyboardOptions, null, true,
                0, 0, null, null, null, cursorBrush, null, composer, 102236160, 24576, 48796,
            )
            // The two endNode calls close the weighted input box and then the field row, in that
            // order.
            composer.endNode()
            composer.endNode()

            Spacer(Modifier.height(headerSpacing), composer)
            val currentState = uiState.value
            composer.startReplaceGroup(451584108)
            // The selection callback captures the view model and onUserSelected and is rebuilt
            // when either changes.
            val selectChanged = composer.changedInstance(viewModel) or composer.changed(onUserSelected)
            var onSelect = composer.rememberedValue()
            if (selectChanged || onSelect === Composer.Empty) {
                onSelect = TwoCaptureCallback(16, viewModel, onUserSelected)
                composer.updateRememberedValue(onSelect)
            }
            composer.endReplaceGroup()
            FollowSheetStyle.SuggestionResults(currentState, onSelect as Function1<Any?, Unit>, composer, 0)
            // Closes the sheet's outer column; the results are its last child.
            composer.endNode()
        }
        return Unit
    }

    /**
     * Dispatches on kind. Kinds 4 and 6 to 10 go to private methods, kinds 0 to 3 and 5 run
     * inline, and every other kind runs the user-events list branch. Each body returns Unit to the
     * caller.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Badge detail body. A centred column with 12dp spacing shows the badge image at size
            // 72 and the badge name. It may then show a description, and always shows the earned
            // date. After that come at most one tier-progress block, an optional follower-count
            // row and an optional composer-explore link, ending with a 16dp spacer.
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val centerVertically = Alignment.CenterVertically
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                val sheetPadding = 16.dp
                val itemGap = 4.dp
                val columnModifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = sheetPadding, vertical = itemGap)
                val columnArrangement = Arrangement.spacedBy(12.dp)
                val badge = payload as BadgeDto
                // The explore link needs this callback to be non-null. The follower row needs both
                // the follower count and the handle read below to be non-null, while the follower
                // click callback may be null.
                val onExploreComposer = primaryCallback as Function1<Any?, Unit>?
                val followerCount = secondaryValue as Int?
                val userHandle = tertiaryValue as String?
                val onFollowersClick = stateSource as Function0<Unit>?
                val columnPolicy = columnMeasurePolicy(columnArrangement, Alignment.CenterHorizontally, composer, 54)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnContent = composer.materialize(columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposerOutlines.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnContent, ComposeUiNode.SetModifier)
                // The image and the name both come from BadgeViews and depend only on the badge
                // object.
                BadgeViews.BadgeImage(badge, 72, null, composer, 48, 4)
                val badgeType = badge.badgeType
                val badgeTitle = BadgeViews.badgeName(badge, composer)
                Text(
                    badgeTitle, null, Color(4278848010L), 20.sp, null, x2.r_2.i, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 200064, 0, 131026,
                )
                composer.startReplaceGroup(784788812)
                // The description is looked up in order: the catalog entry for the badge type,
                // then the medal's localized text for the current language, then an empty string.
                // A resource description is used as is. An hours description fills the
                // hours-description format with the label resource's text and the hours value, so
                // a label and 10 hours yield that format with both inserted.
                val definition = BadgeCatalog.badges[badgeType]
                composer.startReplaceGroup(-1268740716)
                var description: String?
                if (definition == null) {
                    description = null
                } else {
                    val context = composer.consume(LocalContext)
                    description = when (val text = definition.description) {
                        is ResourceDescription -> context.getString(text.res)
                        is HoursDescription -> context.getString(
                            R.string.badge_composer_hours_description_format,
                            context.getString(text.labelRes),
                            text.hours,
                        )
                    }
                }
                composer.endReplaceGroup()
                // This fallback runs only when the badge type has no catalog entry, because both
                // catalog forms produce a string. A missing medal passes two nulls to
                // localizedText.
                if (description == null) {
                    val medal = badge.medal
                    description = LanguageSupport.localizedText(
                        medal?.descriptionZh,
                        medal?.descriptionEn,
                        composer.consume(LanguageSupport.LocalLanguage) as String,
                        null,
                    )
                }
                if (description == null) {
                    description = ""
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750518594)
                // A blank description emits no text at all. This covers the empty-string fallback
                // and any text made only of whitespace.
                if (!description.isBlank()) {
                    Text(
                        description, Modifier.padding(horizontal = sheetPadding), Color(4285231744L), 14.sp, null, null,
                        null, 0L, null, d3.i_2(3), 0L, 0, false, 0, 0, null, composer, 3504, 0, 130544,
                    )
                }
                composer.endReplaceGroup()
                val earnedAt = badge.earnedAt
                // The language is read again here to choose the date pattern, separately from the
                // read made for the medal text.
                val language = composer.consume(LanguageSupport.LocalLanguage) as String
                // Accepts offset, local date-time and plain date forms; falls back to the raw value.
                val earnedDate = runCatching {
                    // The parse attempts run in order and stop at the first success. If all three
                    // fail, getOrThrow rethrows, and the outer runCatching turns that into the raw
                    // earnedAt string. A formatting failure is caught the same way.
                    runCatching { OffsetDateTime.parse(earnedAt).toLocalDate() }
                        .recoverCatching { LocalDateTime.parse(earnedAt).toLocalDate() }
                        .recoverCatching { LocalDate.parse(earnedAt) }
                        .getOrThrow()
                        .format(
                            if (language.startsWith("en", true)) {
                                // English is chosen when the language tag starts with "en" in any
                                // letter case, such as "en" or "EN-us". Every other language uses
                                // the second pattern with the Simplified Chinese locale.
                                DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
                            } else {
                                DateTimeFormatter.ofPattern("yyyy\u5e74M\u6708d\u65e5", Locale.SIMPLIFIED_CHINESE)
                            },
                        )
                }.getOrDefault(earnedAt)
                val earnedText = CommonUi.formatResource(R.string.social_badge_earned_at_format, arrayOf<Any?>(earnedDate), composer)
                Text(
                    earnedText, null, Color(4288258479L), 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 3456, 0, 131058,
                )
                // Composer series are matched by their key followed by an underscore, and the
                // first matching series in catalog order wins. For a match, every composer tier
                // rule becomes a badge whose id is the series key, an underscore and the tier id,
                // plus a second name formed by prefixing "badge_" to that id.
                val composerSeries = BadgeCatalog.composerSeries.firstOrNull { badgeType.startsWith(it.key + "_", false) }
                val composerTierBadges = if (composerSeries == null) {
                    null
                } else {
                    val seriesKey = composerSeries.key
                    BadgeCatalog.composerTiers.map { rule ->
                        ComposerTierBadge(
                            "${seriesKey}_${rule.tier.id}",
                            rule.tier,
                            rule.requirement,
                            "badge_" + seriesKey + "_" + rule.tier.id,
                        )
                    }
                }
                // The progress blocks form a chain. shown records whether a block was drawn, and
                // each later check runs only while it is still null, so the order is composer
                // series, influencer, reviewer, birthday, then yulu, and at most one block
                // appears. Each check sits in its own replace group that is always opened, which
                // keeps the group layout the same whichever branch runs.
                composer.startReplaceGroup(1750540737)
                var shown: Unit?
                if (composerTierBadges == null) {
                    shown = null
                } else {
                    Spacer(Modifier.height(itemGap), composer)
                    BadgeProgressViews.ComposerTierProgress(composerTierBadges, badgeType, composer, 0)
                    shown = Unit
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750540815)
                if (shown == null) {
                    // Influencer, reviewer, birthday and yulu tiers are matched by a fixed prefix
                    // such as "influencer_". Their tier ids and "badge_" names are built the same
                    // way as for composer series.
                    val influencerBadges = if (!badgeType.startsWith("influencer_", false)) {
                        null
                    } else {
                        BadgeCatalog.influencerTiers.map { rule ->
                            InfluencerTierBadge(
                                "influencer_" + rule.tier.id,
                                rule.tier,
                                rule.requirement,
                                "badge_influencer_" + rule.tier.id,
                            )
                        }
                    }
                    if (influencerBadges == null) {
                        shown = null
                    } else {
                        Spacer(Modifier.height(itemGap), composer)
                        BadgeProgressViews.InfluencerTierProgress(influencerBadges, badgeType, composer, 0)
                        composer.startReplaceGroup(1750553418)
                        // The follower-count row appears only for influencer badges, and only when
                        // both the follower count and the handle were supplied. The handle is used
                        // only for this check and is not displayed.
                        if (followerCount != null && userHandle != null) {
                            val followersModifier = Modifier.padding(top = itemGap)
                            composer.startReplaceGroup(1517972471)
                            // The click wrapper is rebuilt when onFollowersClick changes;
                            // otherwise the row keeps the same handler.
                            val clickChanged = composer.changed(onFollowersClick)
                            var openFollowers = composer.rememberedValue()
                            if (clickChanged || openFollowers === Composer.Empty) {
                                openFollowers = ForwardingAction(0, onFollowersClick)
                                composer.updateRememberedValue(openFollowers)
                            }
                            composer.endReplaceGroup()
                            val followersClickable = followersModifier.clickable(onClick = openFollowers as Function0<Unit>)
                            val followersPolicy = rowMeasurePolicy(Arrangement.spacedBy(itemGap), centerVertically, composer, 54)
                            val followersKeyHash = composer.compoundKeyHash
                            val followersLocals = composer.currentCompositionLocalMap
                            val followersContent = composer.materialize(followersClickable)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(ComposeUiNode.Constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(followersPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(followersLocals, ComposeUiNode.SetResolvedCompositionLocals)
                            if (composer.inserting || composer.rememberedValue() != followersKeyHash) {
                                ComposerOutlines.applyKeyHash(
                                    followersKeyHash, composer, followersKeyHash, ComposeUiNode.SetCompositeKeyHash,
                                )
                            }
                            Updater<ComposeUiNode>(composer).set(followersContent, ComposeUiNode.SetModifier)
                            // The follower count is formatted into the self-follower-count string
                            // and followed by a 14dp chevron icon in the same clickable row.
                            val followerText = CommonUi.formatResource(
                                R.string.social_badge_self_follower_count_format,
                                arrayOf<Any?>(followerCount),
                                composer,
                            )
                            Text(
                                followerText, null, Color(4283127139L), 13.sp, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 3456, 0, 131058,
                            )
                            Icon(NavIcons.chevronRight(), null, Modifier.size(14.dp), Color(4288258479L), composer, 3504, 0)
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                        shown = Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750541017)
                if (shown == null) {
                    val reviewerBadges = if (!badgeType.startsWith("reviewer_", false)) {
                        null
                    } else {
                        BadgeCatalog.reviewerTiers.map { rule ->
                            ReviewerTierBadge(
                                "reviewer_" + rule.tier.id,
                                rule.tier,
                                rule.requirement,
                                "badge_reviewer_" + rule.tier.id,
                            )
                        }
                    }
                    if (reviewerBadges == null) {
                        shown = null
                    } else {
                        Spacer(Modifier.height(itemGap), composer)
                        BadgeProgressViews.ReviewerTierProgress(reviewerBadges, badgeType, composer, 0)
                        shown = Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750541219)
                if (shown == null) {
                    val birthdayBadges = if (!badgeType.startsWith("birthday_", false)) {
                        null
                    } else {
                        BadgeCatalog.birthdayTiers.map { rule ->
                            BirthdayTierBadge(
                                "birthday_" + rule.tier.id,
                                rule.tier,
                                rule.requirement,
                                "badge_birthday_" + rule.tier.id,
                            )
                        }
                    }
                    if (birthdayBadges == null) {
                        shown = null
                    } else {
                        Spacer(Modifier.height(itemGap), composer)
                        BadgeProgressViews.BirthdayTierProgress(birthdayBadges, badgeType, composer, 0)
                        shown = Unit
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750541413)
                if (shown == null) {
                    val yuluBadges = if (!badgeType.startsWith("yulu_", false)) {
                        null
                    } else {
                        BadgeCatalog.yuluTiers.map { rule ->
                            YuluTierBadge(
                                "yulu_" + rule.tier.id,
                                rule.tier,
                                rule.requirement,
                                "badge_yulu_" + rule.tier.id,
                            )
                        }
                    }
                    // Yulu is the last check in the chain, so its result is not stored; nothing
                    // after this point reads shown.
                    if (yuluBadges != null) {
                        Spacer(Modifier.height(itemGap), composer)
                        BadgeProgressViews.YuluTierProgress(yuluBadges, badgeType, composer, 0)
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1750612502)
                // The explore link needs both a callback and a composer-series match found with
                // the same prefix rule as the tier lookup, so it appears only for composer-series
                // badges. Its target carries the series' composer id and name resource.
                if (onExploreComposer != null) {
                    val series = BadgeCatalog.composerSeries.firstOrNull { badgeType.startsWith(it.key + "_", false) }
                    val exploreTarget = if (series != null) {
                        ComposerExploreTarget(series.composerId, series.nameRes)
                    } else {
                        null
                    }
                    if (exploreTarget != null) {
                        val exploreModifier = Modifier.padding(top = 8.dp)
                        composer.startReplaceGroup(1518032862)
                        // The remembered action is rebuilt when the callback or the target
                        // changes. Because ComposerExploreTarget is built fresh on each pass,
                        // whether it counts as changed depends on its equality.
                        val exploreChanged = composer.changed(onExploreComposer) or composer.changed(exploreTarget)
                        var openExplore = composer.rememberedValue()
                        if (exploreChanged || openExplore === Composer.Empty) {
                            openExplore = TwoCaptureAction(3, onExploreComposer, exploreTarget)
                            composer.updateRememberedValue(openExplore)
                        }
                        composer.endReplaceGroup()
                        val exploreClickable = exploreModifier.clickable(onClick = openExplore as Function0<Unit>)
                        val explorePolicy = rowMeasurePolicy(Arrangement.spacedBy(itemGap), centerVertically, composer, 54)
                        val exploreKeyHash = composer.compoundKeyHash
                        val exploreLocals = composer.currentCompositionLocalMap
                        val exploreContent = composer.materialize(exploreClickable)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(explorePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(exploreLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        if (composer.inserting || composer.rememberedValue() != exploreKeyHash) {
                            ComposerOutlines.applyKeyHash(
                                exploreKeyHash, composer, exploreKeyHash, ComposeUiNode.SetCompositeKeyHash,
                            )
                        }
                        Updater<ComposeUiNode>(composer).set(exploreContent, ComposeUiNode.SetModifier)
                        // The link text fills the explore format with the series name resolved
                        // from its resource, and a chevron follows it.
                        val exploreText = CommonUi.formatResource(
                            R.string.social_badge_explore_composer_format,
                            arrayOf<Any?>(CommonUi.resourceString(composer, exploreTarget.nameRes)),
                            composer,
                        )
                        Text(
                            exploreText, null, Color(4283127139L), 13.sp, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 3456, 0, 131058,
                        )
                        Icon(NavIcons.chevronRight(), null, Modifier.size(14.dp), Color(4288258479L), composer, 3504, 0)
                        composer.endNode()
                    }
                }
                composer.endReplaceGroup()
                // A 16dp spacer ends the column before its node is closed.
                Spacer(Modifier.height(sheetPadding), composer)
                composer.endNode()
                return Unit
            }
            // Post action menu body: a column with a like row and a cancel row, separated by a
            // divider. The like row's icon, tint and label all follow post.likedByMe. A liked post
            // shows the filled heart and the pressed label in the liked colour; otherwise the row
            // shows the outline heart and the unpressed label in the unliked colour.
            1 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val haptics = payload as z1.a_2
                    val onLiked = primaryCallback as Function1<Any?, Unit>
                    val post = secondaryValue as FeedPost
                    val timelineViewModel = tertiaryValue as TimelineViewModel
                    val menuExpanded = stateSource as MutableState<Any?>
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnContent = composer.materialize(Modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposerOutlines.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnContent, setModifier)
                    composer.startReplaceGroup(-1698953863)
                    // The toggle action is rebuilt when the haptics object, the like callback, the
                    // post or the timeline view model changes. The menu state is captured as well
                    // but is not part of the key.
                    val likeChanged = composer.changedInstance(haptics) or composer.changed(onLiked) or
                        composer.changedInstance(post) or composer.changedInstance(timelineViewModel)
                    var toggleLike = composer.rememberedValue()
                    if (likeChanged || toggleLike === Composer.Empty) {
                        toggleLike = LikeToggleAction(haptics, onLiked, post, timelineViewModel, menuExpanded)
                        composer.updateRememberedValue(toggleLike)
                    }
                    composer.endReplaceGroup()
                    val itemHorizontal = 18.dp
                    val itemVertical = 11.dp
                    // Both rows share 18dp horizontal and 11dp vertical padding inside their
                    // clickable area, so the whole padded row responds to taps.
                    val likeModifier = Modifier
                        .clickable(onClick = toggleLike as Function0<Unit>)
                        .padding(horizontal = itemHorizontal, vertical = itemVertical)
                    val centerVertically = Alignment.CenterVertically
                    val likePolicy = rowMeasurePolicy(Arrangement.spacedBy(6.dp), centerVertically, composer, 54)
                    val likeKeyHash = composer.compoundKeyHash
                    val likeLocals = composer.currentCompositionLocalMap
                    val likeContent = composer.materialize(likeModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(likePolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(likeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != likeKeyHash) {
                        ComposerOutlines.applyKeyHash(likeKeyHash, composer, likeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(likeContent, setModifier)
                    val liked = post.likedByMe
                    val likeIcon = if (liked) HeartIcons.filled() else OutlineIcons.heart()
                    val iconTint = if (liked) LikeColors.liked else LikeColors.unliked
                    Icon(likeIcon, null, Modifier.size(14.dp), iconTint, composer, 432, 0)
                    val labelRes: Int
                    if (liked) {
                        // Each label branch opens its own group, which is closed only after the
                        // string has been read.
                        composer.startReplaceGroup(111656035)
                        labelRes = R.string.social_like_pressed
                    } else {
                        composer.startReplaceGroup(111657637)
                        labelRes = R.string.social_like_unpressed
                    }
                    val likeLabel = CommonUi.resourceString(composer, labelRes)
                    composer.endReplaceGroup()
                    val labelColor = if (liked) LikeColors.liked else LikeColors.unliked
                    Text(
                        likeLabel, null, labelColor, 14.sp, null, x2.r_2.g, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 199680, 0, 131026,
                    )
                    composer.endNode()
                    HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                    composer.startReplaceGroup(-1698896692)
                    // The close action is created once with no keys and keeps the first
                    // menuExpanded state object.
                    var closeMenu = composer.rememberedValue()
                    if (closeMenu === Composer.Empty) {
                        closeMenu = OneCaptureAction(13, menuExpanded)
                        composer.updateRememberedValue(closeMenu)
                    }
                    composer.endReplaceGroup()
                    val cancelModifier = Modifier
                        .clickable(onClick = closeMenu as Function0<Unit>)
                        .padding(horizontal = itemHorizontal, vertical = itemVertical)
                    val cancelPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val cancelKeyHash = composer.compoundKeyHash
                    val cancelLocals = composer.currentCompositionLocalMap
                    val cancelContent = composer.materialize(cancelModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(cancelPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(cancelLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != cancelKeyHash) {
                        ComposerOutlines.applyKeyHash(cancelKeyHash, composer, cancelKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(cancelContent, setModifier)
                    val cancelLabel = CommonUi.resourceString(composer, R.string.timeline_like_cancel)
                    Text(
                        cancelLabel, null, Color(4285231744L), 14.sp, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 3456, 0, 131058,
                    )
                    composer.endNode()
                    composer.endNode()
                }
                return Unit
            }
            // Candidate-recordings body for an event's works. Selected candidates and candidate
            // statuses are read as maps from their states. The usage shown in the list comes from
            // stateSource, while canAddToLibrary is computed from the view model's own usage
            // value.
            2 -> {
                val viewModel = primaryCallback as EventDetailViewModel
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val works = (payload as EventDto).works ?: emptyList()
                    val selectedCandidates = (secondaryValue as MutableState<*>).value as Map<*, *>
                    val candidateStatuses = (tertiaryValue as State<*>).value as Map<*, *>
                    val libraryUsage = (stateSource as State<*>).value as LibraryAdditionUsageResponse?
                    val currentUsage = viewModel.libraryAdditionUsage.value
                    // Adding is allowed only when usage is known and below its limit. Used 3 of a
                    // limit of 5 gives true, 5 of 5 gives false, and null usage gives false.
                    val canAddToLibrary = currentUsage != null && currentUsage.used < currentUsage.limit
                    composer.startReplaceGroup(654698019)
                    // Each of the three method references is remembered in its own group and
                    // rebuilt only when a different view model instance arrives.
                    val playChanged = composer.changedInstance(viewModel)
                    var playCandidate = composer.rememberedValue()
                    if (playChanged || playCandidate === Composer.Empty) {
                        playCandidate = viewModel::playCandidate
                        composer.updateRememberedValue(playCandidate)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(654700035)
                    val swapChanged = composer.changedInstance(viewModel)
                    var swapCandidate = composer.rememberedValue()
                    if (swapChanged || swapCandidate === Composer.Empty) {
                        swapCandidate = viewModel::swapCandidate
                        composer.updateRememberedValue(swapCandidate)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(654702141)
                    val playAllChanged = composer.changedInstance(viewModel)
                    var playAll = composer.rememberedValue()
                    if (playAllChanged || playAll === Composer.Empty) {
                        playAll = viewModel::playAll
                        composer.updateRememberedValue(playAll)
                    }
                    composer.endReplaceGroup()
                    CandidateSection.CandidateRecordings(
                        works,
                        selectedCandidates,
                        candidateStatuses,
                        libraryUsage,
                        canAddToLibrary,
                        playCandidate as Function1<String, Unit>,
                        swapCandidate as Function1<String, Unit>,
                        playAll as Function1<Boolean, Unit>,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }
            // Works body. Works and performers default to empty lists when null, and the two
            // callbacks come from primaryCallback and secondaryValue. The access flag is
            // membership.hasAccess called with false, not with the event's membersOnly value as in
            // kind 4.
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val event = payload as EventDto
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val works = event.works ?: emptyList()
                    val performers = event.performers
                    CommonUi.EventWorks(
                        works,
                        performers ?: emptyList(),
                        primaryCallback as Function1<Any?, Unit>,
                        secondaryValue as Function1<Any?, Unit>,
                        (tertiaryValue as EventDetailViewModel).membership.hasAccess(false),
                        (stateSource as MutableState<*>).value as Map<*, *>,
                        event.programNotes,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }
            4 -> return renderEventSection(p1, p2, p3)
            // Timeline body. It passes the profile timeline's entries and four callbacks to
            // TimelineSection, in slot order: primaryCallback, secondaryValue, tertiaryValue, then
            // stateSource.
            5 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ProfileSections.TimelineSection(
                        (payload as ProfileTimeline).entries,
                        primaryCallback as Function1<Any?, Unit>,
                        secondaryValue as Function1<Any?, Unit>,
                        tertiaryValue as Function1<Any?, Unit>,
                        stateSource as Function1<Any?, Unit>,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }
            6 -> return renderRelatedArtists(p1, p2, p3)
            7 -> return renderRecordingsSection(p1, p2, p3)
            8 -> return renderRefreshState(p1, p2, p3)
            9 -> return renderCoverImage(p1, p2, p3)
            10 -> return renderFollowSheet(p1, p2, p3)
            else -> {
                // User-events list body, used for kind 11 and for any unmatched kind. It fills the
                // space inside the given padding with a column holding the upcoming/past toggle,
                // followed by exactly one of a spinner, an empty message or the event list.
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val center = Alignment.Center
                // As in renderCoverImage, when the caller left the padding's flag bits at zero,
                // the composer decides whether the padding changed, and the merged flags feed the
                // skip test.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxSize = Modifier.fillMaxSize()
                    val contentModifier = fillMaxSize.padding(padding)
                    val listState = payload as LazyListState
                    val showUpcoming = secondaryValue as MutableState<Boolean>
                    val viewModel = tertiaryValue as UserEventsViewModel
                    val onOpenEvent = primaryCallback as Function1<Any?, Unit>
                    val eventsState = stateSource as State<EventsUiState>
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnContent = composer.materialize(contentModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        ComposerOutlines.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnContent, setModifier)
                    val toggleModifier = Modifier.fillMaxWidth(1.0f)
                    val toggleInset = 20.dp
                    // The toggle row gets the full width with 20dp side insets, 12dp above and 8dp
                    // below. SegmentedContent receives the showUpcoming state.
                    u0.n6_2.b(
                        toggleModifier.padding(start = toggleInset, top = 12.dp, end = toggleInset, bottom = 8.dp),
                        0.0f,
                        g1.c_2.d(-1689054958, SegmentedContent(7, showUpcoming), composer),
                        composer,
                        384,
                    )
                    // The toggle decides which list is used: upcoming when true, past when false.
                    val events = if (showUpcoming.value) {
                        eventsState.value.upcoming
                    } else {
                        eventsState.value.past
                    }
                    // Loading takes precedence. While loading, a centred spinner is shown even if
                    // the selected list already has events. Only when loading has finished does an
                    // empty list show the message chosen by the toggle.
                    if (eventsState.value.loading) {
                        composer.startReplaceGroup(-1978453189)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                        val boxKeyHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxContent = composer.materialize(fillMaxSize)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                            ComposerOutlines.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxContent, setModifier)
                        CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else if (events.isEmpty()) {
                        composer.startReplaceGroup(-1978447552)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(center, false)
                        val boxKeyHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxContent = composer.materialize(fillMaxSize)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                            ComposerOutlines.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxContent, setModifier)
                        val emptyText = CommonUi.resourceString(
                            composer,
                            if (showUpcoming.value) {
                                R.string.social_user_events_empty_upcoming
                            } else {
                                R.string.social_user_events_empty_past
                            },
                        )
                        Text(
                            emptyText, null, ProfileEventsUi.mutedTextColor, 15.sp, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, composer, 3456, 0, 131058,
                        )
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1201864207)
                        composer.startReplaceGroup(-1978430448)
                        // The item-content lambda is rebuilt when the events list instance, the
                        // toggle state, the view model, the open callback or the events state
                        // changes. Otherwise LazyColumn receives the same lambda.
                        val listChanged = composer.changedInstance(events) or composer.changed(showUpcoming) or
                            composer.changedInstance(viewModel) or composer.changed(onOpenEvent)
                        val contentChanged = listChanged or composer.changed(eventsState)
                        var listContent = composer.rememberedValue()
                        if (contentChanged || listContent === Composer.Empty) {
                            // The list content captures the events state as well as the chosen
                            // list, so it can read other parts of that state while building items.
                            listContent = UserEventsListContent(events, viewModel, showUpcoming, onOpenEvent, eventsState)
                            composer.updateRememberedValue(listContent)
                        }
                        composer.endReplaceGroup()
                        // The list uses the caller's listState, so its scroll position is held by
                        // the caller and survives recomposition of this body.
                        LazyColumn(
                            fillMaxSize, listState, null, null, null, null, false,
                            listContent as Function1<Any?, Unit>, composer, 6, 252,
                        )
                        composer.endReplaceGroup()
                    }
                    // Closes the outer column opened for this body, after whichever of the three
                    // content branches ran.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
