/*
 * Gathers stand-alone UI and runtime helpers: Compose screens for a country badge, a loading
 * skeleton, two permission rows, an admin scaffold and an event-report list, card and resolve
 * form; vector icon builders; coroutine context and continuation extensions; integer progression
 * and text-range arithmetic; and an abstract typeface helper. The icon builders share state only
 * through the nullable top-level cache fields, each filled on the first call to its builder.
 * ReportList renders one ReportCard per report and forwards the tapped report to its caller.
 * ResolveReportForm holds no state and shows the note and submitting flag its caller passes in.
 * MusicAndCalendarPermissions keeps its own remembered state and refreshes it on every resume.
 */
package app.ui2

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.events3.AdminContent
import app.events3.AdminTopBar
import app.events3.AdminViewModel
import app.events3.ReportFormSlots
import app.events3.ReportsReadyState
import app.events3.SubmitButtonContent
import app.icons.calendarIcon
import app.music.rememberAppleMusicAuthLauncher
import app.permissions.AppNotInstalled
import app.permissions.AppleMusicEntryPoint
import app.permissions.PermissionDenied
import app.permissions.PermissionGranted
import app.permissions.PermissionRequestable
import app.permissions.onAppleMusicRowClick
import app.permissions.onCalendarRowClick
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventReportDto
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Filled by starIcon on its first call and returned on every later call; it stays null until then.
 */
@JvmField
var starIconCache: ImageVector? = null

@JvmField
var spareIconCache: ImageVector? = null

/**
 * Filled by descriptionIcon on its first call and read back on every later call.
 */
@JvmField
var descriptionIconCache: ImageVector? = null

@JvmField
var extraIconCache: ImageVector? = null

/**
 * Filled by moreHorizIcon on its first call and read back on every later call.
 */
@JvmField
var moreHorizIconCache: ImageVector? = null

@JvmField
var auxIconCache: ImageVector? = null

@JvmField
var reserveIconCache: ImageVector? = null

/**
 * Invokes the suspend lambda directly with the receiver and a wrapped completion, skipping the
 * interceptor. It returns whatever the lambda returns, which is either its result or the
 * suspension marker.
 */
fun (suspend Any?.() -> Any?).startUninterceptedOrReturn(receiver: Any?, completion: Continuation<Any?>): Any? {
    val context = completion.context
    // The comparison is by identity, so only the EmptyCoroutineContext singleton takes the first
    // branch; any other context is passed along to the second wrapper.
    val wrapped: wf.a_2 = if (context === EmptyCoroutineContext) vf.d_2(completion) else vf.e_2(completion, context)
    // A suspend lambda with a receiver runs as a two-argument function whose last argument is the
    // continuation, which is what this cast depends on.
    @Suppress("UNCHECKED_CAST")
    return (this as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, wrapped as Continuation<Any?>)
}

/**
 * Draws a circle of the given size filled with a background colour chosen by country code, with
 * the code's first two letters on it in a matching text colour.
 */
@Composable
@JvmName("CountryBadge")
fun CountryBadge(countryCode: String, size: Dp) {
    // Matching upper-cases with Locale.ROOT, so "br" and "BR" both pick the same pair, whatever
    // the device locale. The whole code is matched: "usa" becomes "USA", misses every branch and
    // falls to the else pair, as do the empty string and any unlisted code.
    val (badgeColor, textColor) = when (countryCode.uppercase(Locale.ROOT)) {
        "AM" -> Color(4292411410L) to Color(4294092800L)
        "AU" -> Color(4278264169L) to Color.White
        "BR" -> Color(4278230075L) to Color(4294958848L)
        "BY" -> Color(4291309886L) to Color.White
        "CZ" -> Color(4279321982L) to Color.White
        "ES" -> Color(4289336603L) to Color(4294033152L)
        "GE" -> Color.White to Color(4294901760L)
        "GR" -> Color(4279066287L) to Color.White
        "HK" -> Color(4292749584L) to Color.White
        "IL" -> Color(4278204600L) to Color.White
        "IN" -> Color(4294940979L) to Color(4279470088L)
        "LV" -> Color(4288551730L) to Color.White
        "MO" -> Color(4278216261L) to Color.White
        "MY" -> Color(4278255718L) to Color(4294953984L)
        "NZ" -> Color(4278264169L) to Color(4291301422L)
        "PT" -> Color(4278216192L) to Color(4294901760L)
        "SG" -> Color(4293866304L) to Color.White
        "TH" -> Color(4281150026L) to Color.White
        "TR" -> Color(4293069335L) to Color.White
        "UA" -> Color(4278213563L) to Color(4294956288L)
        "VE" -> Color(4291761195L) to Color(4294758678L)
        "VN" -> Color(4292486429L) to Color(4294967040L)
        "ZA" -> Color(4278220617L) to Color(4294948892L)
        else -> Color(4281811281L) to Color.White
    }
    // The 0.5dp border is black at 8% alpha and follows the same circle shape as the clip.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(badgeColor)
            .border(0.5.dp, Color.Black.copy(alpha = 0.08f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Font size scales with the badge: 0.39 times the size in dp, read as sp, so a 32.dp badge
        // gets 12.48sp text. take(2) runs before uppercasing, so a one-letter code shows one
        // letter.
        Text(
            text = countryCode.take(2).uppercase(Locale.ROOT),
            color = textColor,
            fontSize = (0.39f * size.value).sp,
            fontWeight = FontWeight.i,
            fontFamily = FontFamily.c,
            letterSpacing = 0.5.sp
        )
    }
}

// Loading skeleton shown while content is fetched.
@Composable
fun ContentColumn(modifier: Modifier = Modifier) {
    // Builds a header row and four text-like bars. The header row pairs an 80dp-wide block with
    // two stacked bars, and the four bars below get narrower fractions of the width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Row {
            // The first ShimmerBox gets a fixed 80dp width plus two more dp values; every later
            // call passes a width fraction and leaves the rest to its defaults or a height.
            ShimmerBox(Modifier.width(80.dp), 48.dp, 8.dp)
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // These fractions apply to the width left in the row after the 80dp block and the
                // 12dp spacer, because a Row measures its unweighted children one after another.
                ShimmerBox(Modifier.fillMaxWidth(0.4f))
                ShimmerBox(Modifier.fillMaxWidth(0.7f))
            }
        }
        Spacer(Modifier.height(12.dp))
        ShimmerBox(Modifier.fillMaxWidth(0.9f), height = 14.dp)
        Spacer(Modifier.height(6.dp))
        ShimmerBox(Modifier.fillMaxWidth(0.55f), height = 14.dp)
        Spacer(Modifier.height(12.dp))
        ShimmerBox(Modifier.fillMaxWidth(0.75f), height = 12.dp)
        Spacer(Modifier.height(6.dp))
        ShimmerBox(Modifier.fillMaxWidth(0.6f), height = 12.dp)
    }
}

/**
 * Makes the returned object in a single step from text, style, font resolver, density, maxLines
 * and the raw constraints value.
 */
internal fun createStyledText(
    text: String,
    style: TextStyle,
    constraints: Long,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    maxLines: Int,
    reserved: Int
): s2.a_2 {
    // The inner call gets two empty lists between the style and the resolver. Its result,
    // maxLines, a fixed false and the constraints follow it to the constructor in that order.
    return s2.a_2(
        a3.d_2(text, style, emptyList(), emptyList(), fontFamilyResolver, density),
        maxLines,
        false,
        constraints
    )
}

/**
 * Shows one row for the music app and one for calendar access. Each row's status is worked out
 * again on every recomposition from the remembered state below.
 */
@Composable
fun MusicAndCalendarPermissions(
    authorizedLabel: String,
    openSettingsLabel: String,
    requestLabel: String,
    installAppleMusicLabel: String,
    appleMusicTitle: String,
    calendarTitle: String
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The repository is looked up once through a Hilt entry point on the application context.
    // remember keeps that lookup from running again on recomposition.
    val repository = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, AppleMusicEntryPoint::class.java)
            .appleMusicRepository()
    }
    // Collecting the flow as state makes the music row recompose whenever authorisation changes.
    val isAuthorized by repository.isAuthorized.collectAsState()
    // getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
    // The value is kept in mutable state so the resume observer can overwrite it.
    val appleMusicInstalled = remember {
        val installed = try {
            context.packageManager.getPackageInfo("com.apple.android.music", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        mutableStateOf(installed)
    }
    // The launcher's result callback is empty. The music row changes only through isAuthorized or
    // the resume check.
    val authLauncher = rememberAppleMusicAuthLauncher { }
    val calendarGranted = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    // Only the permission result below sets this flag, so Denied can appear only after a request
    // made while this screen was composed has been refused.
    val calendarDenied = remember { mutableStateOf(false) }
    // Both flags are set in one step as opposites, so a refusal after an earlier grant shows
    // Denied instead of Granted.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        calendarGranted.value = granted
        calendarDenied.value = !granted
    }
    // Re-check both states when returning from settings or the store.
    DisposableEffect(lifecycleOwner) {
        // Reacts only to ON_RESUME. It never resets calendarDenied, but a later grant still shows
        // because the status check tests the grant first.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                calendarGranted.value =
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") ==
                        PackageManager.PERMISSION_GRANTED
                appleMusicInstalled.value = try {
                    context.packageManager.getPackageInfo("com.apple.android.music", 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        }
        // The observer is tied to this lifecycleOwner. onDispose removes it when the screen leaves
        // composition or the owner changes, so no stale observer keeps writing state.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // A missing app outranks authorisation: if the app is uninstalled and isAuthorized is still
    // true, the row shows AppNotInstalled.
    val appleMusicStatus: PermissionStatus = if (!appleMusicInstalled.value) {
        AppNotInstalled
    } else if (isAuthorized) {
        PermissionGranted
    } else {
        PermissionRequestable
    }
    // The order is granted, then denied, then requestable. A user who refused and then allowed
    // access in settings sees Granted after the resume check.
    val calendarStatus: PermissionStatus = if (calendarGranted.value) {
        PermissionGranted
    } else if (calendarDenied.value) {
        PermissionDenied
    } else {
        PermissionRequestable
    }
    // The click lambda captures the status from this composition, so onAppleMusicRowClick routes
    // each tap by the state currently on screen.
    PermissionRow(
        appleMusicIcon(),
        appleMusicTitle,
        appleMusicStatus,
        authorizedLabel,
        openSettingsLabel,
        requestLabel,
        installAppleMusicLabel,
        { onAppleMusicRowClick(appleMusicStatus, authLauncher, context) },
        null
    )
    // The calendar row gets the same four labels, including the install label, and its taps go to
    // onCalendarRowClick with the permission launcher.
    PermissionRow(
        calendarIcon(),
        calendarTitle,
        calendarStatus,
        authorizedLabel,
        openSettingsLabel,
        requestLabel,
        installAppleMusicLabel,
        { onCalendarRowClick(calendarStatus, permissionLauncher, context) },
        null
    )
}

/**
 * By default the view model comes from hiltViewModel(), so callers usually pass only onBack. The
 * collected state and the scaffold padding go on to AdminContent.
 */
@Composable
fun BackScaffold(onBack: () -> Unit, viewModel: AdminViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = { AdminTopBar(onBack) },
        content = { padding -> AdminContent(viewModel, state, padding) }
    )
}

@Composable
fun ReportList(state: ReportsReadyState, onReportClick: (EventReportDto) -> Unit, emptyMessage: String) {
    // When the list is empty, a centred message is shown and the function returns early, so the
    // LazyColumn is never composed.
    if (state.reports.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = emptyMessage, color = Color(4285231744L), fontSize = 14.sp)
        }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each card's click lambda captures its own report, so onReportClick gets the exact item
        // that was tapped.
        items(state.reports) { report ->
            ReportCard(report) { onReportClick(report) }
        }
    }
}

/**
 * Shows a tappable card with the event title and an optional meta line. The whole padded card area
 * takes the click, because clickable comes before padding.
 */
@Composable
fun ReportCard(dto: EventReportDto, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(4294638330L))
            .border(1.dp, Color(4293257195L), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The title falls back to "(no title)" when the event or its title is null, and long
        // titles end in an ellipsis after two lines.
        Text(
            text = dto.event?.title ?: "(no title)",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.h,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        val actor = dto.actor
        // Uses displayName when present, else the first eight characters of the id, so the id
        // "a1b2c3d4e5" shows as "a1b2c3d4". The label is null when there is no actor, or neither
        // value is set.
        val actorLabel = actor?.displayName ?: actor?.id?.take(8)
        // createdAt is read without a null check, so take(10) always adds an entry and
        // listOfNotNull can drop only the actor label. Both parts are joined with a spaced middle
        // dot.
        val meta = listOfNotNull(dto.createdAt.take(10), actorLabel).joinToString(" \u00b7 ")
        // meta is empty only when createdAt is empty and there is no actor label, and then the
        // line is left out.
        if (meta.isNotEmpty()) {
            Text(text = meta, color = Color(4285231744L), fontSize = 12.sp)
        }
    }
}

/**
 * Shows the report title, a prompt, a note field and Cancel/Submit buttons. The caller owns note
 * and isSubmitting and changes them through the callbacks.
 */
@Composable
fun ResolveReportForm(
    dto: EventReportDto,
    note: String,
    isSubmitting: Boolean,
    onNoteChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = dto.event?.title ?: "(no title)",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.h
        )
        Text(
            text = stringResource(R.string.profile_pending_reports_resolution_note_prompt),
            color = Color(4285231744L),
            fontSize = 13.sp
        )
        // Setting enabled to !isSubmitting on the field and both buttons stops edits, cancels and
        // repeated submits while a submission is running.
        OutlinedTextField(
            value = note,
            onValueChange = onNoteChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp),
            enabled = !isSubmitting,
            placeholder = ReportFormSlots.notePlaceholder,
            shape = RoundedCornerShape(10.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cancel button's content comes from ReportFormSlots, the same place the field
            // gets its placeholder.
            TextButton(onClick = onCancel, enabled = !isSubmitting, content = ReportFormSlots.cancelLabel)
            Spacer(Modifier.width(8.dp))
            Button(
                onClick = onSubmit,
                enabled = !isSubmitting,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = Color.White
                )
            ) {
                // SubmitButtonContent receives the submitting flag, so the button's content can
                // change while a submission is running.
                SubmitButtonContent(isSubmitting)
            }
        }
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Makes a continuation that will run this suspend lambda with the given receiver and completion,
 * without starting it or going through the interceptor.
 */
fun (suspend Continuation<*>.() -> Any?).createUnintercepted(
    receiver: Continuation<*>,
    completion: Continuation<Any?>
): Continuation<*> {
    // When the lambda is already a wf.a_2, its own create builds the continuation, and neither
    // wrapper below is used.
    if (this is wf.a_2) {
        return create(receiver, completion)
    }
    // Like startUninterceptedOrReturn, this picks one of two factories by identity with
    // EmptyCoroutineContext. Only the second factory is given the context.
    val context = completion.context
    if (context === EmptyCoroutineContext) {
        return vf.b_2(this, completion, receiver)
    }
    return vf.c_2(completion, context, this, receiver)
}

/**
 * Returns a font resolver made from a loader and a weight-adjustment value. The loader is built
 * with a fixed second argument of 3.
 */
fun createFontResolver(context: Context): x2.j_2 {
    val loader = mf.a_2(context, 3)
    // The value is read from the context only on SDK 31 and above; on older devices 0 is used.
    val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) x2.s_2.a.a(context) else 0
    return x2.j_2(loader, x2.a_2(weightAdjustment))
}

/**
 * A single element's fold applies the operation exactly once, to the initial value and this
 * element.
 */
fun <R> CoroutineContext.Element.foldElement(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
    return operation(initial, this)
}

/**
 * Uses equals on the keys. It returns this element on a match and null otherwise, the same way any
 * one-element context answers a get.
 */
fun CoroutineContext.Element.elementForKey(key: CoroutineContext.Key<*>): CoroutineContext.Element? {
    if (this.key == key) {
        return this
    }
    return null
}

/**
 * Builds the outlined page-with-lines icon on a 24 by 24 viewport on the first call, caches it in
 * descriptionIconCache, and returns the cached instance after that.
 */
fun descriptionIcon(): ImageVector {
    val cached = descriptionIconCache
    if (cached != null) {
        return cached
    }
    val builder = ImageVector.Builder(
        name = "Outlined.Description",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    )
    val fill = SolidColor(Color.Black)
    val path = PathBuilder()
    // The first two subpaths are 8 by 2 bars, with their tops at y 16 and y 12.
    path.moveTo(8f, 16f)
    path.horizontalLineToRelative(8f)
    path.verticalLineToRelative(2f)
    path.lineTo(8f, 18f)
    path.close()
    path.moveTo(8f, 12f)
    path.horizontalLineToRelative(8f)
    path.verticalLineToRelative(2f)
    path.lineTo(8f, 14f)
    path.close()
    // The outer page runs from (14,2) left along the top, down the left side, across the bottom
    // and up to (20,8). The last relative line, (-6,-6), returns it to (14,2) and forms the folded
    // corner.
    path.moveTo(14f, 2f)
    path.lineTo(6f, 2f)
    path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
    path.verticalLineToRelative(16f)
    path.curveToRelative(0f, 1.1f, 0.89f, 2f, 1.99f, 2f)
    path.lineTo(18f, 22f)
    path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
    path.lineTo(20f, 8f)
    path.lineToRelative(-6f, -6f)
    path.close()
    // This inner outline runs the opposite way to the outer one. Under addPath's default non-zero
    // fill it becomes a hole, so only a page outline is drawn.
    path.moveTo(18f, 20f)
    path.lineTo(6f, 20f)
    path.lineTo(6f, 4f)
    path.horizontalLineToRelative(7f)
    path.verticalLineToRelative(5f)
    path.horizontalLineToRelative(5f)
    path.verticalLineToRelative(11f)
    path.close()
    builder.addPath(pathData = path.nodes, fill = fill)
    return builder.build().also { descriptionIconCache = it }
}

/**
 * Builds and caches three filled dots in a row, following the same cache-on-first-call pattern as
 * descriptionIcon.
 */
fun moreHorizIcon(): ImageVector {
    val cached = moreHorizIconCache
    if (cached != null) {
        return cached
    }
    val builder = ImageVector.Builder(
        name = "Outlined.MoreHoriz",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    )
    val fill = SolidColor(Color.Black)
    val path = PathBuilder()
    // Each dot is a circle of radius 2 that starts at its top point. The first dot starts at
    // (6,10), curves to (4,12), then reflects through (6,14) and (8,12) and back to (6,10). The
    // dots are drawn in the order 6, 18, 12, which does not change the filled result.
    path.moveTo(6f, 10f)
    path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
    path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
    path.reflectiveCurveToRelative(2f, -0.9f, 2f, -2f)
    path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
    path.close()
    path.moveTo(18f, 10f)
    path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
    path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
    path.reflectiveCurveToRelative(2f, -0.9f, 2f, -2f)
    path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
    path.close()
    path.moveTo(12f, 10f)
    path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
    path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
    path.reflectiveCurveToRelative(2f, -0.9f, 2f, -2f)
    path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
    path.close()
    builder.addPath(pathData = path.nodes, fill = fill)
    return builder.build().also { moreHorizIconCache = it }
}

/**
 * Returns the last value a progression from start toward end, moving by step, really reaches.
 * Empty progressions return end unchanged, for example a positive step with start >= end.
 */
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        if (start < end) {
            // Kotlin's % keeps the dividend's sign, so a negative remainder has step added to it:
            // -3 % 4 = -3 becomes 1. Example: start 1, end 10, step 4 gives endMod 2, startMod 1
            // and diff 1, so the result is 9 (1, 5, 9).
            val endRem = end % step
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
            return end - (if (diff < 0) diff + step else diff)
        }
    } else {
        // This branch already means step <= 0, so the check only matches a step of exactly zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // This is the same method mirrored. Start 10, end 1, step -4 gives divisor 4, startMod 2,
        // endMod 1 and diff 1, so the result is 1 + 1 = 2 (10, 6, 2).
        if (start > end) {
            val divisor = -step
            val startRem = start % divisor
            val startMod = if (startRem < 0) startRem + divisor else startRem
            val endRem = end % divisor
            val diff = (startMod - (if (endRem < 0) endRem + divisor else endRem)) % divisor
            return (if (diff < 0) diff + divisor else diff) + end
        }
    }
    return end
}

/**
 * Builds and caches the filled five-pointed star, with its top point at (12,2) on a 24 by 24
 * viewport.
 */
fun starIcon(): ImageVector {
    val cached = starIconCache
    if (cached != null) {
        return cached
    }
    val builder = ImageVector.Builder(
        name = "Filled.Star",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    )
    val fill = SolidColor(Color.Black)
    val path = PathBuilder()
    path.moveTo(12f, 17.27f)
    path.lineTo(18.18f, 21f)
    // Relative steps add to the previous point: (18.18,21) + (-1.64,-7.03) gives the inner vertex
    // (16.54,13.97).
    path.lineToRelative(-1.64f, -7.03f)
    path.lineTo(22f, 9.24f)
    // (22,9.24) + (-7.19,-0.61) gives (14.81,8.63), which mirrors (9.19,8.63) about x = 12, so the
    // star is symmetric.
    path.lineToRelative(-7.19f, -0.61f)
    path.lineTo(12f, 2f)
    path.lineTo(9.19f, 8.63f)
    path.lineTo(2f, 9.24f)
    path.lineToRelative(5.46f, 4.73f)
    path.lineTo(5.82f, 21f)
    path.close()
    builder.addPath(pathData = path.nodes, fill = fill)
    return builder.build().also { starIconCache = it }
}

/**
 * Returns the result of intercepted() when the continuation is a wf.c_2 and that result is
 * non-null; in every other case it returns the continuation itself.
 */
fun Continuation<Any?>.interceptedContinuation(): Continuation<Any?> {
    val impl = this as? wf.c_2
    if (impl != null) {
        val intercepted = impl.intercepted()
        if (intercepted != null) {
            return intercepted
        }
    }
    return this
}

/**
 * Removing a key from a single element leaves EmptyCoroutineContext when the keys are equal, and
 * otherwise the element unchanged.
 */
fun CoroutineContext.Element.withoutKey(key: CoroutineContext.Key<*>): CoroutineContext {
    return if (this.key == key) EmptyCoroutineContext else this
}

/**
 * Adding the EmptyCoroutineContext singleton returns this element as is. Any other context is
 * folded into this element, with uf.b_2.c combining each step.
 */
fun CoroutineContext.Element.plusContext(context: CoroutineContext): CoroutineContext {
    if (context === EmptyCoroutineContext) {
        return this
    }
    return context.fold<CoroutineContext>(this, uf.b_2.c)
}

/**
 * Moves a text range so it stays correct after the span deleted is removed from the text. The
 * result never keeps characters that were inside the deletion.
 */
fun shiftRangeAfterDeletion(range: TextRange, deleted: TextRange): TextRange {
    var start = range.start
    var end = range.end
    // The two ranges overlap only when each starts before the other ends. A range that merely
    // touches the deletion at a boundary goes to the shift branch or stays unchanged.
    if (deleted.start < range.end && range.start < deleted.end) {
        // Range wholly inside the deletion: it collapses to the deletion start. Range [3,3) with
        // deletion [2,5) becomes [2,2).
        if (deleted.start <= range.start && range.end <= deleted.end) {
            start = deleted.start
            end = start
        } else if (range.start <= deleted.start && deleted.end <= range.end) {
            end -= deleted.length
        } else {
            // Partial overlap. When the deletion begins after the range starts, the range is cut
            // at the deletion start: [2,6) with deletion [4,9) becomes [2,4).
            val deletedStart = deleted.start
            if (start >= deleted.end || deletedStart > start) {
                end = deleted.start
            } else {
                // The deletion covers the range's start: the range starts at the deletion start
                // and loses the deleted length, so [5,10) with deletion [3,7) becomes [3,6).
                start = deleted.start
                end -= deleted.length
            }
        }
    } else if (end > deleted.start) {
        // The range lies wholly after the deletion and moves left by the deleted length: [10,12)
        // with deletion [2,5) becomes [7,9). Ranges that end at or before the deletion start are
        // left unchanged.
        start -= deleted.length
        end -= deleted.length
    }
    return TextRange(start, end)
}

/**
 * Base class for making typefaces. It supplies defaults for loading from a resource file and for
 * choosing the closest font to a style. Subclasses must implement the two abstract creators.
 */
abstract class UiHelpers {

    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * The base version always throws, so this call can only succeed through an override.
     */
    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the font resource into a temporary file and loads a Typeface from that file's path.
     * It returns null if no temp file can be made, the copy fails, or a RuntimeException is
     * thrown.
     */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // This early return happens before the try block, so the finally delete runs only when a
        // temp file exists.
        val tmpFile = TypefaceCompatUtil.getTempFile(context) ?: return null
        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                return null
            }
            return Typeface.createFromFile(tmpFile.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The temp file is deleted on every path out of the try, including the null returns
            // and the caught exception.
            tmpFile.delete()
        }
    }

    /**
     * Picks the font whose weight and italic flag come closest to the Typeface style bits. It
     * returns null for an empty array.
     */
    open fun findBestFont(
        fonts: Array<FontsContractCompat.FontInfo>,
        style: Int
    ): FontsContractCompat.FontInfo? {
        // Bit 1 (BOLD) sets a target weight of 700, otherwise 400. Bit 2 (ITALIC) sets the italic
        // target.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        val targetItalic = (style and 2) != 0
        var best: FontsContractCompat.FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight counts double and an italic mismatch adds 1, so any weight difference
            // outweighs italic. For style 3, a 700 upright font scores 1 and a 600 italic font
            // scores 200, so the upright font wins.
            val score = Math.abs(font.weight - targetWeight) * 2 + (if (font.isItalic == targetItalic) 0 else 1)
            // The comparison is strict, so among equal scores the earliest font in the array is
            // kept.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    /**
     * Subclasses must build a typeface from a parsed font-family resource entry and the requested
     * style.
     */
    abstract fun createFromFontFamilyFilesResourceEntry(
        context: Context,
        entry: FontResourcesParserCompat.FontFamilyFilesResourceEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFromFontInfo(
        context: Context,
        fonts: Array<FontsContractCompat.FontInfo>,
        style: Int
    ): Typeface?
}
