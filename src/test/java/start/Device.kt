// Host code for the start: drives the app's activities under Robolectric the way a device does.
package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.animation.Animation
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowUiAutomation
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The app's task: the launcher activity found through the package manager, then each activity the
 * app starts (in the order it starts them), taken through its lifecycle; finished ones are destroyed
 * and the one below resumes.
 */
class Device(private val app: Application = RuntimeEnvironment.getApplication()) {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val viewAnimationEnd = View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
    /** The intents the app handed to other apps (none of its own activities named): a browser, a chooser ... */
    val handedOut = ArrayList<Intent>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    /** Starts the activity that answers MAIN/LAUNCHER for the app's package, as a launcher does. */
    fun launch(): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        start(main.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return top!!
    }

    /**
     * Opens a link as a browser hands it to the app: a VIEW intent to the app's activity that answers it, put on
     * top of the app's task (NEW_TASK from another app's task).
     */
    fun openLink(uri: String): Activity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(view, 0).firstOrNull()?.activityInfo
            ?: error("no activity of the app answers $uri")
        start(view.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        step()
        return top!!
    }

    /**
     * Starts [intent] in the task as Android does for its flags and the activity's launch mode: CLEAR_TASK
     * empties the task; CLEAR_TOP (or singleTask) finds the topmost instance and finishes what is above it;
     * an instance that is singleTop (flag or launch mode) or singleTask then takes the intent in onNewIntent,
     * as does a singleTop one already on top; any other is finished and started anew.
     */
    private fun start(intent: Intent) {
        // An intent without a component that the app itself answers (its own scheme) starts the app's activity, as Android resolves it.
        if (intent.component == null) app.packageManager.queryIntentActivities(Intent(intent).setPackage(app.packageName), 0)
            .firstOrNull()?.activityInfo?.let { intent.setClassName(it.packageName, it.name) }
        val name = intent.component?.className ?: return println("start: not followed (no component): $intent").also { handedOut += intent }
        val type = Class.forName(name).asSubclass(Activity::class.java)
        val mode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }
            .getOrDefault(ActivityInfo.LAUNCH_MULTIPLE) // a test's own activity, not in the manifest
        val flags = intent.flags
        val reuse = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP ||
            mode == ActivityInfo.LAUNCH_SINGLE_TASK
        val at = when {
            flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> -1
            flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK ->
                stack.indexOfLast { it.get().javaClass == type }
            reuse && stack.lastOrNull()?.get()?.javaClass == type -> stack.lastIndex
            else -> -1
        }
        val cleared = when {
            flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> stack.toList()
            at < 0 -> listOf()
            else -> stack.subList(if (reuse) at + 1 else at, stack.size).toList()
        }
        cleared.forEach { it.get().finish() }
        val below = stack.lastOrNull()
        below?.pause()
        if (at >= 0 && reuse) {
            // The running instance comes to the front and takes the intent before it resumes.
            val target = stack[at]
            if (target !== below) target.restart()
            target.newIntent(intent).resume()
            if (target !== below) below?.saveInstanceState(android.os.Bundle())?.stop()
        } else {
            val next = Robolectric.buildActivity(type, intent).setup()
            below?.saveInstanceState(android.os.Bundle())?.stop()
            stack += next
        }
        cleared.forEach { it.destroy(); stack.remove(it) }
    }

    /** Runs the main looper for about [ms] of time, follows started activities and ends finished ones. */
    fun step(ms: Long = 40) {
        Host.fatal?.let { throw AssertionError("the app crashed", it) }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        Thread.sleep(ms / 2) // background threads (network, database) run on real time
        looper.idleFor(Duration.ofMillis(ms / 2))
        while (true) {
            // Robolectric hands back the newest intent first; they start in the order the app started them.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            if (started.isEmpty()) break
            for (next in started) { start(next); looper.idle() }
        }
        for (c in stack.toList()) {
            if (!c.get().isFinishing) continue
            val wasTop = c === stack.last()
            if (wasTop) c.pause().stop()
            c.destroy(); stack.remove(c)
            if (wasTop) stack.lastOrNull()?.restart()?.start()?.resume()
        }
        focusWindow()
        draw()
    }

    /** Recreates the top activity with its saved state and retained view models, as turning the device does. */
    fun recreate() { stack.last().recreate(); step() }

    private val viewRoots = ShadowUiAutomation::class.java.getDeclaredMethod("getViewRoots").apply { isAccessible = true }
    private val root = Class.forName("org.robolectric.shadows.ShadowUiAutomation\$Root")
    private val rootImpl = root.getDeclaredField("impl").apply { isAccessible = true }
    private val rootParams = root.getDeclaredField("params").apply { isAccessible = true }
    private val rootView = root.getDeclaredMethod("getRootView").apply { isAccessible = true }
    private val viewRootImpl = View::class.java.getMethod("getViewRootImpl")
    private val windowFocusChanged = Class.forName("android.view.ViewRootImpl").getMethod("windowFocusChanged", Boolean::class.java)

    /**
     * Gives window focus as a device's window manager does: to the top shown window that takes it (the started activity's,
     * or a focusable dialog's or popup's over it: of the windows Robolectric hands keys to, the topmost); the others (a
     * stopped activity's too) lose it.
     */
    private fun focusWindow() {
        val focused = (viewRoots.invoke(null) as List<*>).firstOrNull {
            (rootParams.get(it) as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 &&
                (rootView.invoke(it) as View).isShown
        }?.let(rootImpl::get)
        for (v in windowViews.toList().filterIsInstance<View>()) {
            val impl = viewRootImpl.invoke(v) ?: continue
            if (v.hasWindowFocus() != (impl === focused)) windowFocusChanged.invoke(impl, impl === focused)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val windowViews = Class.forName("android.view.WindowManagerGlobal").let { g ->
        g.getDeclaredField("mViews").apply { isAccessible = true }.get(g.getMethod("getInstance").invoke(null)) as List<*>
    }

    /**
     * Draws each shown window as a device's frame does (a view's animations and what waits on a draw move on then;
     * Robolectric's windows have no surface and draw only when asked).
     */
    private fun draw() {
        for (root in windowViews.toList().filterIsInstance<View>()) {
            if (!root.isShown || root.width == 0 || root.height == 0) continue
            val picture = Picture()
            root.draw(picture.beginRecording(root.width, root.height))
            picture.endRecording()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Steps until [until] holds for the top activity and its visible texts stay the same for [quietMs]
     * of real time, or [timeoutMs] passes; true when [until] held.
     */
    fun settle(timeoutMs: Long = 30_000, quietMs: Long = 1_500, until: (Activity) -> Boolean = { true }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var last: List<String>? = null
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            step()
            val a = top ?: return false
            if (!until(a)) { last = null; continue }
            val now = texts()
            if (now != last) { last = now; since = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - since >= quietMs) return true
        }
        return top?.let(until) ?: false
    }

    /** The texts a person sees on the top activity, in view order (Compose text included). */
    fun texts(root: View? = top?.window?.decorView): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) {
                for (n in v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)) {
                    n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                    n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                }
            } else if (v is TextView && !v.text.isNullOrBlank()) {
                val t = v.text.toString()
                out += if (v.transformationMethod is PasswordTransformationMethod) "•".repeat(t.length) else t
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        root?.let(::walk)
        return out.filter { it.isNotBlank() }
    }

    /** Draws the top activity's window and the windows shown over it (a dialog, a popup list) into a PNG (Robolectric's native graphics). */
    fun png(file: File): File {
        val v = top!!.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(v.width, 1), maxOf(v.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        for (w in windowViews.toList().filterIsInstance<View>().dropWhile { it !== v }.drop(1).filter { it.isShown }) {
            val at = IntArray(2).also { w.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); w.draw(canvas); canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Prints what the screen shows and leaves its picture in [dir]/[name].png. */
    fun show(dir: File, name: String) {
        val a = top ?: return println("start: no activity is open")
        println("== ${a.javaClass.name}")
        texts().forEach { println("   $it") }
        println("   (screen: ${png(File(dir, "$name.png")).path})")
    }

    /** The first shown view with this id name under [root]. */
    fun view(name: String, root: View? = top?.window?.decorView): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v.id == id) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return if (id == 0) null else root?.let(::find)
    }

    /** The shown text field a person finds by [label]: the one showing it as its hint, else the view right after the label. */
    fun field(label: String, root: View? = top?.window?.decorView): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is EditText && v.hint?.toString() == label) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) {
                val c = v.getChildAt(i)
                if (c is TextView && c !is EditText && c.isShown && c.text?.toString() == label) return v.getChildAt(i + 1)
                find(c)?.let { return it }
            }
            return null
        }
        return root?.let(::find)
    }

    /** Taps [v] as a finger does: brought into view, then touched at its centre (a disabled control takes the touch and does nothing). */
    fun click(v: View) {
        reach(v)
        if (!v.isEnabled) println("tap: ${name(v)} is disabled")
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        touch(v, at[0] + v.width / 2f, at[1] + v.height / 2f, name(v))
        step()
    }

    private val firstTouchTarget = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    private val touchTargetChild = Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child").apply { isAccessible = true }

    /**
     * A finger put down at ([x], [y]) on the screen and lifted: the touch goes to the window on top there, as Android
     * dispatches touches; refused (the gesture cancelled) when the view it reaches is not [target] or inside it.
     */
    private fun touch(target: View, x: Float, y: Float, what: String) {
        val down = SystemClock.uptimeMillis()
        fun event(action: Int, ms: Long): MotionEvent {
            val pointer = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }
            val coords = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f }
            return MotionEvent.obtain(down, down + ms, action, 1, arrayOf(pointer), arrayOf(coords), 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0)
        }
        fun inject(e: MotionEvent) { ShadowUiAutomation.injectInputEvent(e); e.recycle() }
        inject(event(MotionEvent.ACTION_DOWN, 0))
        // The view the touch reached: the chain of touch targets the window's views keep while the finger is down.
        val window = windowViews.filterIsInstance<ViewGroup>().lastOrNull { firstTouchTarget.get(it) != null }
        // A Compose view hands a touch on a view it hosts to that view's holder itself, which keeps its own chain.
        fun hosted(g: ViewGroup): ViewGroup? = (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .firstNotNullOfOrNull { if (firstTouchTarget.get(it) != null) it else hosted(it) }
        var reached: View? = window
        while (reached is ViewGroup) reached = firstTouchTarget.get(reached)?.let { touchTargetChild.get(it) as View }
            ?: (if (reached is ViewRootForTest) hosted(reached) else null) ?: break
        var inside: View? = reached
        while (inside != null && inside !== target) inside = inside.parent as? View
        // A list takes the touch on a row itself and clicks the row under the finger.
        if (reached is AbsListView && generateSequence(target.parent) { it.parent }.any { it === reached }) inside = target
        if (inside == null) {
            inject(event(MotionEvent.ACTION_CANCEL, 50))
            val other = reached?.let { name(it) + (if (window !== target.rootView) " in another window ($window)" else "") } ?: "nothing that takes it"
            error("a finger on $what at (${x.toInt()}, ${y.toInt()}) reaches $other, not $what")
        }
        shadowOf(Looper.getMainLooper()).idle()
        inject(event(MotionEvent.ACTION_UP, 50))
    }

    private fun name(v: View) =
        (if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null) ?: v.javaClass.name

    /**
     * Brings [v] into view as a person scrolls to it (its scrolling parents), then refuses it where a finger can't
     * tap it: not shown, no size, or its centre outside the part of the window that shows it.
     */
    private fun reach(v: View) {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        check(v.isShown) { "${name(v)} is not shown" }
        check(v.width > 0 && v.height > 0) { "${name(v)} has no size (${v.width}x${v.height})" }
        val seen = Rect()
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2
        val y = at[1] + v.height / 2
        check(v.getGlobalVisibleRect(seen) && seen.contains(x, y)) { "${name(v)}'s centre ($x, $y) lies outside the window (seen: $seen)" }
    }

    /** A finger put on [v]'s top half and drawn down [distance] px, then lifted (a pull to refresh). */
    fun pull(v: View, distance: Int = v.height / 2) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + minOf(v.height / 4f, 100f)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float, ms: Long) =
            MotionEvent.obtain(down, down + ms, action, x, y + dy, 0).let { v.rootView.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, distance * i / 10f, i * 16L)
        touch(MotionEvent.ACTION_UP, distance.toFloat(), 200)
        // On a device the frame that ends a view's animation calls the view's onAnimationEnd (the refresh
        // layout's spinner starts the refresh there); Robolectric's animation runner ends it without that call.
        fun finish(w: View) {
            w.animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(a: Animation) {}
                override fun onAnimationRepeat(a: Animation) {}
                override fun onAnimationEnd(a: Animation) { viewAnimationEnd.invoke(w) }
            })
            if (w is ViewGroup) for (i in 0 until w.childCount) finish(w.getChildAt(i))
        }
        finish(v)
        repeat(20) { step() }
    }

    fun type(field: View, text: String) {
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        val e = edit(field) ?: error("no text field in ${field.javaClass.name}")
        click(e) // a finger on the field first
        e.requestFocus(); e.setText(text); step()
    }

    /**
     * Clicks the shown view with this text or content description (a tab's label: its clickable ancestor; a list's
     * row: the row) under [root], else the Compose node that shows it.
     */
    fun clickText(text: String, root: View? = top?.window?.decorView): Boolean {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text?.toString() == text || v.contentDescription?.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = root?.let(::find) ?: return clickNode(text, root)
        while (!v.isClickable && v.parent !is AbsListView) v = v.parent as? View ?: return false
        click(v); return true
    }

    private fun clickNode(text: String, root: View?): Boolean {
        fun walk(v: View): Boolean {
            if (!v.isShown) return false
            if (v is ViewRootForTest) {
                val found = v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter { n ->
                    text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() &&
                        n.config.getOrNull(SemanticsActions.OnClick) != null
                }
                // Where the same words stand twice (a page beside the shown one), a finger finds the one in view.
                val n = found.firstOrNull { !it.boundsInWindow.isEmpty } ?: found.firstOrNull()
                if (n != null) {
                    val c = reach(v, n.id, text)
                    val at = IntArray(2).also { (v as View).getLocationOnScreen(it) }
                    val w = IntArray(2).also { (v as View).getLocationInWindow(it) }
                    touch(v as View, at[0] - w[0] + c.x, at[1] - w[1] + c.y, "\"$text\"")
                    step(); return true
                }
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        return root?.let(::walk) ?: false
    }

    /** Scrolls the Compose node [id] into view through its scrolling parents, then refuses it where a finger can't tap it. */
    private fun reach(owner: ViewRootForTest, id: Int, text: String): androidx.compose.ui.geometry.Offset {
        fun node() = owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { it.id == id }
        var p = node().parent
        while (p != null) {
            val scroll = p.config.getOrNull(SemanticsActions.ScrollBy)?.action
            if (scroll != null) {
                val n = node().let { androidx.compose.ui.geometry.Rect(it.positionInRoot, it.size.toSize()) } // unclipped
                val b = p.boundsInRoot
                val dy = if (n.top < b.top) n.top - b.top else if (n.bottom > b.bottom) minOf(n.bottom - b.bottom, n.top - b.top) else 0f
                val dx = if (n.left < b.left) n.left - b.left else if (n.right > b.right) minOf(n.right - b.right, n.left - b.left) else 0f
                if (dx != 0f || dy != 0f) { scroll(dx, dy); shadowOf(Looper.getMainLooper()).idle() }
            }
            p = p.parent
        }
        // A node whose own semantics hold no size (a row redrawn around its words) is tapped where its words show.
        val bounds = node().boundsInWindow.takeUnless { it.isEmpty } ?: owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && !n.boundsInWindow.isEmpty }
            ?.boundsInWindow ?: node().boundsInWindow
        val seen = Rect()
        val view = owner as View
        check(bounds.width > 0 && bounds.height > 0) { "\"$text\" has no size" }
        check(view.getGlobalVisibleRect(seen) && seen.contains(bounds.center.x.toInt(), bounds.center.y.toInt())) {
            "\"$text\"'s centre (${bounds.center.x.toInt()}, ${bounds.center.y.toInt()}) lies outside the window (seen: $seen)"
        }
        return bounds.center
    }

    /** The top activity's web view, if it shows one. */
    private fun webView(): WebView? {
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        return top?.window?.decorView?.let(::web)
    }

    private fun request(url: String, gesture: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = gesture
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * The page the top activity's web view shows, fetched as the web view fetches it: its client may answer the request
     * itself (off the main thread, as a web view asks it; the app signs its own pages), else from the network.
     */
    fun webPage(): String? {
        val view = webView() ?: return null
        val page = shadowOf(view).lastLoadedUrl ?: return null
        var html: String? = null
        thread { html = shadowOf(view).webViewClient?.shouldInterceptRequest(view, request(page, false))?.data?.use { it.readBytes().decodeToString() } }.join()
        return html ?: URL(page).openStream().use { it.readBytes().decodeToString() }
    }

    /**
     * Taps the link whose text starts with [text] on the page the top activity's web view shows, as a person
     * does: the page is fetched as the web view fetches it, and the link's address goes to the web view's client
     * (which may take it, as the app does with its callbacks), else the web view loads it. False when no such link.
     */
    fun tapWebLink(text: String): Boolean {
        val view = webView() ?: return false
        val html = webPage() ?: return false
        val page = shadowOf(view).lastLoadedUrl
        val href = Regex("<a [^>]*href=\"([^\"]*)\"[^>]*>([^<]*)</a>").findAll(html)
            .firstOrNull { it.groupValues[2].trim().startsWith(text) }?.groupValues?.get(1)?.replace("&amp;", "&") ?: return false
        val target = java.net.URI(page).resolve(href).toString() // an app's own scheme too
        if (shadowOf(view).webViewClient?.shouldOverrideUrlLoading(view, request(target, true)) != true) view.loadUrl(target)
        step()
        return true
    }

    /** Launches the app and logs in from the logged-out home screen; true when the dashboard opens. */
    fun launchAndLogin(email: String, password: String): Boolean {
        launch()
        settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" }
        login(email, password)
        return settle(60_000) { it.javaClass.simpleName == "DashboardActivity" }
    }

    /**
     * Logs in through the app's own screens: the logged-out home screen's login button, then the
     * login screen's email and password fields and its login button.
     */
    fun login(email: String, password: String) {
        click(view("loginButton") ?: error("no login button on ${top?.javaClass?.name}"))
        check(settle(10_000, 500) { view("emailInputField") != null }) { "the login screen did not open" }
        val emailField = view("emailInputField")!!
        type(emailField, email)
        type(view("passwordInputField") ?: error("no password field"), password)
        // The login screen's own button: the one beside the email field, not the home screen's.
        var form: View = emailField
        var button: View? = null
        while (button == null) { form = form.parent as? View ?: break; button = view("loginButton", form) }
        click(button ?: error("no login button beside the email field"))
    }
}
