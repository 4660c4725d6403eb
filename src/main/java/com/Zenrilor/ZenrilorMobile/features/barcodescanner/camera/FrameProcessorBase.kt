/*
 * Feeds camera frames to an ML Kit detector one at a time, keeping at most one frame waiting while
 * another is being analysed. process stores each incoming buffer as the latest frame, overwriting
 * any frame that has not been picked up yet, and starts work only when nothing is in flight.
 * processLatestFrame moves the latest frame into the processing slot, wraps it as an NV21 image
 * and runs detectInImage. When the task succeeds or fails, it hands the result to the subclass and
 * then calls itself again to pick up whatever arrived in the meantime. All four fields are guarded
 * by the instance lock, which both methods hold.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import android.graphics.ImageFormat
import android.os.SystemClock
import android.util.Log
import androidx.annotation.GuardedBy
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import java.nio.ByteBuffer

/** A processor to run the chosen ML Kit vision API.  */
abstract class FrameProcessorBase<T> : FrameProcessor {
    @GuardedBy("this")
    private var latestFrame: ByteBuffer? = null
    @GuardedBy("this")
    private var latestFrameMetaData: FrameMetaData? = null
    @GuardedBy("this")
    private var processingFrame: ByteBuffer? = null
    @GuardedBy("this")
    private var processingFrameMetaData: FrameMetaData? = null

    @Synchronized
    override fun process(
        data: ByteBuffer,
        frameMetadata: FrameMetaData,
        graphicOverlay: GraphicOverlay
    ) {
        latestFrame = data
        latestFrameMetaData = frameMetadata
        // Both processing fields are null only when the previous chain ended with no frame
        // waiting. Otherwise the running chain collects this frame when its current task
        // completes.
        if (processingFrame == null && processingFrameMetaData == null) {
            processLatestFrame(graphicOverlay)
        }
    }

    @Synchronized
    private fun processLatestFrame(graphicOverlay: GraphicOverlay) {
        processingFrame = latestFrame
        processingFrameMetaData = latestFrameMetaData
        latestFrame = null
        latestFrameMetaData = null
        // If no frame arrived during the last detection, the processing slots are left null and
        // the chain stops here until the next process call restarts it.
        val frame = processingFrame ?: return
        val frameMetaData = processingFrameMetaData ?: return
        val metadata =
            FirebaseVisionImageMetadata.Builder()
                .setFormat(ImageFormat.NV21)
                .setWidth(frameMetaData.width)
                .setHeight(frameMetaData.height)
                .setRotation(frameMetaData.rotation)
                .build()
        val image = FirebaseVisionImage.fromByteBuffer(frame, metadata)

        val startMs = SystemClock.elapsedRealtime()
        detectInImage(image)
            .addOnSuccessListener(
                object : OnSuccessListener<T> {
                    override fun onSuccess(results: T) {
                        Log.d(
                            TAG,
                            "Latency is: " +
                                    (SystemClock.elapsedRealtime() - startMs)
                        )
                        onSuccess(image, results, graphicOverlay)
                        processLatestFrame(graphicOverlay)
                    }
                })
            .addOnFailureListener(
                object : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        this@FrameProcessorBase.onFailure(e)
                        processLatestFrame(graphicOverlay)
                    }
                })
    }

    protected abstract fun detectInImage(image: FirebaseVisionImage): Task<T>

    protected abstract fun onSuccess(
        image: FirebaseVisionImage,
        results: T,
        graphicOverlay: GraphicOverlay
    )

    protected abstract fun onFailure(e: Exception)

    companion object {
        private const val TAG = "FrameProcessorBase"
    }
}
