/*
 * Holds the barcode scanning workflow's current state, the last detected barcode and whether the
 * camera preview is live, and forwards detection events to the listener supplied at construction.
 */
package com.Zenrilor.ZenrilorMobile.barcodescanner.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

/** View model for handling application workflow based on camera preview.  */
class WorkflowModel(application: Application, val listener: WorkflowListener) :
    AndroidViewModel(application) {
    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    val detectedBarcode = MutableLiveData<FirebaseVisionBarcode>()

    var workflowState: WorkflowState =
        WorkflowState.NOT_STARTED
    var isCameraLive = false
        private set

    fun markCameraFrozen() {
        isCameraLive = false
    }

    fun markCameraLive() {
        isCameraLive = true
    }

    fun notifyBarcodeDetected() {
        // Passes the barcode currently held in detectedBarcode, which is null if no value has been
        // set yet.
        listener.onBarcodeDetected(detectedBarcode.value)
    }

    fun notifyBarcodeImageTooSmall() {
        listener.onBarcodeImageTooSmall()
    }

    fun notifyBarcodeScanFailed() {
        listener.onBarcodeScanFailed()
    }

    /**
     * The field is set before the listener is notified, so onStateChanged can read the new value
     * from workflowState.
     */
    fun updateWorkflowState(workflowState: WorkflowState) {
        this.workflowState = workflowState
        listener.onStateChanged()
    }

    interface WorkflowListener {
        fun onStateChanged()
        fun onBarcodeDetected(value: FirebaseVisionBarcode?)
        fun onBarcodeScanFailed()
        fun onBarcodeImageTooSmall()
    }

}
