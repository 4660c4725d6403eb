/*
 * Shows a snackbar after a delay, anchored above a visible FAB.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.os.Handler
import android.os.Looper
import android.view.View

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.snackbar.Snackbar

internal fun showSnackBarWithDelay(
    delay: Long,
    parentView: View,
    text: String,
    length: Int,
    block: ((Snackbar) -> Unit)? = null,
) {
    // Posting to the main looper builds and shows it on the UI thread after delay milliseconds.
    Handler(Looper.getMainLooper()).postDelayed({
        val snackBar = Snackbar.make(parentView, text, length)
        // Only parentView's subtree is searched for the FAB.
        parentView.findViewById<View>(R.id.fab)?.takeIf {
            it.visibility == View.VISIBLE
        }?.let(snackBar::setAnchorView)
        block?.invoke(snackBar)
        snackBar.show()
    }, delay)
}
