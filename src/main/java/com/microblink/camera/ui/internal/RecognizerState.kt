/*
 * Gathers a recognizer scan's state in one object: plain vars for images and camera
 * characteristics, and MutableStateFlows that collectors observe for changes.
 */
package com.microblink.camera.ui.internal

import android.graphics.Bitmap

import com.microblink.BitmapResult
import com.microblink.camera.ui.CameraCharacteristics

import kotlinx.coroutines.flow.MutableStateFlow

internal class RecognizerState {

    var currentImage: BitmapResult? = null
    var lastConfirmedBitmap: Bitmap? = null
    /**
     * A StateFlow always holds a value, so new collectors receive NONE before any scan update
     * arrives.
     */
    val scanUIState = MutableStateFlow<ScanUIState>(ScanUIState.NONE)
    val recognizerViewState = MutableStateFlow(RecognizerViewState())
    val scanSessionState = MutableStateFlow(ScanSessionState())
    val scanCharacteristic = MutableStateFlow(listOf<ScanCharacteristicItem>())
    var cameraCharacteristics: CameraCharacteristics? = null
}
