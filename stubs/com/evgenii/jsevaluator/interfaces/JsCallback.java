// Stand-in for JsEvaluator's JsCallback: receives a script's result as text, or its error message.
package com.evgenii.jsevaluator.interfaces;

public interface JsCallback {
    void onResult(String value);

    void onError(String errorMessage);
}
