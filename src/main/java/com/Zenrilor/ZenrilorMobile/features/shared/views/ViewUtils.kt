/*
 * Holds an editor-action listener that runs a callback when the user finishes typing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

object ViewUtils {

    class OnDoneListener(private val onDone: () -> Unit) : TextView.OnEditorActionListener {
        // Treats an Enter key-down, Done and Next as completing the input.
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // With IME_NULL a null event fails the first test; returning true consumes the action,
            // and false leaves default handling in place.
            return if ((actionId == EditorInfo.IME_NULL && event?.action == 0) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                onDone()
                true
            } else {
                false
            }
        }
    }
}
