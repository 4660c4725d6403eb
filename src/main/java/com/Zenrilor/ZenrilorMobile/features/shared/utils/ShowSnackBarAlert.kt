/*
 * Shows a long snackbar under the given view, with wrapContentAndAlignCenter applied before it
 * appears.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.view.View

import com.Zenrilor.ZenrilorMobile.utils.wrapContentAndAlignCenter
import com.google.android.material.snackbar.Snackbar

internal fun showSnackBarAlert(
    parentView: View,
    message: CharSequence,
) {
    val snackBar = Snackbar
        .make(
            parentView,
            message,
            Snackbar.LENGTH_LONG,
        )
    // Applied before show so it takes effect at first display.
    snackBar.wrapContentAndAlignCenter()
    snackBar.show()
}
