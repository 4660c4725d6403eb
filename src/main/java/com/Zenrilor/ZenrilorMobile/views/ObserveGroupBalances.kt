package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

//Initial UI Updates during lifecycle onResume
// Refreshes once, then cancels the enclosing launch scope so it does not repeat.
suspend fun GroupBalancesScreen.observeGroupBalances(scope: CoroutineScope) {
    // Cancelling after the first refresh stops repeatOnLifecycle from running updateBalances again
    // on each later resume.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        updateBalances()
        // Kept after updateBalances so the refresh completes before the scope is torn down.
        scope.cancel()
    }
}
