/*
 * Runs edge detection on a camera frame and replaces the frame's bitmap with a full-height crop of
 * the detected horizontal span. It acts only when a processor exists, the frame's blur score
 * exceeds the processor's minimum and the processor agrees to run. The processor's result goes to
 * the listener before the crop. Mid-range content is cropped from the 1080p frame using ratio and
 * then rescaled toward DESIRED_WIDTH, while other content is cropped from the detection bitmap.
 * The same CameraFrameResult is mutated and returned.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.Sdk;

import org.jetbrains.annotations.TestOnly;

final class FrameHandler1080 implements FrameHandler {

    /**
     * Widths at or below 350 or at or above 600 are rescaled; content strictly between 25 and 90
     * uses the 1080p frame.
     */
    private static final int FRAME_MIN_WIDTH_THRESHOLD = 350;
    private static final int FRAME_MAX_WIDTH_THRESHOLD = 600;
    private static final double DESIRED_WIDTH = 600;
    private static final int FRAME_1080_MIN_CONTENT_THRESHOLD = 25;
    private static final int FRAME_1080_MAX_CONTENT_THRESHOLD = 90;

    private final EdgeDetectionRepository repository;
    private final EdgeDetectionProcessor processor;
    private final CameraDataListener listener;
    /**
     * Scales detection coordinates into the 1080p frame; for example ratio 2 with x 100 and width
     * 200 crops from x 200 with width 400.
     */
    private final double ratio;

    FrameHandler1080(@NonNull Sdk sdk, @Nullable EdgeDetectionProcessor processor, @NonNull CameraDataListener listener, double ratio) {
        this(new EdgeDetectionRepository(sdk), processor, listener, ratio);
    }

    /**
     * Takes the repository directly, while the other constructor builds one from the Sdk.
     */
    @TestOnly
    FrameHandler1080(@NonNull EdgeDetectionRepository repository, @Nullable EdgeDetectionProcessor processor, @NonNull CameraDataListener listener, double ratio) {
        this.repository = repository;
        this.processor = processor;
        this.listener = listener;
        this.ratio = ratio;
    }

    @NonNull
    @Override
    public CameraFrameResult processImage(@NonNull CameraFrameResult cameraFrame) {
        // The processor null check comes first so the later calls cannot run on null; the blur
        // score must strictly exceed the minimum, and if any condition fails the frame is returned
        // unchanged.
        if (processor != null && cameraFrame.blurScore() > processor.minimumEdgeBlurScore()
            && processor.shouldRunEdgeDetection()) {

            Bitmap bitmap = cameraFrame.bitmap();
            EdgeDetection edgeDetection = repository.detectEdges(bitmap);
            // A null detection or zero content leaves the frame unchanged and sends nothing to the
            // listener.
            if (edgeDetection != null && edgeDetection.contentPercent > 0.0f) {
                EdgeDetectionResult result = processor.process(edgeDetection, bitmap.getWidth(), bitmap.getHeight());

                Bitmap newBitmap;
                boolean croped = false;
                if (listener != null) {
                    listener.onEdgeDetectionResults(result);
                }
                // Content strictly between 25 and 90 crops the 1080p frame. x and width are
                // multiplied by ratio, and the height is taken from the 1080p frame.
                if (edgeDetection.contentPercent < FRAME_1080_MAX_CONTENT_THRESHOLD && edgeDetection.contentPercent > FRAME_1080_MIN_CONTENT_THRESHOLD) {
                    Bitmap frame1080p = cameraFrame.frame1080p();
                    newBitmap = Bitmap.createBitmap(frame1080p, (int) (edgeDetection.x * ratio), 0, (int) (edgeDetection.width * ratio), frame1080p.getHeight());
                    croped  = true;
                } else {
                    // Content of exactly 25 or 90, or outside that range, crops the detection
                    // bitmap with unscaled coordinates, and this crop is never rescaled.
                    newBitmap = Bitmap.createBitmap(bitmap, (int) edgeDetection.x, 0, (int) edgeDetection.width, bitmap.getHeight());
                }

                // Only the 1080p crop is checked against the width range.
                if (croped) {
                    int width = newBitmap.getWidth();
                    // rescale when the cropped width falls outside the accepted range
                    if (width <= FRAME_MIN_WIDTH_THRESHOLD || width >= FRAME_MAX_WIDTH_THRESHOLD) {
                        // For example, a width of 300 gives a factor of 2, so the crop is
                        // doubled. A width of 900 gives about 0.67.
                        double scaleFactor = DESIRED_WIDTH / width;
                        // Both sides use the same factor, keeping the aspect ratio; the int casts
                        // truncate, and false selects scaling without filtering.
                        newBitmap = Bitmap.createScaledBitmap(newBitmap, (int) (newBitmap.getWidth() * scaleFactor), (int) (newBitmap.getHeight() * scaleFactor), false);
                    }
                }

                // The crop replaces the frame bitmap and the raw detection is attached, so callers
                // see both on the returned object.
                cameraFrame.bitmap(newBitmap);
                cameraFrame.edgeDetection(edgeDetection);
            }
        }

        return cameraFrame;
    }
}
