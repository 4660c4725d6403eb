/*
 * A camera view that turns camera frames into recognition input. Each accepted frame is cropped to
 * a normalized region of interest, processed natively, and given either to an interceptor or to a
 * frame handler followed by enqueue. enqueue tracks blur to request autofocus and forwards the
 * frame to the data listener. Three atomic flags gate frames: one in progress at a time,
 * dispatching enabled, and focusing allowed. The caller's scan region is given in app coordinates
 * and is mapped to the landscape-right orientation of camera frames, with camera mirroring
 * applied.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.view.BaseCameraView;
import com.microblink.core.Timberland;
import com.microblink.internal.CameraRecognizerFactory;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

import java.util.concurrent.atomic.AtomicBoolean;

class RecognizerCameraView extends BaseCameraView {
    /**
     * After this many consecutive frames below the blur threshold, focus is requested and the
     * count restarts.
     */
    private static final int MAX_BLURRY_FRAME_COUNT = 10;
    protected EdgeDetectionProcessor edgeDetection;
    private final AtomicBoolean isProcessingFrame = new AtomicBoolean(false);
    private final AtomicBoolean canProcessFrame = new AtomicBoolean(true);
    private final AtomicBoolean canFocusCamera = new AtomicBoolean(true);
    private CameraDataListener listener;
    private Interceptor interceptor;
    /**
     * scanRegionOfInterest is the caller's region in app coordinates; regionOfInterest is the same
     * region mapped into camera frame coordinates.
     */
    private RectF regionOfInterest;
    private RectF scanRegionOfInterest;
    private boolean enableEnhancedAutoFocus = true;
    private int blurryFrameCount;

    public RecognizerCameraView(Context context) {
        super(context);
    }

    public RecognizerCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the normalized app region into landscape-right frame coordinates. Landscape left is a
     * 180-degree turn: (0.1,0.2,0.5,0.6) becomes (0.5,0.4,0.9,0.8). Portrait swaps the axes:
     * (0.1,0.2,0.9,0.6) becomes (0.2,0.1,0.6,0.9). Mirroring then flips horizontally for
     * landscape-left pixels, adding a vertical flip for the back camera, or flips vertically for
     * the front camera. A null region means the full frame.
     */
    private void prepareRegionOfInterest(Orientation appOrientation) {
        // at this point, our camera frames have orientation landscape right
        RectF appRoi = scanRegionOfInterest;

        RectF newRoi;
        if (appRoi != null) {
            // apply activity orientation to original roi
            float newLeft = appRoi.left;
            float newTop = appRoi.top;
            float newRight = appRoi.right;
            float newBottom = appRoi.bottom;
            if (appOrientation == Orientation.ORIENTATION_LANDSCAPE_LEFT) { // app orientation is landscape left
                newLeft = 1.f - (appRoi.left + appRoi.width());
                newTop = 1.f - (appRoi.top + appRoi.height());
            } else if (appOrientation == Orientation.ORIENTATION_PORTRAIT) { // app orientation is portrait
                float oldLeft = appRoi.left;
                float oldRight = appRoi.right;
                newLeft = appRoi.top;
                newRight = appRoi.bottom;
                newBottom = 1.f - oldLeft;
                newTop = 1.f - oldRight;
            } else if (appOrientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE) { // app orientation is portrait upside
                newRight = appRoi.height();
                newBottom = appRoi.width();
                newLeft = 1.f - (appRoi.top + appRoi.height());
                newTop = appRoi.left;
            }

            // apply camera mirroring if needed
            CameraType cameraType = getOpenedCameraType();
            if (areCameraPixelsLandscapeLeft()) {
                float mirroredLeft = 1.f - newRight;
                newRight = 1.f - newLeft;
                newLeft = mirroredLeft;
                if (cameraType == CameraType.CAMERA_BACKFACE) {
                    float mirroredTop = 1.f - newBottom;
                    newBottom = 1.f - newTop;
                    newTop = mirroredTop;
                }
            } else if (cameraType == CameraType.CAMERA_FRONTFACE) {
                float mirroredTop = 1.f - newBottom;
                newBottom = 1.f - newTop;
                newTop = mirroredTop;
            }
            newRoi = new RectF(newLeft, newTop, newRight, newBottom);
        } else {
            newRoi = new RectF(0.f, 0.f, 1.f, 1.f);
        }

        regionOfInterest = newRoi;
    }

    void cameraDataListener(CameraDataListener listener) {
        this.listener = listener;
    }

    void canFocusCamera(boolean canFocusCamera) {
        this.canFocusCamera.set(canFocusCamera);
    }

    void canReceiveFrame(boolean canReceiveFrame) {
        canProcessFrame.set(canReceiveFrame);
    }

    void clearInterceptors() {
        interceptor(null);
    }

    @Override
    public void create() {
        // Only a destroyed view may be created. The native library is ensured before the frame
        // factory is set, since the frames it makes are initialized natively.
        if (mCameraViewState != CameraViewState.DESTROYED) {
            throw new IllegalStateException("It is not allowed to call create() on already created view (state is " + mCameraViewState.name() + ")");
        }

        NativeLibraryLoader.ensureNativeLibraryLoaded();
        setCameraFrameFactory(new CameraRecognizerFactory(BlinkReceiptSdk.camera()));
        super.create();
    }

    @NonNull
    @Override
    protected CameraListener createCameraListener() {
        return new ReceiptCameraListener(BlinkReceiptSdk.sdk());
    }

    @Override
    public void destroy() {
        // Cancels and detaches any interceptor, so frames after a later create go through the
        // frame handler path.
        super.destroy();
        if (interceptor != null) {
            interceptor.cancel();
        }
        interceptor(null);
    }

    public void enableEnhancedAutofocus(boolean enableEnhancedAutoFocus) {
        this.enableEnhancedAutoFocus = enableEnhancedAutoFocus;
    }

    /**
     * Blurry frames are counted only while enhanced autofocus is on and focusing is allowed. A
     * sharp frame resets the count; for example, a sharp frame after seven blurry ones sets it to
     * 0, and ten blurry frames in a row trigger focusCamera. The listener is read once into a
     * local so that a concurrent reset cannot slip in between the check and the call.
     */
    public void enqueue(@NonNull BitmapResult bitmapResult) {
        double blurScore = bitmapResult.blurScore();
        if (enableEnhancedAutoFocus && canFocusCamera.get()) {
            if (blurScore < Utility.MIN_BLUR_SCORE_REQUEST_FOCUS) {
                blurryFrameCount++;
            } else {
                blurryFrameCount = 0;
            }

            if (blurryFrameCount == MAX_BLURRY_FRAME_COUNT) {
                blurryFrameCount = 0;
                focusCamera();
            }

        }
        CameraDataListener cameraDataListener = listener;
        if (cameraDataListener != null) {
            cameraDataListener.onCameraFrameResults(bitmapResult);
        }
    }

    protected void interceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    protected void onActivityFlip() {
    }

    @Override
    protected boolean requireAutofocusFeature() {
        return false;
    }

    /**
     * Width and height are validated before storing, so a rejected region leaves the old one in
     * place. The mapping always assumes portrait orientation and uses the camera type open at the
     * time of this call.
     */
    public void scanRegion(RectF scanRegionOfInterest) {
        Validate.validateScanRegion(scanRegionOfInterest.width(), "Width");
        Validate.validateScanRegion(scanRegionOfInterest.height(), "Height");
        this.scanRegionOfInterest = scanRegionOfInterest;
        prepareRegionOfInterest(Orientation.ORIENTATION_PORTRAIT);
    }

    boolean shouldRunEdgeDetection() {
        return edgeDetection != null;
    }

    protected void stopDispatchingFrames() {
        canProcessFrame.set(false);
    }

    private class ReceiptCameraListener extends BaseCameraListener {
        @NonNull
        private final Sdk sdk;
        private final CameraFrameProcessor processor;
        private FrameHandler frameHandler;

        ReceiptCameraListener(@NonNull Sdk sdk) {
            this.sdk = sdk;
            processor = new CameraFrameProcessor(sdk);
        }

        @Override
        public boolean canReceiveFrame() {
            // A frame is accepted only when none is being processed, dispatching is enabled and
            // the view is resumed, so frames arriving meanwhile are dropped.
            return !isProcessingFrame.get() && canProcessFrame.get() && mCameraViewState == CameraViewState.RESUMED;
        }

        @Override
        public void onCameraFrame(@NonNull ICameraFrame cameraFrame) {
            // A frame that arrives after dispatching was stopped is recycled unprocessed.
            if (!canProcessFrame.get()) {
                cameraFrame.recycle();
                return;
            }
            CameraFrameProcessor cameraFrameProcessor = processor;
            if (cameraFrameProcessor != null) {
                isProcessingFrame.set(true);
                // Frames are tagged landscape right, matching the coordinate space
                // prepareRegionOfInterest maps into.
                cameraFrame.setOrientation(Orientation.ORIENTATION_LANDSCAPE_RIGHT);
                if (regionOfInterest == null) {
                    regionOfInterest = new RectF(0.f, 0.f, 1.f, 1.f);
                }
                cameraFrame.setVisiblePart(regionOfInterest);
                // If the native part cannot be initialized, processing is skipped but the frame is
                // still recycled below.
                boolean canProcess = cameraFrame.initializeNativePart(0L);
                if (canProcess) {
                    CameraFrameResult frameResults = null;
                    try {
                        frameResults = cameraFrameProcessor.processCameraFrame(cameraFrame, getCameraSensorOrientation());
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                    if (frameResults != null) {
                        // The handler is picked once, from the first successful frame, and then
                        // kept. With a 1080p bitmap it uses integer scale width/720, for example
                        // 1920/720 = 2; otherwise it uses FrameHandler720. It receives the
                        // edgeDetection and listener values current at that moment.
                        if (frameHandler == null) {
                            Bitmap bitmap = frameResults.frame1080p();
                            if (bitmap != null) {
                                frameHandler = new FrameHandler1080(sdk, edgeDetection, listener, bitmap.getWidth() / 720);
                            } else {
                                frameHandler = new FrameHandler720(sdk, edgeDetection, listener);
                            }
                        }
                        // An interceptor takes the whole result, so the frame handler and the blur
                        // tracking in enqueue are skipped for that frame.
                        Interceptor currentInterceptor = interceptor;
                        if (currentInterceptor != null) {
                            currentInterceptor.onIntercept(frameResults);
                        } else {
                            frameHandler.processImage(frameResults);
                            enqueue(frameResults);
                        }
                    } else {
                        Timberland.e("unable to obtain camera frame results from processor.");
                    }
                }
                // Recycled on both the success and failure paths, and only then is the in-progress
                // flag cleared so the next frame can be accepted.
                cameraFrame.recycle();
                isProcessingFrame.set(false);
            } else {
                cameraFrame.recycle();
            }
        }

        @Override
        public void onHighResFrame(@NonNull ICameraFrame cameraFrame) {
        }
    }
}
