/*
 * Lets ViewModelProvider build a RecognizerScanViewModel, which needs camera characteristics, scan
 * options and the application as constructor arguments.
 */
package com.microblink.camera.ui.internal

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.microblink.ScanOptions
import com.microblink.camera.ui.CameraCharacteristics

internal class RecognizerScanViewModelFactory(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    private val application: Application
) :
    ViewModelProvider.Factory {
    /**
     * The cast is unchecked: whatever modelClass is asked for, a RecognizerScanViewModel is
     * returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RecognizerScanViewModel(cameraCharacteristics, scanOptions, application) as T
    }
}
