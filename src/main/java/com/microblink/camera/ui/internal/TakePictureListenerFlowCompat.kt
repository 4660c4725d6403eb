/*
 * Turns callback-style capture into a SharedFlow: each captured BitmapResult is emitted from a new
 * coroutine in the given scope, and capture exceptions are only logged.
 */
package com.microblink.camera.ui.internal

import com.microblink.BitmapResult
import com.microblink.CameraCaptureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class TakePictureListenerFlowCompat(private val coroutineScope: CoroutineScope) :
    CameraCaptureListener {

    /**
     * With no replay or buffer, emit suspends until every collector takes the value, and a result
     * that arrives while nothing is collecting is dropped.
     */
    private val _bitmapResultSharedFlow: MutableSharedFlow<BitmapResult> = MutableSharedFlow()
    internal val bitmapResultFlow: SharedFlow<BitmapResult> = _bitmapResultSharedFlow
    override fun onCaptured(results: BitmapResult) {
        coroutineScope.launch {
            _bitmapResultSharedFlow.emit(results)
        }
    }

    override fun onException(e: Throwable) {
        logRecognizerUIError("Unable to capture frame")
    }
}
