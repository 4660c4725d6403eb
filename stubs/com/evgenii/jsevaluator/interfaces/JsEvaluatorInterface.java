// Stand-in for JsEvaluator's JsEvaluatorInterface: runs a function of a JavaScript source.
package com.evgenii.jsevaluator.interfaces;

import android.webkit.WebView;

public interface JsEvaluatorInterface {
    void callFunction(String jsCode, JsCallback resultCallback, String name, Object... args);

    WebView getWebView();
}
