/*
 * Shows a fragment snackbar on the activity's root coordinator layout, anchored above a visible
 * FAB.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.view.View

import androidx.fragment.app.Fragment

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.snackbar.Snackbar

internal fun Fragment.showSnackBar(
    text: String,
    length: Int,
    block: ((Snackbar) -> Unit)? = null,
) {
    // Falls back to the fragment's view, which requireView demands exists.
    val activityView =
        requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
            ?: requireView()

    val snackBar =
        Snackbar.make(activityView, text, length)

    activityView.findViewById<View>(R.id.fab)
        ?.takeIf {
            it.visibility == View.VISIBLE
        }?.let(snackBar::setAnchorView)

    // Runs before show, so callers may replace the anchor or add actions.
    block?.invoke(snackBar)

    snackBar.show()
}
