/*
 * Runs one named function from a JavaScript file bundled as a raw resource. The constructor reads
 * the whole script into memory and prepares the evaluator's WebView. Each callFunction then posts
 * a call to that function, with the caller's argument, onto the main thread, and the result comes
 * back through the callback.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebViewClient;

import androidx.annotation.RawRes;

import com.evgenii.jsevaluator.JsEvaluator;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.evgenii.jsevaluator.interfaces.JsEvaluatorInterface;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class JsEvaluatorWrapper {
    private Handler mainThreadHandler;
    private JsEvaluatorInterface jsEvaluator;

    private String script;
    private String functionName;

    public JsEvaluatorWrapper(final Context context, final @RawRes  int scriptId, String functionName) {
        this.functionName = functionName;
        mainThreadHandler = new Handler(context.getMainLooper());
        jsEvaluator = new JsEvaluator(context);
        // If reading fails, the error goes to Crashlytics and script stays null, which turns every
        // later callFunction into a no-op whose callback never fires.
        try {
            String line;
            InputStream raw = context.getResources().openRawResource(scriptId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            this.script = sb.toString();
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // WebView work is posted to the main looper because Android requires WebViews to be used
        // on the UI thread.
        mainThreadHandler.post(() -> {
            jsEvaluator.getWebView().setWebViewClient(new WebViewClient());
        });
    }

    public void callFunction(String jsCode, JsCallback callback) {
        if (this.script != null) {
            mainThreadHandler.post(() ->
                    jsEvaluator.callFunction(this.script, callback, this.functionName, jsCode));
        }
    }
}
