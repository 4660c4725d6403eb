/*
 * A synthetic destination, so no screen is opened: process runs once in the opener's context,
 * picks a parent view, builds the snackbar from the key's message and length, and shows it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.view.View

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.google.android.material.snackbar.Snackbar

import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.synthetic.SyntheticDestination

/**
 * Shows the key's message in a snackbar over the opening screen's activity, above the fab while
 * it shows.
 */
@NavigationDestination(SnackbarNavigationKey::class)
class SnackbarNavigationDestination : SyntheticDestination<SnackbarNavigationKey>() {
    override fun process() {
        val activity = navigationContext.activity
        // When the activity has no view with that id, the window's content view is the parent, so
        // make always gets a view to attach to.
        val root = activity.findViewById<View>(R.id.rootCoordinatorLayout)
            ?: activity.findViewById(android.R.id.content)
        val snackbar = Snackbar.make(root, key.message.resolve(activity), key.length)
        // A hidden or gone fab is skipped, so the snackbar is never anchored above empty space.
        activity.findViewById<View>(R.id.fab)
            ?.takeIf { it.visibility == View.VISIBLE }
            ?.let(snackbar::setAnchorView)
        snackbar.show()
    }
}
