/*
 * Holds the barcode scan state and forwards scan events to the single WorkflowListener given at
 * construction. A state change stores the new state first and then calls onStateChanged, so the
 * listener reads the updated value. A separate flag records whether the camera is live or frozen.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

/**
 * ViewModel class for the entire detection flow. It holds the detection state and informs its
 * listener of the changes.
 */
class WorkflowModel(application: Application, val listener: WorkflowListener) : AndroidViewModel(application) {

    val detectedBarcode = MutableLiveData<FirebaseVisionBarcode>()

    /**
     * Assigning this property directly does not call onStateChanged; only updateWorkflowState
     * notifies the listener.
     */
    var workflowState: WorkflowState = WorkflowState.NOT_STARTED
    private var cameraLive: Boolean = false

    fun isCameraLive(): Boolean {
        return cameraLive
    }

    fun markCameraFrozen() {
        cameraLive = false
    }

    fun markCameraLive() {
        cameraLive = true
    }

    fun updateWorkflowState(workflowState: WorkflowState) {
        this.workflowState = workflowState
        listener.onStateChanged()
    }

    fun notifyBarcodeDetected(){
        // Passes whatever detectedBarcode holds at call time, so set it first; before any value is
        // set, the listener receives null.
        listener.onBarcodeDetected(detectedBarcode.value)
    }

    fun notifyBarcodeScanFailed(){
        listener.onBarcodeScanFailed()
    }

    fun notifyBarcodeImageTooSmall(){
        listener.onBarcodeImageTooSmall()
    }

    fun notifyBarcodeScanning(){
        listener.onBarcodeScanningStarted()
    }

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    interface WorkflowListener {
        fun onStateChanged()

        fun onBarcodeDetected(value: FirebaseVisionBarcode?)

        fun onBarcodeScanningStarted()

        fun onBarcodeScanFailed()

        fun onBarcodeImageTooSmall()

    }
}
