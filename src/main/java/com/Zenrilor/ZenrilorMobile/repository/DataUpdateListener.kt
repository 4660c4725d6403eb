package com.Zenrilor.ZenrilorMobile.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DataUpdateListener {

    // Pending-update flag. replay = 1 + DROP_OLDEST keeps only the latest signal:
    // rapid duplicates collapse into one, and a subscriber that starts collecting
    // after a signal still sees it and reloads.
    private val pendingUpdateFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Called whenever fresh data is available; every registered source reloads.
    fun onNewDataAvailable() {
        // With replay 1 and DROP_OLDEST, tryEmit never suspends and always succeeds, so this can
        // be called outside a coroutine.
        pendingUpdateFlow.tryEmit(true)
    }

    // Each registered source reloads whenever a new-data signal arrives, and the
    // consumer simply reads the resulting StateFlow, which starts with an initial load.
    fun <T> registerSource(
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        load: () -> T,
    ): StateFlow<T> {
        val flow = pendingUpdateFlow.map { load() }
        // The initial value runs load() synchronously on the caller's thread; later loads run in
        // scope, and only while someone collects.
        return flow.stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            load()
        )
    }
}
