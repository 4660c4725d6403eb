/*
 * Turns the recognizer callback interface into coroutine SharedFlows. Each callback launches a
 * coroutine in the supplied scope that emits its argument to a matching flow, so the caller
 * returns at once and collectors receive the event later. These flows use default parameters with
 * no replay or buffer, so an event emitted while nobody collects is lost. Recognizer exceptions
 * are only logged and never reach a flow.
 */
package com.microblink.camera.ui.internal

import com.microblink.CameraRecognizerCallback
import com.microblink.Media
import com.microblink.RecognizerResult
import com.microblink.core.ScanResults
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class CameraRecognizerCallbackFlowCompat(
    private val coroutineScope: CoroutineScope
) : CameraRecognizerCallback {

    /**
     * Results and media travel together as one Pair, so collectors get both from a single
     * emission.
     */
    private val _recognizerDoneFlow = MutableSharedFlow<Pair<ScanResults, Media>>()
    internal val recognizerDone: SharedFlow<Pair<ScanResults, Media>> = _recognizerDoneFlow

    private val _recognizerResult = MutableSharedFlow<RecognizerResult>()
    val recognizerResult: SharedFlow<RecognizerResult> = _recognizerResult

    private val _confirmPicture = MutableSharedFlow<File>()
    val confirmPicture: SharedFlow<File> = _confirmPicture

    private val _onPermissionDenied = MutableSharedFlow<Unit>()
    val onPermissionDenied: MutableSharedFlow<Unit> = _onPermissionDenied

    private val _onPreviewStarted = MutableSharedFlow<Unit>()
    val onPreviewStarted: MutableSharedFlow<Unit> = _onPreviewStarted

    private val _onPreviewStopped = MutableSharedFlow<Unit>()
    val onPreviewStopped: MutableSharedFlow<Unit> = _onPreviewStopped

    private val _onException = MutableSharedFlow<Throwable>()
    val onException: MutableSharedFlow<Throwable> = _onException

    override fun onConfirmPicture(file: File) {
        // Emitting inside launch keeps the callback non-blocking, since emit suspends until every
        // current collector has taken the value.
        coroutineScope.launch {
            _confirmPicture.emit(file)
        }
    }

    override fun onException(throwable: Throwable) {
        coroutineScope.launch {
            _onException.emit(throwable)
        }
    }

    override fun onPermissionDenied() {
        coroutineScope.launch {
            _onPermissionDenied.emit(Unit)
        }
    }

    override fun onPreviewStarted() {
        coroutineScope.launch {
            _onPreviewStarted.emit(Unit)
        }
    }

    override fun onPreviewStopped() {
        coroutineScope.launch {
            _onPreviewStopped.emit(Unit)
        }
    }

    override fun onRecognizerDone(results: ScanResults, media: Media) {
        coroutineScope.launch {
            _recognizerDoneFlow.emit(Pair(results, media))
        }
    }

    override fun onRecognizerException(e: Throwable) {
        // A throwable with a null message is logged with fixed text instead.
        logRecognizerUIError(e.message ?: "Unknown Recognizer Exception")
    }

    override fun onRecognizerResultsChanged(result: RecognizerResult) {
        // Logged once here and again inside the coroutine, so the two entries show when the
        // callback arrived and when the emit actually ran.
        logRecognizerUIDebug("onRecognizerResultsChanged: $result")
        coroutineScope.launch {
            logRecognizerUIDebug("emit onRecognizerResultsChanged: $result")
            _recognizerResult.emit(result)
        }
    }
}
