/*
 * Holds the state of a camera receipt-scanning screen and turns camera and recognizer events into
 * UI state, one-shot UI actions and a final scan result. Callbacks arrive as flows from the two
 * listener adapters; their collectors write into the shared RecognizerState. A collector on
 * scanUIState maps the whole RecognizerState into viewState after every change. Commands for the
 * UI, such as taking a picture or starting the recognizer, go out on action, and success or
 * cancellation goes out on cameraRecognizerResults. Nothing is observed until initialize() runs,
 * so it must be called once before the other entry points are used.
 */
package com.microblink.camera.ui.internal

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.microblink.BlinkReceiptSdk
import com.microblink.EdgeDetectionResult
import com.microblink.FrameResults
import com.microblink.MerchantRecognizerResult
import com.microblink.ScanOptions
import com.microblink.TakePictureResult
import com.microblink.camera.ui.CameraCharacteristics
import com.microblink.camera.ui.CameraRecognizerResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Core state holder in charge of processing all the operations of camera initialization, recognizer initialization, taking pictures,
 * managing state which effects UI rendering
 *
 * This state holder handles two types of incoming event required to update UI elements and states for rendering,
 * A. User events for example - take picture, confirm image etc
 * B. External events such as camera recognizer initialized, permission granted etc
 *
 * In order to update the UI it performs the following steps:
 * A. handles incoming events
 * B. handles state changes of UI rendering states and other internal states
 * C. updates UI rendering states
 */
internal class RecognizerScanViewModel(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Starts as null so that the collector in permissionGranted waits until initialize() stores
     * the real options before it asks the UI to start the recognizer.
     */
    private val _scanOptionsMutable = MutableStateFlow<ScanOptions?>(null)

    /**
     * Written only by the scanUIState collector, and always on the main thread.
     */
    private val _viewStateMutable = MutableLiveData<ScanUIModel>()
    internal val viewState: LiveData<ScanUIModel> = _viewStateMutable

    /**
     * Mutable state shared by every collector and UI action below; all of them write to it from
     * coroutines in viewModelScope.
     */
    internal val recognizerState = RecognizerState()

    /**
     * This flow has no replay and no buffer. If nothing is collecting when a result is emitted,
     * that Success or Cancelled result is dropped.
     */
    private val _cameraRecognizerResults = MutableSharedFlow<CameraRecognizerResults>()
    internal val cameraRecognizerResults: SharedFlow<CameraRecognizerResults> =
        _cameraRecognizerResults

    private val takePictureListener = TakePictureListenerFlowCompat(viewModelScope)
    internal val cameraRecognizerListener = CameraRecognizerCallbackFlowCompat(viewModelScope)

    /**
     * The single extra buffer slot lets one pending action be queued without suspending the
     * emitter while a collector is busy. As with any SharedFlow without replay, an action emitted
     * with no collector is lost.
     */
    internal val _action = MutableSharedFlow<RecognizerAction>(extraBufferCapacity = 1)
    internal val action: SharedFlow<RecognizerAction> = _action.asSharedFlow()

    /**
     * Frame and merchant results are kept here as their latest values so the combine below can
     * re-map receipt data whenever either one changes.
     */
    private val frameResultFlow = MutableStateFlow<FrameResults?>(null)
    private val merchantResultFlow = MutableStateFlow<MerchantRecognizerResult?>(null)
    private val uiMapper = RecognizerUiMapper(
        cameraCharacteristics.tooltipCharacteristics.maxFramesShowAlignHint,
        cameraCharacteristics.tooltipCharacteristics.maxFramesMultiplePhotosHint,
        cameraCharacteristics.tooltipCharacteristics.maxFramesLongReceiptAddPhotosHint,
        cameraCharacteristics.tooltipCharacteristics.minFramesMissingDataTooltip,
        displayTooltips = cameraCharacteristics.tooltipCharacteristics.displayTooltips
    )

    /**
     * Kotlin runs this block between the uiMapper and receiptDataMapper initializers, in
     * declaration order. It sets the configuration that recognizerUIConfig() later reads when
     * deciding whether to request permission.
     */
    init {
        BlinkReceiptSdk.frameResults(true)
        recognizerState.cameraCharacteristics = cameraCharacteristics
    }

    private val receiptDataMapper = ScanCharacteristicsOptionMapper(
        cameraCharacteristics.receiptCharacteristics.items
    )

    private fun cameraPermissionGranted() =
        ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * StateFlow skips a value equal to the current one, so setting the same state twice does not
     * remap. The onEach sits upstream of flowOn(Dispatchers.Main), so the LiveData is set on the
     * main thread.
     */
    private fun initRecognizerStateObservers() {
        recognizerState.scanUIState.onEach { scanUIState ->
            logRecognizerUIDebug("Scan UI state change to $scanUIState")
            _viewStateMutable.value = uiMapper.map(recognizerState)
        }.flowOn(Dispatchers.Main).launchIn(viewModelScope)
    }

    private fun initRecognizerViewObservers() {

        // The image is stored before the state switches to CapturedFrame, so a later
        // confirmImage() finds it. The blurry() flag travels with the state.
        takePictureListener.bitmapResultFlow.filter { bitmapResult -> bitmapResult is TakePictureResult }
            .onEach { bitmapResult ->
                val result = bitmapResult as TakePictureResult
                recognizerState.currentImage = result
                recognizerState.scanUIState.value =
                    ScanUIState.CapturedFrame(result, result.blurry())
            }
            .launchIn(viewModelScope)

        // Collects completion event from the camera recognizer overlay
        cameraRecognizerListener.recognizerDone.onEach { recognizerDone ->
            _cameraRecognizerResults.emit(CameraRecognizerResults.Success(recognizerDone.first, recognizerDone.second))
        }.launchIn(viewModelScope)

        cameraRecognizerListener.recognizerResult.onEach { result ->
            when (result) {
                is MerchantRecognizerResult -> {
                    merchantResultFlow.value = result
                }

                is FrameResults -> {
                    frameResultFlow.value = result
                }

                is EdgeDetectionResult -> {
                    // A state code of 1 shows the move-closer hint and any other code hides it.
                    // Outside Scanning the hint is always hidden, whatever the code.
                    val edgeDetectionState = result.state()
                    // If we are in scanning mode we should send move closer event on each edge detection
                    if (recognizerUIState().value is ScanUIState.Scanning) {
                        logRecognizerUIDebug("EDGE_DETECTION Collected $result")
                        val move = if (edgeDetectionState.state() == 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        _action.emit(RecognizerAction.MoveCloserSuggestion(move))
                    } else {
                        // If not we should hide the suggestion
                        _action.emit(RecognizerAction.MoveCloserSuggestion(View.GONE))
                    }
                }

                else -> {
                    logRecognizerUIDebug("RecognizerResult Collected $result")
                }
            }
        }.launchIn(viewModelScope)

        // The copy(...) calls here and below change only cameraPreviewState and keep torch and
        // other view fields.
        cameraRecognizerListener.onPreviewStarted.onEach { _ ->
            recognizerState.recognizerViewState.value = recognizerState.recognizerViewState.value.copy(cameraPreviewState = CameraPreviewState.PREVIEW_STARTED)
         }.launchIn(viewModelScope)

        cameraRecognizerListener.onPreviewStopped.onEach { _ ->
            recognizerState.recognizerViewState.value = recognizerState.recognizerViewState.value.copy(cameraPreviewState = CameraPreviewState.PREVIEW_STOPPED)
        }.launchIn(viewModelScope)

        cameraRecognizerListener.onPermissionDenied.onEach { _ ->
            recognizerState.recognizerViewState.value = recognizerState.recognizerViewState.value.copy(cameraPreviewState = CameraPreviewState.PERMISSION_DENIED)
        }.launchIn(viewModelScope)

        // Both flows start at null, so combine emits (null, null) at once and the filter drops it.
        // Once a FrameResults arrives, (frame, null) passes, and each later update of either flow
        // re-maps using the latest of both.
        combine(frameResultFlow, merchantResultFlow) { frameResultFlow, merchantResultFlow ->
            Pair(frameResultFlow, merchantResultFlow)
        }.filter { it.first != null || it.second != null }.onEach { (frameResults, merchantRecognizerResult) ->
            recognizerState.scanCharacteristic.value =
                receiptDataMapper.mapReceiptDataItemFromFrameResult(frameResults, merchantRecognizerResult)
        }.launchIn(viewModelScope)
    }

    // Initialize the UI state based on the camera permission
    private fun initializeUIState() {
        // The permission is checked when initialize() runs. The result decides whether the first
        // state is Scanning or NoCameraPermission.
        if (cameraPermissionGranted()) {
            permissionGranted()
        } else {
            permissionDenied()
        }
        logRecognizerUIDebug("Initialize UI State ${recognizerState.scanUIState.value}")
    }

    // Field accessors that we can expose safely to composable functions without exposing primary state
    internal val previousFrameOverlayPercentage: Float
        get() = cameraCharacteristics.previousFrameOverlayPercentage
    /**
     * These accessors return the live MutableStateFlows, so callers can both read and write the
     * scan state.
     */
    internal fun recognizerUIState(): MutableStateFlow<ScanUIState> =
        recognizerState.scanUIState
    internal val scanRegion: RectF
        get() = cameraCharacteristics.scanRegion
    internal fun recognizerReceiptData(): MutableStateFlow<List<ScanCharacteristicItem>> =
        recognizerState.scanCharacteristic
    internal fun recognizerViewState(): MutableStateFlow<RecognizerViewState> =
        recognizerState.recognizerViewState
    internal fun recognizerUIConfig(): CameraCharacteristics? =
        recognizerState.cameraCharacteristics

    // Actions that can be invoked from UI

    // Action we perform on UI when scan is canceled
    internal fun cancelScan() {
        // The emit runs in a coroutine because SharedFlow.emit suspends.
        viewModelScope.launch {
            _cameraRecognizerResults.emit(CameraRecognizerResults.Cancelled)
        }
    }

    // When confirm image is pressed
    internal fun confirmImage() {
        // The counter goes up at once, even when no current image exists. For example,
        // framesScanned goes from 2 to 3 and then the error is logged.
        recognizerState.scanSessionState.value = recognizerState.scanSessionState.value.copy(
            framesScanned = recognizerState.scanSessionState.value.framesScanned + 1
        )
        viewModelScope.launch {
            recognizerState.currentImage?.let {
                recognizerState.scanUIState.value = ScanUIState.ConfirmingCapturedFrame(
                    it
                )
            } ?: logRecognizerUIError("No current image found in state")
        }
    }

    // Toggle torch
    internal fun toggleTorch() {
        // Reading the value once and writing a copy flips only torch. For example, a value of
        // false becomes true.
        val currentState = recognizerState.recognizerViewState.value
        logRecognizerUIDebug("Toggle torch current value is ${currentState.torch} updating value to ${!currentState.torch}")
        recognizerState.recognizerViewState.value = recognizerState.recognizerViewState.value.copy(
            torch = !currentState.torch
        )
    }

    // Initiate user intended retake image operation
    internal fun retakeImage() {
        viewModelScope.launch {
            // currentImage is left in place here. Only imageAdditionComplete clears it.
            recognizerState.scanUIState.value = ScanUIState.Scanning
        }
    }

    // Perform a capture image via camera click
    internal fun captureImage() {
        viewModelScope.launch {
            // The UI is asked to take the picture through takePictureListener. Its result comes
            // back on bitmapResultFlow and moves the state on to CapturedFrame.
            _action.emit(RecognizerAction.TakePicture(takePictureListener))
            recognizerState.scanUIState.value = ScanUIState.CapturingFrame
        }
    }

    // Finish the scan and return result
    internal fun finishScan() {
        viewModelScope.launch {
            // The state is set before the action is emitted, so viewState already shows
            // FinishedScan when the UI handles FinishScan.
            recognizerState.scanUIState.value = ScanUIState.FinishedScan
            _action.emit(RecognizerAction.FinishScan)
        }
    }

    // Perform user specific operations when the bitmap confirmation is complete
    internal fun imageAdditionComplete(confirmedBitmap: Bitmap?) {
        viewModelScope.launch {
            recognizerState.let { state ->
                state.currentImage = null
                state.lastConfirmedBitmap = confirmedBitmap
                state.scanUIState.value = ScanUIState.Scanning
            }
        }
    }

    // Initialize the the camera and recognizer
    internal fun initialize() {
        // The options are set first so the permissionGranted collector sees a non-null value. The
        // state observer starts before initializeUIState so the first state is mapped into
        // viewState.
        _scanOptionsMutable.value = scanOptions
        initRecognizerStateObservers()
        initializeUIState()
        initRecognizerViewObservers()
    }

    // Permission events handling
    internal fun permissionDenied(previouslyAsked: Boolean = false) {
        logRecognizerUIDebug("Camera permissions denied")
        // When previouslyAsked is true, permission is never requested again. Otherwise the
        // configuration flag decides, and a missing configuration counts as false.
        val requestCameraPermission = if (previouslyAsked) {
            false
        } else {
            recognizerUIConfig()?.enableCameraPermissionHandling ?: false
        }
        logRecognizerUIDebug("Requesting permission for camera access $requestCameraPermission")
        viewModelScope.launch {
            if (requestCameraPermission) {
                logRecognizerUIDebug("Sending request for camera access")
                _action.emit(RecognizerAction.RequestCameraPermission)
            }
            // The state always ends at NoCameraPermission, whether or not a request was sent.
            recognizerState.scanUIState.value = ScanUIState.NoCameraPermission
        }
    }

    internal fun permissionGranted() {
        logRecognizerUIDebug("Camera permissions granted")
        // Each call starts a new collector that lives as long as viewModelScope. Because a
        // StateFlow replays its current value, the call emits InitializeRecognizer at once when
        // options are set, and again if the options later change. flowOn(Dispatchers.Default) runs
        // the emit and the state write on that dispatcher.
        _scanOptionsMutable.filterNotNull().onEach { scanOptions ->
            logRecognizerUIDebug("Request Recognizer Initialization")
            _action.emit(RecognizerAction.InitializeRecognizer(scanOptions))
            recognizerState.scanUIState.value = ScanUIState.Scanning
        }.flowOn(Dispatchers.Default).launchIn(viewModelScope)
    }
}
