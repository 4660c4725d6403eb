/*
 * Narrows a frame to its detected content, choosing the method by resolution class. processImage
 * asks ImageResolution for the class. The 1080 and 720 paths each run edge detection through the
 * repository and crop the frame to the detected horizontal span at full height, and the 1080 path
 * may instead rescale the whole frame. Any other class, or a missing detection, returns the input
 * bitmap itself.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.EdgeDetection;
import com.microblink.ImageResolution;

import org.jetbrains.annotations.TestOnly;

public final class ImageResolutionProcessor {

    /**
     * Crop widths strictly between these two values are kept as they are; any other width triggers
     * the rescale.
     */
    private static final int FRAME_MIN_WIDTH_THRESHOLD = 350;
    private static final int FRAME_MAX_WIDTH_THRESHOLD = 600;
    /**
     * Content percentages strictly between these bounds use the scaled crop. Values at or outside
     * them, but above 0, crop with the raw edge coordinates.
     */
    private static final int FRAME_1080_MIN_CONTENT_THRESHOLD = 25;
    private static final int FRAME_1080_MAX_CONTENT_THRESHOLD = 90;
    private static final double DESIRED_WIDTH = 600.0;

    private final EdgeDetectionRepository edgeDetectionRepository;

    @TestOnly
    public ImageResolutionProcessor(@NonNull final EdgeDetectionRepository edgeDetectionRepository) {
        this.edgeDetectionRepository = edgeDetectionRepository;
    }

    public ImageResolutionProcessor(@NonNull final Sdk sdk) {
        this(new EdgeDetectionRepository(sdk));
    }

    private Bitmap process1080pImage(final Bitmap bitmap) {
        final EdgeDetection edges = edgeDetectionRepository.detectEdges(bitmap);
        // Both operands are ints, so the division truncates before widening: a 1080-wide frame
        // gives 1.0, as does any width from 720 to 1439.
        final double scaleOneRatio = bitmap.getWidth() / 720;
        if (edges != null && edges.contentPercent > 0) {
            if (edges.contentPercent < FRAME_1080_MAX_CONTENT_THRESHOLD && edges.contentPercent > FRAME_1080_MIN_CONTENT_THRESHOLD) {
                // Bitmap.createBitmap throws IllegalArgumentException when x plus width runs past
                // the frame's width. Nothing here catches it, so it reaches the caller.
                final Bitmap bitmapCropped = Bitmap.createBitmap(
                        bitmap,
                        (int) (edges.x * scaleOneRatio),
                        0,
                        (int) (edges.width * scaleOneRatio),
                        bitmap.getHeight()
                );

                final int bitmapCroppedWidth = bitmapCropped.getWidth();
                if (bitmapCroppedWidth > FRAME_MIN_WIDTH_THRESHOLD && bitmapCroppedWidth < FRAME_MAX_WIDTH_THRESHOLD) {
                    return bitmapCropped;
                } else {
                    // Otherwise the full frame is rescaled by 600 / croppedWidth. For example, a
                    // 900-wide crop gives about 0.67, turning 1080 x 1920 into roughly 720 x 1280.
                    final double scaleFactor = DESIRED_WIDTH / bitmapCroppedWidth;
                    final int scaledWidth = (int) (bitmap.getWidth() * scaleFactor);
                    final int scaledHeight = (int) (bitmap.getHeight() * scaleFactor);
                    return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
                }
            } else {
                return Bitmap.createBitmap(
                        bitmap,
                        (int) edges.x,
                        0,
                        (int) edges.width,
                        bitmap.getHeight()
                );
            }
        }

        return bitmap;
    }

    private Bitmap process720pImage(@NonNull final Bitmap bitmap) {
        final EdgeDetection edges = edgeDetectionRepository.detectEdges(bitmap);
        // Any non-null detection crops the frame, with no content-percentage check as in the 1080
        // path.
        if (edges != null) {
            return Bitmap.createBitmap(
                    bitmap,
                    (int) edges.x,
                    0,
                    (int) edges.width,
                    bitmap.getHeight()
            );
        }
        return bitmap;
    }

    @WorkerThread
    public Bitmap processImage(@NonNull final Bitmap bitmap) {
        final ImageResolution imageResolution = ImageResolution.determineImageResolution(bitmap);
        switch (imageResolution) {
            case RESOLUTION_1080:
                return process1080pImage(bitmap);
            case RESOLUTION_720:
                return process720pImage(bitmap);
            default:
                return bitmap;
        }
    }
}
