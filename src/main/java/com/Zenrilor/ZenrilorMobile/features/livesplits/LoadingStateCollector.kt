/*
 * Collects a Boolean loading flow and mirrors each value on the activity: true shows the loading
 * view, false hides it.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom FlowCollector for loading state
 */
internal class LoadingStateCollector(
    private val activity: LiveSplitsHandlingActivity,
) : FlowCollector<Boolean> {

    override suspend fun emit(loading: Boolean) {
        if (loading) {
            activity.showLoadingView()
        } else {
            activity.hideLoadingView()
        }
    }
}
