/*
 * Turns a RecognizerState snapshot into a ScanUIModel that sets the visibility, enabled and
 * activated flags of the capture, confirm, retake, exit, finish and torch buttons, along with
 * tooltip flags and bitmaps. map reads the current ScanUIState, the frames-scanned count and the
 * scan characteristics once, then builds the model for that state. Tooltip flags come from
 * threshold helpers that compare the frame count with the constructor limits, and displayTooltips
 * gates every one of them. For a captured frame, highestPriorityTooltip reduces the competing
 * hints to one, and that choice also decides whether confirm and retake can be pressed.
 */
package com.microblink.camera.ui.internal

import android.graphics.Bitmap
import android.view.View

/**
 * The limits are frame counts. A limit of zero or less turns its tooltip off entirely, and
 * displayDataMissingTooltip must be set explicitly because it defaults to false.
 */
class RecognizerUiMapper(
    private val maxNumberOfImagesToShowAlignHint: Int,
    private val maxNumberOfImagesToShowLongReceiptMultiplePhotosHint: Int,
    private val maxNumberOfImagesToShowLongReceiptAddPhotosHint: Int,
    private val minNumberOfImagesToShowDataMissing: Int,
    private val displayDataMissingTooltip: Boolean = false,
    private val displayTooltips: Boolean = true,
) {

    /**
     * Each call builds a new ScanUIModel from the values read at call time and keeps no state
     * between calls, so the same RecognizerState always maps to an equal model.
     */
    internal fun map(recognizerState: RecognizerState): ScanUIModel {
        logRecognizerUIDebug("viewState emission: ${recognizerState.scanUIState.value}")
        val lastConfirmedBitmap: Bitmap? = recognizerState.lastConfirmedBitmap
        // This one count drives every threshold tooltip, so all of them advance together as frames
        // are scanned.
        val framesScanned = recognizerState.scanSessionState.value.framesScanned
        // The isNotEmpty check matters because all() is true for an empty list. Without it, a
        // session with no characteristics would count as complete and enable the finish button.
        val dataSetComplete =
            recognizerState.scanCharacteristic.value.isNotEmpty() && recognizerState.scanCharacteristic.value.all { it.isFound }
        // NoCameraPermission and any state not matched below both fall back to a default
        // ScanUIModel.
        return when (val currentState = recognizerState.scanUIState.value) {
            is ScanUIState.NoCameraPermission ->
                ScanUIModel()

            // In live scanning the capture button is the only active action, with exit and torch
            // shown. The initial tooltip uses the multiple-photos limit, which is a strict
            // comparison: with a limit of 2 it shows at 0 and 1 frames but not at 2.
            ScanUIState.Scanning -> {
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isEnabled = true,
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    torchButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    lastConfirmedImage = lastConfirmedBitmap,
                    displayInitialTooltip = displayLongReceiptMultiplePhotosTooltip(
                        framesScanned
                    ),
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(framesScanned),
                )
            }

            is ScanUIState.CapturingFrame -> {
                // While a frame is being captured, the capture button stays visible and enabled
                // but is no longer activated. pendingBitmap is set explicitly to null, and the
                // initial tooltip is not passed.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isEnabled = true,
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    torchButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    lastConfirmedImage = lastConfirmedBitmap,
                    pendingBitmap = null,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(framesScanned),
                )
            }

            is ScanUIState.CapturedFrame -> {
                // Only one hint is chosen, so at most one of the add-photos, missing-data and
                // blurry flags below is true, and the button rules read this same value.
                val visibleTooltip =
                    highestPriorityTooltip(framesScanned, currentState.blurry, recognizerState)
                // Because BLURRY has the lowest ordinal, it wins whenever the frame is blurry.
                // Retake is therefore enabled exactly for blurry frames. Confirm is enabled only
                // when the winning hint is neither BLURRY nor MISSNG_DATA and the data set is
                // still incomplete; once the set is complete, confirm is disabled and finish is
                // enabled. For example, a sharp frame with the add-photos hint winning and data
                // incomplete gives confirm enabled, retake disabled and finish disabled.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isEnabled = !(visibleTooltip == TooltipPriority.BLURRY || visibleTooltip == TooltipPriority.MISSNG_DATA) && (visibleTooltip == TooltipPriority.BLURRY || !dataSetComplete),
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isEnabled = visibleTooltip == TooltipPriority.BLURRY,
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    finishScanButton = ButtonDomainModel(
                        isEnabled = dataSetComplete,
                        isActivated = true,
                        visibility = View.VISIBLE,
                    ),
                    torchButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    lastConfirmedImage = lastConfirmedBitmap,
                    pendingBitmap = currentState.bitmap.bitmap(),
                    imageAnimation = ImageAnimation.CAPTURE,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(framesScanned),
                    displayAddMorePhotosTooltip = visibleTooltip == TooltipPriority.LONG_RECEIPT_ADD_PHOTOS,
                    displayMissingDataTooltip = visibleTooltip == TooltipPriority.MISSNG_DATA,
                    displayBlurryTooltip = visibleTooltip == TooltipPriority.BLURRY,
                    displayHintGuideline = true,
                )
            }

            is ScanUIState.ConfirmingCapturedFrame -> {
                // The captured bitmap is both the pendingBitmap and the confirmedBitmap, so the CONFIRM
                // animation plays on the frame being processed.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isEnabled = true,
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.GONE,
                    ),
                    lastConfirmedImage = lastConfirmedBitmap,
                    pendingBitmap = currentState.bitmap.bitmap(),
                    imageAnimation = ImageAnimation.CONFIRM,
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(framesScanned),
                    torchButton = ButtonDomainModel(
                        isActivated = true,
                        visibility = View.GONE,
                    ),
                    confirmedBitmap = currentState.bitmap,
                )
            }

            is ScanUIState.FinishedScan -> {
                // currentImage may be null here. In that case there is no pending or confirmed
                // image.
                ScanUIModel(
                    captureButton = ButtonDomainModel(
                        isEnabled = true,
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    confirmImageButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    retakeButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.GONE,
                    ),
                    exitScanButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    finishScanButton = ButtonDomainModel(
                        isEnabled = dataSetComplete,
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    lastConfirmedImage = lastConfirmedBitmap,
                    pendingBitmap = recognizerState.currentImage?.bitmap(),
                    displayStartNewImageImageHereTooltip = displayStartPhotoHereTooltip(framesScanned),
                    torchButton = ButtonDomainModel(
                        isActivated = false,
                        visibility = View.VISIBLE,
                    ),
                    confirmedBitmap = recognizerState.currentImage,
                )
            }

            else -> ScanUIModel()
        }
    }

    /**
     * Strict comparison: with a limit of 3, the hint shows for 0, 1 and 2 frames and stops at 3.
     */
    private fun displayLongReceiptAddPhotosTooltip(scannedImages: Int): Boolean =
        maxNumberOfImagesToShowLongReceiptAddPhotosHint > 0 &&
                scannedImages < maxNumberOfImagesToShowLongReceiptAddPhotosHint && displayTooltips

    private fun displayLongReceiptMultiplePhotosTooltip(scannedImages: Int): Boolean =
        maxNumberOfImagesToShowLongReceiptMultiplePhotosHint > 0 &&
                scannedImages < maxNumberOfImagesToShowLongReceiptMultiplePhotosHint && displayTooltips

    /**
     * Unlike the two long-receipt helpers, this one uses <=. With a limit of 2 it shows for 0, 1
     * and 2 frames and stops at 3.
     */
    private fun displayStartPhotoHereTooltip(scannedImages: Int): Boolean =
        maxNumberOfImagesToShowAlignHint > 0 &&
                scannedImages <= maxNumberOfImagesToShowAlignHint && displayTooltips

    /**
     * Fires at exactly one frame count, not over a range. With a minimum of 2, it shows only when
     * the count is 2.
     */
    private fun displayDataMissingTooltip(
        imagesScannedCount: Int,
        recognizerState: RecognizerState
    ): Boolean {
        // An empty characteristic list gives false here, so no missing-data hint can appear
        // without characteristics.
        val isDataMissing =
            recognizerState.scanCharacteristic.value.any { !it.isFound }
        return isDataMissing && minNumberOfImagesToShowDataMissing > 0 &&
                displayDataMissingTooltip &&
                imagesScannedCount == minNumberOfImagesToShowDataMissing && displayTooltips
    }

    // The applicable tooltip with the lowest ordinal wins.
    private fun highestPriorityTooltip(
        imagesScannedCount: Int,
        isImageBlurry: Boolean,
        recognizerState: RecognizerState
    ): TooltipPriority? {
        // The order of entries in this list has no effect, because sorting by ordinal decides the
        // result. For example, add-photos and blurry both applying gives BLURRY. If no hint
        // applies, the result is null, so none of the tooltip flags are set and retake stays
        // disabled.
        return listOfNotNull<TooltipPriority>(
            if (displayLongReceiptAddPhotosTooltip(imagesScannedCount)) TooltipPriority.LONG_RECEIPT_ADD_PHOTOS else null,
            if (isImageBlurry) TooltipPriority.BLURRY else null,
            if (displayDataMissingTooltip(
                    imagesScannedCount,
                    recognizerState
                )
            ) TooltipPriority.MISSNG_DATA else null,
        ).takeIf { it.isNotEmpty() }?.sortedBy { it.ordinal }?.first()
    }

    companion object {
        /**
         * The order of declaration is the priority order, so reordering these constants changes
         * which hint wins and which buttons are enabled on a captured frame.
         */
        private enum class TooltipPriority {
            BLURRY,
            LONG_RECEIPT_ADD_PHOTOS,
            MISSNG_DATA,
        }

        private const val FINISH_SCAN_ENABLED_THRESHOLD = 1
    }
}
