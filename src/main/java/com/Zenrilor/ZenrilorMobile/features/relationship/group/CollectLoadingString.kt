/*
 * Suspends while collecting the view model's loading strings, so that a loading view is shown or
 * hidden as each value arrives.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Collect the loading string events.
 */
internal suspend fun ExpectedGroupMembersFragment.collectLoadingString(scope: CoroutineScope) {
    // Mutable holder that starts empty and is shared with the collector, so the current loading
    // view persists between emissions.
    val loadingView = Ref.ObjectRef<LoadingView?>()
    viewModel.loadingString.collect(LoadingStringCollector(loadingView, scope, this))
}
