/*
 * When enabled, waits briefly, hides the keyboard and presents a robot loading screen labelled
 * with the uploading text through the fragment's navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import dev.enro.core.present
import kotlinx.coroutines.delay

private class LoadingNavigationDelay(
    private val showLoadingView: Boolean,
    private val fragment: AddExpenseRootFragment
) {
    suspend fun start() {
        // With showLoadingView false nothing happens, not even the delay.
        if (!showLoadingView) return

        // If the calling coroutine is cancelled within these 250 ms, neither the keyboard is
        // hidden nor the loading screen shown.
        delay(250)

        UIUtilities.hideKeyboard(fragment.activity)
        fragment.navigation.present(RobotLoadingViewNavigationKey(fragment.getString(R.string.uploading)))
    }
}
