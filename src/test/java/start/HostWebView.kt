// The host's part: a device's WebView answers evaluateJavascript later, on the main thread, with the script's result
// as JSON ("null" when there is none or the script fails); Robolectric's keeps the callback and never answers.
package start

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView loads no page, so a script runs (Mozilla Rhino) in an empty page: a window with nothing set. */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        val cx = Context.enter()
        val result = try {
            cx.optimizationLevel = -1
            val window = cx.initStandardObjects()
            ScriptableObject.putProperty(window, "window", window)
            val value = cx.evaluateString(window, script, "page", 1, null)
            if (value == null || value is Undefined) "null" else NativeJSON.stringify(cx, window, value, null, null).toString()
        } catch (e: RhinoException) {
            "null"
        } finally {
            Context.exit()
        }
        if (callback != null) Handler(Looper.getMainLooper()).post { callback.onReceiveValue(result) }
    }
}
