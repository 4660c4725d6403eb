/*
 * Lists the states of the camera scan screen as one sealed hierarchy; two states carry the
 * captured bitmap, and one of them also flags blur.
 */
package com.microblink.camera.ui.internal

import com.microblink.BitmapResult

internal sealed class ScanUIState {

    object CapturingFrame : ScanUIState()
    data class CapturedFrame(
        val bitmap: BitmapResult,
        val blurry: Boolean
    ) : ScanUIState()
    object FinishedScan : ScanUIState()
    data class ConfirmingCapturedFrame(val bitmap: BitmapResult) : ScanUIState()
    object Scanning : ScanUIState()
    object NoCameraPermission : ScanUIState()
    object NONE : ScanUIState()
}
