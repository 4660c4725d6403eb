package com.Zenrilor.ZenrilorMobile.data.greendao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * A listener to notify, when new data is available.
 *
 * Includes mechanisms to trigger updates from async environment.
 */
class DataUpdateListener(
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    /**
     * Replay 1 with DROP_OLDEST means tryEmit never fails, and a burst of signals collapses into
     * one replayed reload.
     */
    private val pendingUpdateFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun onNewDataAvailable() {
        // We don't care about the message,
        // we just want the shared flow to re-trigger.
        pendingUpdateFlow.tryEmit(true)
    }

    /**
     * load runs once on the caller's thread for the initial value, then again for each signal
     * while subscribed.
     */
    fun <T> registerSource(load: () -> T): StateFlow<T> = pendingUpdateFlow.map {
        load()
    }.stateIn(
        coroutineScope, SharingStarted.WhileSubscribed(0), load()
    )
}
