// Stand-in for the BlinkReceipt camera's BaseCameraView.
// The camera is a device this host lacks: the view keeps its life-cycle state and settings and reports the preview as
// started and stopped, but no frame ever arrives.
package com.microblink.camera.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.microblink.CameraViewState;
import com.microblink.camera.hardware.SuccessCallback;
import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.camera.frame.CameraFrameFactory;
import com.microblink.camera.hardware.orientation.Orientation;

public abstract class BaseCameraView extends FrameLayout {
    protected CameraViewState mCameraViewState = CameraViewState.DESTROYED;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraEventsListener cameraEventsListener;
    private CameraListener cameraListener;
    private CameraFrameFactory cameraFrameFactory;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FILL;
    private VideoResolutionPreset videoResolutionPreset = VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT;
    private boolean optimizeCameraForNearScan;
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private RectF[] meteringAreas = new RectF[0];

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract CameraListener createCameraListener();

    protected boolean requireAutofocusFeature() { return false; }

    protected void onActivityFlip() {}

    protected void prepareCameraSettings(CameraSettings cameraSettings) {}

    public void create() {
        prepareCameraSettings(new CameraSettings());
        cameraListener = createCameraListener();
        mCameraViewState = CameraViewState.CREATED;
    }

    public void start() {
        mCameraViewState = CameraViewState.STARTED;
    }

    public void resume() {
        mCameraViewState = CameraViewState.RESUMED;
        if (cameraEventsListener != null) cameraEventsListener.onCameraPreviewStarted();
    }

    public void pause() {
        mCameraViewState = CameraViewState.STARTED;
        if (cameraEventsListener != null) cameraEventsListener.onCameraPreviewStopped();
    }

    public void stop() {
        mCameraViewState = CameraViewState.CREATED;
    }

    public void destroy() {
        cameraListener = null;
        mCameraViewState = CameraViewState.DESTROYED;
    }

    public void setCameraEventsListener(CameraEventsListener listener) { cameraEventsListener = listener; }

    public void setCameraFrameFactory(CameraFrameFactory factory) { cameraFrameFactory = factory; }

    public void setAspectMode(CameraAspectMode mode) { aspectMode = mode; }

    public void setVideoResolutionPreset(VideoResolutionPreset preset) { videoResolutionPreset = preset; }

    public void setOptimizeCameraForNearScan(boolean optimize) { optimizeCameraForNearScan = optimize; }

    public void setInitialOrientation(Orientation orientation) { initialOrientation = orientation; }

    public void setMeteringAreas(RectF[] areas, boolean rotateWithDevice) { meteringAreas = areas; }

    /** No torch without a camera: the callback hears that the operation failed. */
    public void setTorchState(boolean on, SuccessCallback callback) {
        if (callback != null) callback.onOperationDone(false);
    }

    /**
     * This does nothing here, whereas the SDK's view asks the opened camera to focus.
     */
    public void focusCamera() {}

    /**
     * This always gives the back camera here, whether or not create or resume has run, whereas the
     * SDK's view reports the camera it actually opened.
     */
    public CameraType getOpenedCameraType() { return CameraType.CAMERA_BACKFACE; }

    /**
     * This is a fixed true here, whereas the SDK's view answers for the camera it actually opened.
     */
    public boolean areCameraPixelsLandscapeLeft() { return true; }

    /** Degrees the camera image is turned from the device's natural orientation. */
    public int getCameraSensorOrientation() { return 90; }

    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else mainHandler.post(runnable);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onActivityFlip();
    }
}
