/*
 * Compose destinations for the event screens: the Calendar tab, an event's detail, the user's own
 * events by attendance status, hidden events and the admin list of pending reports. eventsScreens
 * registers each route and takes each screen's view model from graphViewModel by its numeric id.
 * Every screen collects its view model's state flows and draws Material3 controls, and every
 * screen sends its clicks back to that view model. Opening an event from any list pushes
 * Route.EventDetail with the event's id, so Back returns to the list. BackScaffold, happened and
 * openEpisode are shared helpers used by the screens below.
 */
package com.ixrolin.xiang.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.badge.AttendanceAction
import app.event.CitySheet
import app.event.EventDetailState
import app.event.CalendarPullToRefreshContent
import app.event.EventCard
import app.event.EventDetailViewModel
import app.event.EventSelection
import app.event.EventsReadyState
import app.event.EventsRequest
import app.event.EventsViewModel2
import app.event.EventsWindow
import app.event.ShareClickAction
import app.event.StartDateValidator
import app.event.submitRating
import app.event2.EventWorksSection
import app.events2.EventsState
import app.events3.AdminErrorState
import app.events3.AdminViewModel
import app.events3.ErrorScreenState
import app.events3.EventViewModel
import app.events3.ReadyScreenState
import app.events3.ReportsReadyState
import app.navigation.RouteNavigator
import app.util.localizedTextFor
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CityDto
import components.EmptyContent
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import kotlinx.coroutines.flow.map
import com.ixrolin.xiang.ui.navigation.Route
import events.AttendanceFilter
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.launch

/*
 * The shell's stand-in for the left-out event screens (the calendar screen around app.event's
 * CalendarPullToRefreshContent, EventScreenContent, EventDetailContent, app.events2's showMyEvents and
 * the admin reports list, all compiled Compose over obfuscated names): plain Material3 glue over
 * their view models from the graph, calling the view-model methods the left-out screens call.
 * Route.ProfileHiddenEvents stands in for app.events.ComposeScreenLambda index 16 over its view model
 * (ProviderFactory2 case 42, app.events3.EventViewModel).
 */
internal fun NavGraphBuilder.eventsScreens(nav: NavHostController) {
    // The tab's screen also stands as its own destination, for a navigate(Route.Calendar).
    composable<Route.Calendar> { CalendarTab(nav) }
    composable<Route.EventDetail> {
        // The programme reader opens by the first commit's RouteNavigator kind 5 (event id, no work), whose caller is in no file.
        EventDetailScreen(graphViewModel(10), onBack = { nav.popBackStack() }, onOpenProgramme = { RouteNavigator(nav, 5).invoke(it, null) })
    }
    // The user's own events (view model 26). Tapping one pushes its detail on top of this list.
    composable<Route.MyEventsList> {
        MyEventsScreen(
            graphViewModel(26),
            onBack = { nav.popBackStack() },
            onOpen = { nav.navigate(Route.EventDetail(it)) },
        )
    }
    // Hidden events (view model 42). An event opens by its id, just as in the other lists.
    composable<Route.ProfileHiddenEvents> {
        HiddenEventsScreen(graphViewModel(42), onBack = { nav.popBackStack() }, onOpen = { nav.navigate(Route.EventDetail(it)) })
    }
    // Pending reports (view model 44). A report navigates by its eventId, not by the report's own
    // id.
    composable<Route.ProfilePendingReports> {
        PendingReportsScreen(
            graphViewModel(44),
            onBack = { nav.popBackStack() },
            onOpen = { nav.navigate(Route.EventDetail(it)) },
        )
    }
}

/** The Calendar tab: its view model is ProviderFactory2 case 5. */
@Composable
internal fun CalendarTab(nav: NavHostController) {
    // The trailing lambda is CalendarScreen's onOpen. It turns a tapped event's id into an
    // EventDetail route.
    CalendarScreen(graphViewModel(5)) { nav.navigate(Route.EventDetail(it)) }
}

/**
 * Search text, the coming/past switch, the city sheet (app.event.CitySheet) and the day picker, then the events grouped by day under
 * sticky headers; pull to refresh reloads; a long press asks to hide an event from the list.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
internal fun CalendarScreen(viewModel: EventsViewModel2, onOpen: (String) -> Unit) {
    // request is the filter the view model holds. Every control below builds a copy of it and
    // passes the copy to applyRequest, so the view model stays the one source of the current
    // filter.
    val state by viewModel.uiState.collectAsState()
    val request by viewModel.request.collectAsState()
    // These use plain remember, so an open sheet or picker is closed again after a configuration
    // change.
    var showCities by remember { mutableStateOf(false) }
    var showDate by remember { mutableStateOf(false) }
    // The event whose hide is being confirmed (the left-out calendar's pendingEventId).
    val pendingEventId = remember { mutableStateOf<String?>(null) }
    // Handed to the list content below. Whatever selection lands here is consumed by the
    // LaunchedEffect further down.
    val selection = remember { mutableStateOf<EventSelection?>(null) }
    Column(Modifier.fillMaxSize()) {
        // Each keystroke applies a whole new request carrying the edited text.
        OutlinedTextField(
            value = request.text,
            onValueChange = { viewModel.applyRequest(request.copy(text = it)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(12.dp),
        )
        Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The two chips act as a radio pair. Tapping the chip that is already selected applies
            // the same window again.
            FilterChip(request.window == EventsWindow.Future, { viewModel.applyRequest(request.copy(window = EventsWindow.Future)) },
                label = { Text(stringResource(R.string.calendar_filter_mode_future)) })
            FilterChip(request.window == EventsWindow.Past, { viewModel.applyRequest(request.copy(window = EventsWindow.Past)) },
                label = { Text(stringResource(R.string.calendar_filter_mode_past)) })
            // This only opens the city sheet. The filter changes only when the sheet is confirmed.
            IconButton({ showCities = true }) { Icon(Icons.Outlined.LocationOn, stringResource(R.string.calendar_cities_title)) }
            // The chosen day (from it on in the coming window, that day alone in the past one).
            FilterChip(request.date != null, { showDate = true }, label = { Text(request.date?.toString().orEmpty()) },
                leadingIcon = { Icon(Icons.Filled.DateRange, null) })
        }
        // The first commit's pull-to-refresh content shows the spinner, the error, the empty texts (an active
        // filter picks the "no events match" ones) or the day-grouped list (CalendarPullToRefreshContent).
        val s = state
        // A fresh MutableState is created each time request changes, so the content always starts
        // from the latest request.
        val requestState = remember(request) { mutableStateOf(request) }
        // The list state is kept across recompositions, so the scroll position survives each state
        // update and reload.
        val listState = rememberLazyListState()
        // The first commit's CalendarScreen (app.ui.util, left out) gives its list the 52dp header height in pixels.
        val headerHeightPx = with(LocalDensity.current) { 52.dp.toPx() }
        // Events are opened by id alone.
        val onEventClick: (EventDto) -> Unit = { onOpen(it.id) }
        // Keyed on the selection itself. A hide selection raises the confirmation dialog; any
        // other selection opens the event. Resetting to null afterwards runs the effect once more
        // with nothing to do. Without the reset, picking an equal selection again would leave the
        // key unchanged and the effect would not run.
        LaunchedEffect(selection.value) {
            selection.value?.let { if (it.hide) pendingEventId.value = it.event.id else onEventClick(it.event) }
            selection.value = null
        }
        // The indicator shows only while a ready state is refreshing, so other states show none.
        // Pulling always calls reload.
        PullToRefreshBox(s is EventsReadyState && s.isRefreshing, { viewModel.reload() }, Modifier.fillMaxSize()) {
            CalendarPullToRefreshContent(s, listState, PaddingValues(0.dp), viewModel, headerHeightPx, requestState, onEventClick, selection, requestState)
        }
    }
    // The sheet, its city fetch and its preference collection exist only while showCities is true.
    if (showCities) {
        // The city sheet over the cities the backend lists; confirming applies the choice (null = the followed cities).
        val cities by produceState(emptyList<CityDto>(), viewModel) { value = runCatching { viewModel.eventsRepository.fetchCities() }.getOrDefault(emptyList()) }
        // remember(viewModel) keeps the mapped flow stable, so collectAsState does not resubscribe
        // on each recomposition. The followed ids stay empty until preferences first emit.
        val followed by remember(viewModel) { viewModel.preferences.preferencesFlow.map { it.followedCityIds } }.collectAsState(emptySet())
        // Confirming closes the sheet and applies the chosen city ids. Dismissing only closes it.
        CitySheet(cities, followed, request.cityIds, request.window, { showCities = false; viewModel.applyRequest(request.copy(cityIds = it)) }, { showCities = false })
    }
    // The picker works in UTC epoch milliseconds, so the current date is passed as its UTC
    // midnight. For example, 2026-03-01 becomes 1772323200000. The dismiss button is labelled
    // reset: it clears the date, while an outside tap only closes the dialog.
    if (showDate) {
        // The filter sheet's day (EventActions kind 0 puts it in the request); days before 2026 can't be picked.
        val picker = rememberDatePickerState(request.date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli(), selectableDates = StartDateValidator())
        DatePickerDialog(
            onDismissRequest = { showDate = false },
            confirmButton = {
                TextButton({
                    // With no day picked, selectedDateMillis is null, so confirming only closes
                    // and leaves the request unchanged.
                    showDate = false
                    // The millis are read back in UTC, so 1772323200000 returns the same
                    // 2026-03-01 the picker showed, whatever the device's zone.
                    picker.selectedDateMillis?.let { viewModel.applyRequest(request.copy(date = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())) }
                }) { Text(stringResource(R.string.calendar_filter_confirm)) }
            },
            dismissButton = { TextButton({ showDate = false; viewModel.applyRequest(request.copy(date = null)) }) { Text(stringResource(R.string.calendar_filter_reset)) } },
        ) { DatePicker(picker) }
    }
    // OK hides the event (the first commit's CalendarScreen: hideEvent); Cancel and outside dismissal only clear it.
    pendingEventId.value?.let { eventId ->
        AlertDialog(
            onDismissRequest = { pendingEventId.value = null },
            confirmButton = { TextButton({ viewModel.hideEvent(eventId); pendingEventId.value = null }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton({ pendingEventId.value = null }) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(stringResource(R.string.calendar_hide_event_title)) },
            text = { Text(stringResource(R.string.calendar_hide_event_message)) },
        )
    }
}

/**
 * True when the event's local date, in the offset written in eventDate, is today or earlier in
 * that same offset. For example, "2026-05-10T19:30+08:00" is true once the date in +08:00 reaches
 * 2026-05-10, and false on 2026-05-09. A null or unparseable date throws inside runCatching and
 * yields false.
 */
private fun happened(event: EventDto): Boolean =
    runCatching { OffsetDateTime.parse(event.eventDate).let { !it.toLocalDate().isAfter(LocalDate.now(it.offset)) } }.getOrDefault(false)

/**
 * Opens a podcast episode in the listening app for the preferred [platform] (the body of the
 * left-out DispatchAction's kind 2).
 */
internal fun openEpisode(dto: PodcastEpisodeDto, platform: String?, context: android.content.Context) =
    openEpisode(dto.deepLinkUrl, dto.applePodcastsUrl, platform, context)

/** An episode by its links (a Discover podcast card's too), as [openEpisode] above. */
internal fun openEpisode(deepLink: String?, appleUrl: String?, platform: String?, context: android.content.Context) {
    // The link is chosen in this order: the Apple link when the platform is "apple" and the link
    // is not blank; then the deep link; then the Apple link whatever the platform. For example, a
    // null platform with a blank deep link and a non-blank Apple link still opens the Apple link.
    val url: String? = run {
        if (platform == "apple" && appleUrl != null && !appleUrl.isBlank()) {
            return@run appleUrl
        }
        if (deepLink != null && !deepLink.isBlank()) {
            return@run deepLink
        }
        // This is reached only when the deep link is null or blank.
        val fallback = appleUrl
        if (fallback != null && !fallback.isBlank()) fallback else null
    }
    // With no usable link, nothing happens and no error is shown.
    if (url != null) {
        // NEW_TASK lets this start from a Context that is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only a missing handler app is ignored. Any other failure from startActivity is thrown
        // again to the caller.
        val error = runCatching { context.startActivity(intent) }.exceptionOrNull()
        if (error != null && error !is ActivityNotFoundException) throw error
    }
}

/**
 * Event detail: back, share and the report menu; the title, date and venue; attending (public or
 * private) and, once attending, the star rating; the programme's works with their recordings; the
 * event's podcast episodes. The share menu holds the share menu's two WeChat targets (their
 * strings are the work share menu's, app.curated.ShareOptionsContent kind 0) and the system share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventDetailScreen(viewModel: EventDetailViewModel, onBack: () -> Unit, onOpenProgramme: (String) -> Unit) {
    // Each flow below is collected separately, so a change in one recomposes only the parts that
    // read it.
    val context = LocalContext.current
    val state by viewModel.uiStateFlow.collectAsState()
    val candidates by viewModel.candidatesByWorkFlow.collectAsState()
    val selected by viewModel.selectedIndexByWorkFlow.collectAsState()
    val usage by viewModel.pendingRecordingFlow.collectAsState()
    val episodes by viewModel.selectionStateFlow.collectAsState()
    // The platform is null until preferences emit, and openEpisode treats null like any platform
    // other than "apple".
    val platform by remember { AppGraph.userPreferences.preferencesFlow.map { it.preferredPodcastClient } }.collectAsState(null)
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // This one state is shared by the share icon, the menu's dismissal and every ShareClickAction
    // built below.
    val shareState = remember { mutableStateOf(false) }
    val menuExpanded = remember { mutableStateOf(false) }
    var confirmReport by remember { mutableStateOf(false) }
    // confirmReport and confirmAttend each show their AlertDialog at the end of this function.
    var confirmAttend by remember { mutableStateOf(false) }
    // Attending offers the phone's calendar entry (the body of the left-out ActionCollector's kind 6); messages show in the snackbar.
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so collection restarts only for a new view model and stops when
        // the screen leaves composition. Each emitted item becomes one calendar insert intent.
        viewModel.calendarFlow.collect { item ->
            val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, item.title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.endMillis)
            // The location extra is added only when a venue name is known.
            item.venueName?.let { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
            // Only a missing calendar app is swallowed.
            try { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) } catch (_: ActivityNotFoundException) {}
        }
    }
    // showSnackbar suspends until the message is dismissed, so later messages wait in the flow and
    // appear one at a time.
    LaunchedEffect(viewModel) { viewModel.messageFlow.collect { snackbar.showSnackbar(it) } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back)) } },
                actions = {
                    IconButton({ shareState.value = true }) { Icon(Icons.Filled.Share, stringResource(R.string.event_action_share)) }
                    DropdownMenu(shareState.value, { shareState.value = false }) {
                        // The two WeChat targets are ShareClickAction kinds 0 and 1, each built
                        // over the same shareState. Kind 2 is used by the report confirmation
                        // below.
                        DropdownMenuItem({ Text(stringResource(R.string.work_share_wechat_chat)) }, ShareClickAction(viewModel, shareState, 0)::invoke)
                        DropdownMenuItem({ Text(stringResource(R.string.work_share_wechat_moments)) }, ShareClickAction(viewModel, shareState, 1)::invoke)
                        // The system share first closes the menu, then shares by the route's event
                        // id.
                        DropdownMenuItem({ Text(stringResource(R.string.event_action_share)) }, { shareState.value = false; AppGraph.shareIntents.shareEvent(context, viewModel.eventDetailRoute.id) })
                    }
                    IconButton({ menuExpanded.value = true }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.event_menu_report)) }
                    DropdownMenu(menuExpanded.value, { menuExpanded.value = false }) {
                        // Choosing report only closes the menu and asks for confirmation. The
                        // report itself is sent from the dialog.
                        DropdownMenuItem({ Text(stringResource(R.string.event_menu_report)) }, { menuExpanded.value = false; confirmReport = true })
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        when (val s = state) {
            is EventDetailState.Error -> Box(Modifier.padding(padding)) { Retry(s.message) { viewModel.loadEvent() } }
            is EventDetailState.Loaded -> {
                // The loaded event's DTO; all sections below read from it.
                val event = s.dto
                // Null when the user has no attendance for this event, which counts as not going.
                val attendance = event.userAttendance
                LazyColumn(Modifier.padding(padding).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    item {
                        Column(Modifier.padding(horizontal = 16.dp)) {
                            Text(event.localizedTextFor(), style = MaterialTheme.typography.headlineSmall)
                            EventCard(event, {})
                        }
                    }
                    item {
                        Column(Modifier.padding(horizontal = 16.dp)) {
                            // A rating turns the attendance into "attended" (the app's word for a visit); only an event that has happened (its own day, in its own offset) can be rated.
                            val going = attendance != null && attendance.status in setOf("attending", "attended", "visited")
                            // going covers three statuses. With "interested", the user is not
                            // going, so the attend button shows with the interested chip already
                            // selected. Tapping the selected chip sends nothing.
                            if (!going) Button({ confirmAttend = true }) { Text(stringResource(R.string.event_attendance_attending)) }
                            else Text(stringResource(R.string.event_attendance_attending), style = MaterialTheme.typography.labelLarge)
                            // The interested chip (the left-out attendance section's; ViewModelLaunchAction kind 0).
                            if (!going) FilterChip(attendance?.status == "interested", { if (attendance?.status != "interested") viewModel.markAttendance("interested") },
                                label = { Text(stringResource(R.string.event_attendance_interested)) })
                            // attendance is non-null here because going already requires it. A
                            // future event shows no rating, even to someone attending.
                            if (going && happened(event)) {
                                Text(stringResource(if (attendance!!.starRating != null) R.string.event_attendance_rating_existing_title else R.string.event_attendance_rating_new_title))
                                Row {
                                    // Tapping star n submits rating n with the existing comment.
                                    // With starRating 3, stars 1 to 3 are filled and 4 and 5 are
                                    // outlined; with no rating, all five are outlined.
                                    for (star in 1..5) {
                                        IconButton({ scope.launch { viewModel.submitRating(star, true, attendance?.comment) } }) {
                                            Icon(
                                                if (star <= (attendance?.starRating ?: 0)) Icons.Filled.Star else Icons.Filled.StarBorder,
                                                stringResource(R.string.event_attendance_rating_star_a11y) + " $star",
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The section title is the link that opens the programme for the route's event
                    // id.
                    item {
                        Text(
                            stringResource(R.string.event_section_program),
                            Modifier.clickable { onOpenProgramme(viewModel.eventDetailRoute.id) }.padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // With usage used 5 and limit 5, adding is disabled; with 4 of 5 it is
                        // enabled. For swapping with 3 candidates, index 2 moves to 0. With 0 or 1
                        // candidates nothing changes, and a work with no stored index counts as
                        // index 0.
                        EventWorksSection(
                            list = event.works.orEmpty(),
                            recordingsByWork = candidates,
                            selectionIndex = selected,
                            response = usage,
                            // Adding needs a known usage under its limit (the left-out SocialContentLambda kind 2 reads it so).
                            libraryAdditionEnabled = usage.let { it != null && it.used < it.limit },
                            onPlay = viewModel::listenThisVersion,
                            // The next candidate of the work, wrapping (the left-out ViewEventDispatcher's case 11).
                            onSwap = { work ->
                                val size = candidates[work]?.size ?: 0
                                if (size > 1) viewModel.selectedIndexByWork.value = selected + (work to ((selected[work] ?: 0) + 1) % size)
                            },
                            onPlayAll = viewModel::playAll,
                        )
                    }
                    // The episode flow may carry other types, and only podcast episodes are
                    // listed. The header appears only when at least one exists.
                    val podcasts = episodes.filterIsInstance<PodcastEpisodeDto>()
                    if (podcasts.isNotEmpty()) item { Text(stringResource(R.string.event_nav_podcast), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleMedium) }
                    // Each row opens its episode using the platform currently held in preferences.
                    items(podcasts) { ep -> Row2(ep.title, ep.podcastChannelName) { openEpisode(ep, platform, context) } }
                }
            }
            else -> Loading(Modifier.padding(padding))
        }
    }
    // Confirming closes the dialog and sends the report through ShareClickAction kind 2.
    if (confirmReport) {
        AlertDialog(
            onDismissRequest = { confirmReport = false },
            text = { Text(stringResource(R.string.event_report_confirm_message)) },
            confirmButton = { TextButton({ confirmReport = false; ShareClickAction(viewModel, shareState, 2).invoke() }) { Text(stringResource(R.string.event_report_confirm_action)) } },
            dismissButton = { TextButton({ confirmReport = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    // Both buttons attend: the confirm button publicly (true), the dismiss button privately
    // (false). Only a tap outside the dialog closes it without attending.
    if (confirmAttend) {
        AlertDialog(
            onDismissRequest = { confirmAttend = false },
            text = { Text(stringResource(R.string.event_purchase_confirm_subtitle)) },
            confirmButton = { TextButton({ confirmAttend = false; scope.launch { AttendanceAction(viewModel, true).invoke(this) } }) { Text(stringResource(R.string.event_purchase_confirm_public_title)) } },
            dismissButton = { TextButton({ confirmAttend = false; scope.launch { AttendanceAction(viewModel, false).invoke(this) } }) { Text(stringResource(R.string.event_purchase_confirm_private_title)) } },
        )
    }
}

/** My events: the attendances of the route's status (app.events2.EventsViewModel, case 26). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MyEventsScreen(viewModel: app.events2.EventsViewModel, onBack: () -> Unit, onOpen: (String) -> Unit) {
    // The when has no else, so adding a new AttendanceFilter value stops this from compiling until
    // it gets a title.
    val state: EventsState by viewModel.state.collectAsState()
    val title = when (viewModel.filter) {
        AttendanceFilter.Interested -> R.string.events_my_events_interested_title
        AttendanceFilter.Going -> R.string.profile_events_section_upcoming
        AttendanceFilter.Attended -> R.string.profile_events_section_past
    }
    BackScaffold(stringResource(title), onBack) {
        // Branch order matters. The spinner and the error show only while no events are held, so a
        // reload or a failed retry keeps an existing list on screen.
        when {
            state.isLoading && state.events.isEmpty() -> Loading()
            state.errorMessage != null && state.events.isEmpty() -> Retry(state.errorMessage!!) { viewModel.load() }
            state.events.isEmpty() -> EmptyContent(stringResource(R.string.profile_events_empty), null)
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(state.events, key = { it.id }) { event ->
                    Column {
                        // Only the date part of the timestamp is shown. For example,
                        // "2026-05-10T19:30+08:00" becomes "2026-05-10", and a null date shows
                        // nothing.
                        Text(event.eventDate?.take(10).orEmpty(), Modifier.padding(16.dp, 6.dp, 16.dp, 0.dp), style = MaterialTheme.typography.labelMedium)
                        EventCard(event, { onOpen(event.id) })
                    }
                }
            }
        }
    }
}

/** The admin list of pending event reports (AdminViewModel, case 44); a report opens its event. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PendingReportsScreen(viewModel: AdminViewModel, onBack: () -> Unit, onOpen: (String) -> Unit) {
    // The reports screen is drawn under an empty title.
    val state by viewModel.state.collectAsState()
    BackScaffold("", onBack) {
        when (val s = state) {
            is AdminErrorState -> Retry(s.message) { viewModel.load() }
            is ReportsReadyState -> PullToRefreshBox(s.isRefreshing, { viewModel.load() }, Modifier.fillMaxSize()) {
                // The empty text sits inside the refresh box, so pulling to refresh works even
                // with no reports.
                if (s.reports.isEmpty()) EmptyContent(stringResource(R.string.profile_pending_reports_empty), null)
                else LazyColumn(Modifier.fillMaxSize()) {
                    // Keyed by report id, so rows keep their identity across refreshes.
                    items(s.reports, key = { it.id }) { report ->
                        Column(Modifier.fillMaxWidth().clickable { onOpen(report.eventId) }.padding(16.dp, 10.dp)) {
                            // Falls back to the raw event id when the report carries no event.
                            Text(report.event?.displayTitle ?: report.eventId, style = MaterialTheme.typography.titleMedium)
                            // Null parts are dropped before joining. With no actor, only the
                            // action type and the date, for example "2026-04-02", are joined with
                            // " · ".
                            Text(listOfNotNull(report.action_type, report.actor?.username, report.createdAt.take(10)).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                        }
                        // A divider follows every report row, including the last one.
                        HorizontalDivider()
                    }
                }
            }
            else -> Loading()
        }
    }
}

/**
 * Hidden events (ComposeScreenLambda index 16): loading, an error with retry, the empty text, or the events with
 * 16/12 padding and 10 between rows, each with its unhide button (disabled while its unhide is under way).
 */
@Composable
private fun HiddenEventsScreen(viewModel: EventViewModel, onBack: () -> Unit, onOpen: (String) -> Unit) {
    // Only the error and ready states have their own layouts; any other state shows the spinner.
    val state by viewModel.uiState.collectAsState()
    BackScaffold(stringResource(R.string.profile_row_hidden_events), onBack) {
        when (val s = state) {
            is ErrorScreenState -> Retry(s.message) { viewModel.refresh() }
            is ReadyScreenState ->
                if (s.events.isEmpty()) EmptyContent(stringResource(R.string.profile_hidden_events_empty), null)
                else LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp, 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Keyed by event id, so an unhidden event's row is removed without disturbing
                    // the rows around it.
                    items(s.events, key = { it.id }) { event ->
                        EventCard(event, { onOpen(event.id) })
                        // The button stays disabled while this event's id is in pendingUnhide, so
                        // a second tap cannot send a duplicate unhide.
                        TextButton({ viewModel.unhide(event) }, enabled = event.id !in s.pendingUnhide) {
                            Text(stringResource(R.string.profile_hidden_events_unhide))
                        }
                    }
                }
            else -> Loading()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BackScaffold(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The content fills the area inside the scaffold's padding, so it never slides under the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back)) } },
            )
        },
    ) { padding -> Box(Modifier.padding(padding).fillMaxSize()) { content() } }
}
