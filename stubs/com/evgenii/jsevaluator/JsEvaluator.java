// Stand-in for JsEvaluator (js-evaluator-for-android, a hidden WebView there).
// Runs the script with Mozilla Rhino (org.mozilla:rhino) and hands the result, as text, to the callback on the main
// thread.
package com.evgenii.jsevaluator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.evgenii.jsevaluator.interfaces.JsEvaluatorInterface;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

public class JsEvaluator implements JsEvaluatorInterface {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public JsEvaluator(Context context) {
        this.context = context;
    }

    /** Evaluates jsCode, then calls its function `name` with the arguments. */
    @Override
    public void callFunction(String jsCode, JsCallback resultCallback, String name, Object... args) {
        String result = null;
        String error = null;
        // Rhino runs the script at once on the caller's thread, with only JavaScript's standard
        // objects and no browser globals such as window or document, unlike the library's WebView.
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateString(scope, jsCode, "script", 1, null);
            Object function = scope.get(name, scope);
            if (!(function instanceof Function)) {
                error = name + " is not a function";
            } else {
                Object[] jsArgs = new Object[args.length];
                for (int i = 0; i < args.length; i++) jsArgs[i] = org.mozilla.javascript.Context.javaToJS(args[i], scope);
                result = org.mozilla.javascript.Context.toString(((Function) function).call(cx, scope, scope, jsArgs));
            }
        } catch (RhinoException e) {
            error = e.getMessage();
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        final String value = result;
        final String message = error;
        mainHandler.post(() -> {
            if (message != null) resultCallback.onError(message); else resultCallback.onResult(value);
        });
    }

    @Override
    public WebView getWebView() {
        // No script ever runs in this view, since callFunction uses only Rhino, whereas the
        // library evaluates its scripts in its WebView.
        if (webView == null) webView = new WebView(context);
        return webView;
    }
}
