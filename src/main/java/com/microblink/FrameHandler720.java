/*
 * Runs optional edge detection on camera frames and crops each qualifying frame to the detected
 * horizontal bounds. processImage checks the processor's blur threshold and frame sampling, then
 * asks the repository for edges. The processor turns those edges into a result for the listener,
 * and the cropped bitmap and the edges are written back into the same CameraFrameResult that came
 * in.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.Sdk;

import org.jetbrains.annotations.TestOnly;

final class FrameHandler720 implements FrameHandler {

    private final EdgeDetectionProcessor processor;
    private final CameraDataListener listener;
    private final EdgeDetectionRepository repository;

    @TestOnly
    public FrameHandler720(EdgeDetectionProcessor processor,
                           CameraDataListener listener,
                           EdgeDetectionRepository repository) {
        this.processor = processor;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * Production path. A null processor is allowed and makes processImage hand every frame back
     * untouched.
     */
    FrameHandler720(@NonNull Sdk sdk,
                    @Nullable EdgeDetectionProcessor processor,
                    @NonNull CameraDataListener listener) {
        this(processor, listener, new EdgeDetectionRepository(sdk));
    }

    @Override
    @NonNull
    public CameraFrameResult processImage(@NonNull CameraFrameResult result) {
        // Frames at or below the threshold are skipped, so a threshold of 10 rejects a score of
        // exactly 10 and accepts 10.5.
        if (processor == null || result.blurScore() <= processor.minimumEdgeBlurScore()) {
            return result;
        }

        // The counter advances for every frame that is sharp enough, before the sampling check, so
        // frames that skip detection still count.
        processor.incrementFrameCount();

        if (!processor.shouldRunEdgeDetection()) {
            return result;
        }

        Bitmap image = result.bitmap();

        EdgeDetection edgeDetection = repository.detectEdges(image);

        if (edgeDetection == null) {
            return result;
        }

        EdgeDetectionResult er = processor.process(edgeDetection, image.getWidth(), image.getHeight());

        if (listener != null) {
            listener.onEdgeDetectionResults(er);
        }

        // Crop the frame horizontally to the detected receipt edges
        result.bitmap(Bitmap.createBitmap(
                image,
                (int) edgeDetection.x,
                0,
                (int) edgeDetection.width,
                image.getHeight()));

        // The incoming object is changed in place and returned, so any other holder of it also
        // sees the cropped bitmap and the edges.
        result.edgeDetection(edgeDetection);

        return result;
    }
}
