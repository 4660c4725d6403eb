package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey

import dev.enro.core.present

import kotlinx.coroutines.delay

// Presents the loading view, or waits briefly when it is not to be shown
internal class LoadingViewPresenter(
    private val showLoadingView: Boolean,
    private val activity: LiveSplitsHandlingActivity,
) {
    /**
     * Both branches suspend the caller; when no view is shown it still waits 50 ms.
     */
    suspend fun run() {
        if (showLoadingView) {
            // The key is given a single-space title.
            activity.navigation.present(RobotLoadingViewNavigationKey(" ", 30000L))
        } else {
            delay(50)
        }
    }
}
