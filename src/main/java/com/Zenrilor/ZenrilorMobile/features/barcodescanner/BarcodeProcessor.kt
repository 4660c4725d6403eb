/*
 * Handles barcode detection frame by frame: detectInImage runs the detector on an image and
 * onSuccess receives the resulting barcode list on the main thread. onSuccess picks the barcode
 * that covers the overlay centre and replaces the overlay graphics with either a searching reticle
 * or a confirming graphic. It also moves the WorkflowModel through DETECTING, CONFIRMING and
 * DETECTED. isProcessing blocks new frames until a result is published. Once hitSizeRestriction is
 * set, nothing in this class clears it, so every later detection of sufficient size skips the
 * confirmation animation.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner

import android.animation.Animator
import android.animation.ObjectAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import androidx.annotation.MainThread
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.CameraReticleAnimator
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.FrameProcessorBase
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.WorkflowModel
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.io.IOException

/** A processor to run the barcode detector.  */
class BarcodeProcessor(
    graphicOverlay: GraphicOverlay,
    private val workflowModel: WorkflowModel
) : FrameProcessorBase<List<FirebaseVisionBarcode>>() {
    private val detector: FirebaseVisionBarcodeDetector
    private val cameraReticleAnimator: CameraReticleAnimator
    /**
     * Gate shared with the animator listener: it is true from a frame that found barcodes until
     * that frame's outcome is published, and later frames are ignored meanwhile.
     */
    private var isProcessing: Boolean = false

    // Set once a barcode was too small; later detections then skip the confirming animation.
    private var hitSizeRestriction = false

    init {
        detector = FirebaseVision.getInstance().getVisionBarcodeDetector()
        cameraReticleAnimator = CameraReticleAnimator(graphicOverlay)
    }

    override fun detectInImage(image: FirebaseVisionImage): Task<List<FirebaseVisionBarcode>> {
        return detector.detectInImage(image)
    }

    @MainThread
    override fun onSuccess(
        image: FirebaseVisionImage,
        results: List<FirebaseVisionBarcode>,
        graphicOverlay: GraphicOverlay
    ) {
        // Drops the frame while the camera is not live, or while an earlier result, including a
        // running confirmation animation, is still being handled.
        if (!workflowModel.isCameraLive() ||
            isProcessing
        ) {
            return
        }

        // Empty results leave the gate open; they reach the null branch below, which shows the
        // searching reticle.
        if (results.isNotEmpty()) {
            isProcessing = true
        }

        // Picks the barcode, if exists, that covers the center of graphic overlay.
        var barcodeInCenter: FirebaseVisionBarcode? = results.firstOrNull()

        // A single result is used wherever it lies. With several, only one whose box, mapped to
        // overlay coordinates, contains the overlay centre is kept, for example (540, 960) on a
        // 1080 by 1920 overlay; if none matches, the result is null.
        if (results.size > 1) {
            barcodeInCenter = results.firstOrNull { barcode ->
                barcode.boundingBox?.let { boundingBox ->
                    graphicOverlay.translateRect(boundingBox)
                        .contains(graphicOverlay.width / 2f, graphicOverlay.height / 2f)
                } ?: false
            }
        }
        // Cleared first so that only this frame's graphics are drawn.
        graphicOverlay.clear()
        if (barcodeInCenter == null) {
            cameraReticleAnimator.start()
            graphicOverlay.add(BarcodeReticleGraphic(graphicOverlay, cameraReticleAnimator))
            workflowModel.updateWorkflowState(WorkflowModel.WorkflowState.DETECTING)
            isProcessing = false
        } else {
            cameraReticleAnimator.cancel()
            val sizeProgress =
                Utils.getProgressToMeetBarcodeSizeRequirement(graphicOverlay, barcodeInCenter)
            // Values below 1, for example 0.6, mean the barcode is not yet large enough; the value
            // is passed on to the confirming graphic.
            if (sizeProgress < 1) {
                // Barcode in the camera view is too small, so prompt user to move camera closer.
                hitSizeRestriction = true
                graphicOverlay.add(
                    BarcodeConfirmingGraphic(
                        graphicOverlay,
                        sizeProgress
                    )
                )

                workflowModel.updateWorkflowState(WorkflowModel.WorkflowState.CONFIRMING)
                workflowModel.notifyBarcodeImageTooSmall()
                isProcessing = false

            } else {
                // Barcode size in the camera view is sufficient.
                val tempGraphic = graphicOverlay.add(
                    BarcodeConfirmingGraphic(
                        graphicOverlay,
                        sizeProgress
                    )
                )
                // Index of the most recently added entry in the graphics list exposed by the value
                // that add returns; that entry is then cast to the confirming graphic.
                val index = tempGraphic.graphics.lastIndex
                if (!hitSizeRestriction) {
                    val barcodeGraphicFromOverlay = tempGraphic.graphics[index] as BarcodeConfirmingGraphic
                    // Animates the confirming graphic's progress so a user can see visual feedback
                    // that the app captured the intended barcode.
                    val circularProgressAnimatior: ObjectAnimator = ObjectAnimator.ofFloat(
                        barcodeGraphicFromOverlay,
                        "progress",
                        0f,
                        1f
                    ).apply {
                        // ObjectAnimator moves "progress" from 0 to 1 over 1100 ms, linearly,
                        // through a setProgress setter on the graphic; the barcode is published
                        // only when the animation ends.
                        duration = 1100
                        interpolator = LinearInterpolator()
                    }

                    circularProgressAnimatior.apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                                workflowModel.notifyBarcodeScanning()
                            }

                            override fun onAnimationCancel(p0: Animator) {}

                            // Completion publishes the barcode and reopens the gate for new
                            // frames.
                            override fun onAnimationEnd(p0: Animator) {

                                workflowModel.updateWorkflowState(WorkflowModel.WorkflowState.DETECTED)
                                workflowModel.detectedBarcode.value = barcodeInCenter
                                workflowModel.notifyBarcodeDetected()
                                isProcessing = false
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                                workflowModel.notifyBarcodeScanning()
                            }

                        })
                        start()
                    } //end animation

                } else {
                    // After an earlier too-small detection, a barcode of sufficient size is
                    // published at once without the animation.
                    graphicOverlay.add(
                        BarcodeConfirmingGraphic(
                            graphicOverlay,
                            sizeProgress
                        )
                    )
                    workflowModel.updateWorkflowState(WorkflowModel.WorkflowState.DETECTED)

                    workflowModel.detectedBarcode.value = barcodeInCenter
                    workflowModel.notifyBarcodeDetected()
                    isProcessing = false
                }
            }
        }
        // Requests a redraw so the graphics added above appear.
        graphicOverlay.invalidate()
    }

    /**
     * Logs the error and notifies the workflow; isProcessing is not changed here.
     */
    override fun onFailure(e: Exception) {
        Log.e(TAG, "Barcode detection failed!", e)
        workflowModel.notifyBarcodeScanFailed()
    }

    /**
     * An IOException from closing is logged, not rethrown, so stopping does not fail on it.
     */
    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            Log.e(TAG, "Failed to close barcode detector!", e)
        }
    }

    companion object {
        private const val TAG = "BarcodeProcessor"
    }
}
