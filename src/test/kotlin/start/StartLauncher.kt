package start

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: boots the app from MainActivity in Robolectric with the backend replacement running,
 * opens a deep link and runs a few steps, printing the screen's visible text and writing a PNG after each.
 *
 *   -Dxiang.start.link=xiang://calendar   the launch intent's data (optional)
 *   -Dxiang.start.steps="tick;click:Search;type:Bach;back;wait:2"   steps separated by ';'
 *   (`away:SECONDS`: the user leaves the app for that long and comes back, so it comes to the foreground again;
 *   `press:TEXT`: a long press)
 *
 * The host's part of Apple sign-in: a browser answers https links, and in a `link:` step `{state}` stands for the
 * state of the sign-in page the app last opened, as Apple's callback carries it back. The activities the app starts
 * are printed; the host's DownloadManager fetches each download after a step, and its settings page for installing
 * unknown apps answers as the user allowing it.
 *
 * Not a test (its name does not end in Test): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
class StartLauncher {
    private val out = File("target/start")

    companion object {
        /** The replacement servers run before Robolectric creates XiangApplication, whose graph reads their URLs. */
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            StubServers.startAll()
        }
    }

    @Test
    fun start() {
        StubServers.startAll()
        val main = Class.forName("com.ixrolin.xiang.MainActivity").asSubclass(Activity::class.java)
        val intent = Intent(Intent.ACTION_MAIN)
        System.getProperty("xiang.start.link")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        // A device has an ANDROID_ID (Robolectric's is null): analytics sends it with each batch.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "start-device")
        // Frames run as the clock is advanced: unpaused, each vsync advances the clock itself and an endless animation never lets idleFor end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val browser = android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.browser"; name = "Browser" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://apple.com")), browser)
        // The host's part of the manifest's androidx.startup provider, which Robolectric does not run: the process lifecycle follows the activities.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.ixrolin.xiang.cn.androidx-startup")
        val controller = Robolectric.buildActivity(main, intent).setup()
        var activity: Activity = controller.get()
        idle(3) // the startup gate fetches the feature flags from the backend replacement first
        show(activity, 0, "start ${intent.data ?: ""}")
        val steps = System.getProperty("xiang.start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val kind = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (kind) {
                "click" -> click(activity, arg)
                "press" -> click(activity, arg, androidx.compose.ui.semantics.SemanticsActions.OnLongClick)
                "type" -> type(activity, arg)
                "tick" -> tick(activity)
                "back" -> (activity as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
                "wait" -> idle(arg.toLongOrNull() ?: 1)
                "away" -> { controller.pause().stop(); idle(arg.toLongOrNull() ?: 1); controller.restart().resume() }
                "link" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg.replace("{state}", signInState()))))
                else -> println("unknown step '$step'")
            }
            idle(1)
            if (completeDownloads(RuntimeEnvironment.getApplication())) idle(1)
            activity = follow(activity)
            show(activity, i + 1, step)
        }
    }

    /** Activities started for a result, each with the activity that started it and the request. */
    private val launched = mutableListOf<Triple<Activity, Intent, Activity>>()

    /** The host's part for an activity started for a result: it runs on top; once it finishes, its result goes back. */
    private fun follow(top: Activity): Activity {
        shadowOf(top).nextStartedActivityForResult?.let { started ->
            val cls = runCatching { Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java) }.getOrNull() ?: return top
            launched += Triple(top, started.intent, Robolectric.buildActivity(cls, started.intent).setup().get())
            idle(1)
            return follow(launched.last().third)
        }
        val (parent, request, child) = launched.lastOrNull()?.takeIf { it.third === top && top.isFinishing } ?: return top
        launched.removeAt(launched.lastIndex)
        shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle(1)
        return follow(parent)
    }

    /** The activities the app started (not for a result), oldest first. */
    private val started = mutableListOf<Intent>()

    /**
     * Takes in and prints the activities the app started since the last look. The host's settings page for
     * installing unknown apps answers as the user allowing this app (the in-app update's installer then opens).
     */
    private fun startedActivities() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return
            started += intent
            println("  started: ${intent.action} ${intent.data ?: ""} ${intent.type ?: ""}")
            if (intent.action == android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        }
    }

    /** The state query parameter of the last sign-in page the app opened. */
    private fun signInState(): String {
        startedActivities()
        return started.mapNotNull { it.data?.takeIf { d -> d.isHierarchical }?.getQueryParameter("state") }.lastOrNull().orEmpty()
    }

    private fun idle(seconds: Long) {
        repeat((seconds * 10).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            // Laid out first: with the choreographer paused, a new screen is only measured when it is drawn.
            if (v is ViewRootForTest) found += v.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Every window's root (popups and dialogs too), the topmost first.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        views.filterIsInstance<View>().reversed().forEach { walk(it) }
        return found
    }

    private fun texts(activity: Activity): List<String> {
        val lines = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[${it.text}]" }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "($it)" }
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it) }
        fun views(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE && v.text.isNotEmpty()) lines += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(activity.window.decorView)
        return lines
    }

    private fun find(activity: Activity, text: String): SemanticsNode? {
        var hit: SemanticsNode? = null
        fun walk(n: SemanticsNode) {
            if (hit != null) return
            val t = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()
            val d = n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()
            if (t.contains(text, ignoreCase = true) || d.contains(text, ignoreCase = true)) hit = n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it) }
        return hit
    }

    private fun click(
        activity: Activity,
        text: String,
        key: androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<() -> Boolean>> =
            androidx.compose.ui.semantics.SemanticsActions.OnClick,
    ) {
        // A plain view's button first (the SDK's account screen draws no Compose; the app's screen stays below it).
        fun button(v: View): View? = if (v is TextView && v.isClickable && v.text.contains(text, ignoreCase = true)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
        if (key == androidx.compose.ui.semantics.SemanticsActions.OnClick) button(activity.window.decorView)?.let { it.performClick(); return }
        var n = find(activity, text)
        // Not on screen: the first scrolling list scrolls on, as a user would, until the text shows (a bounded number of times).
        repeat(20) { if (n == null && scrollOn(activity)) n = find(activity, text) }
        while (n != null && n.config.getOrNull(key) == null) n = n.parent
        val action = n?.config?.getOrNull(key)?.action
        if (action == null) println("no clickable text '$text'")
        else if (n.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled)) println("'$text' is disabled")
        else action()
    }

    /** Scrolls the first scrolling node on screen down by about a screen. */
    private fun scrollOn(activity: Activity): Boolean {
        var list: SemanticsNode? = null
        fun walk(n: SemanticsNode) {
            if (list == null && n.config.contains(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)) list = n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it) }
        val moved = list?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)?.action?.invoke(0f, 1500f) ?: return false
        idle(1)
        return moved
    }

    /** Toggles the first checkbox or switch on screen (the consent's agreement has no text of its own). */
    private fun tick(activity: Activity) {
        var target: SemanticsNode? = null
        fun walk(n: SemanticsNode) {
            if (target == null && n.config.contains(SemanticsProperties.ToggleableState)) target = n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it) }
        val action = target?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)?.action
        if (action == null) println("nothing to tick") else action()
    }

    private fun type(activity: Activity, text: String) {
        var target: SemanticsNode? = null
        fun walk(n: SemanticsNode) {
            if (target == null && n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null) target = n
            n.children.forEach { walk(it) }
        }
        roots(activity).forEach { walk(it) }
        val action = target?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText)?.action
        if (action == null) println("no text field") else action(androidx.compose.ui.text.AnnotatedString(text))
    }

    private fun show(activity: Activity, index: Int, label: String) {
        println("=== step $index: $label ===")
        texts(activity).forEach { println("  $it") }
        startedActivities()
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            out.mkdirs()
            val png = File(out, "step-$index.png")
            FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  -> ${png.path}")
        }
    }
}

/**
 * The host's DownloadManager (Robolectric's only keeps the requests): each download not yet done is fetched
 * to its destination, marked successful and announced with ACTION_DOWNLOAD_COMPLETE. True when one was.
 */
fun completeDownloads(context: android.content.Context): Boolean {
    val manager = shadowOf(context.getSystemService(DownloadManager::class.java))
    var done = false
    var id = 0L
    while (true) {
        val request = shadowOf(manager.getRequest(id) ?: return done)
        if (request.status != DownloadManager.STATUS_SUCCESSFUL) {
            java.net.URL(request.uri.toString()).openStream().use { input -> File(request.destination.path!!).outputStream().use { input.copyTo(it) } }
            request.status = DownloadManager.STATUS_SUCCESSFUL
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            done = true
        }
        id++
    }
}
