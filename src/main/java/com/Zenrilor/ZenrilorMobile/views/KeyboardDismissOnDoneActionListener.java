/*
 * Hides the on-screen keyboard when a text field reports a next or done action, or a key-down with
 * no action id. The listener uses the activity it is constructed with to reach the input method
 * service. A true return tells the TextView the action was handled.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class KeyboardDismissOnDoneActionListener implements TextView.OnEditorActionListener {
    /**
     * Held for the listener's lifetime and used only to look up the input method system service.
     */
    private Activity activity;

    public KeyboardDismissOnDoneActionListener(Activity activity) {
        this.activity = activity;
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The service lookup may return null, and the hide request is only sent while an input
        // method is active.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard on the next and done actions, and on a key-down event when no action is given.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next and done both hide the keyboard and return true, so the TextView's own handling of
        // those actions is skipped.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_DONE:
                this.hideKeyboard(v);
                return true;
        }

        // With IME_NULL the event may be null, so it is checked first. Only key-down hides the
        // keyboard, and the matching key-up falls through to false.
        if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.hideKeyboard(v);
            return true;
        }

        return false;
    }
}
