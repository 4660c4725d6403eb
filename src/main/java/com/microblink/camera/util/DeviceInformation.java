/*
 * Takes a one-time snapshot of device facts in the constructor, which every getter then returns.
 * The snapshot holds build strings and API level, camera autofocus and flash feature flags, and
 * the default display size. The constructor also opens the default camera once, lets the default
 * strategy factory pick a strategy, and stores that strategy's optimal preview size in a copy of
 * the camera parameters. It releases the camera before asking Camera2Manager about native Camera2
 * support. Camera-dependent fields keep their fallbacks when the camera cannot be opened.
 */
package com.microblink.camera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AndroidException;
import android.view.Display;
import android.view.WindowManager;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.camera1.strategy.CameraStrategy;
import com.microblink.camera.hardware.camera.camera1.strategy.factory.DefaultCameraStrategyFactory;
import com.microblink.camera.hardware.camera.camera2.Camera2Manager;

public class DeviceInformation {

    private String mDeviceModel;
    private String mDeviceName;
    private String mManufacturer;
    private boolean mAutofocusSupported;
    private boolean mCameraHasFlash;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Holds the strategy's toString(), or the failure text when Camera.open throws. It stays null
     * when Camera.open returns null, which it does on devices without a back-facing camera.
     */
    private String mChosenCameraStrategy;
    private String mAndroidRelease;
    private int mApiLevel;
    /**
     * Parameters read from the opened camera with the chosen preview size written in. Null
     * whenever no camera was opened.
     */
    private Camera.Parameters mPreparedCameraParameters;
    /**
     * Stays false below Lollipop, when no camera opened, or when the Camera2 query throws an
     * AndroidException.
     */
    private boolean mCamera2NativelySupported = false;

    @SuppressLint("NewApi")
    public DeviceInformation(Context context) {
        mApiLevel = Build.VERSION.SDK_INT;
        mDeviceModel = Build.MODEL;
        mDeviceName = Build.DEVICE;
        mManufacturer = Build.MANUFACTURER;
        mAndroidRelease = Build.VERSION.RELEASE;
        mAutofocusSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        mCameraHasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            // camera is not accessible
            camera = null;
            mPreparedCameraParameters = null;
            mChosenCameraStrategy = "Failed to open camera!";
        }

        // Skipped both when opening threw and when Camera.open returned null.
        if (camera != null) {
            DeviceManager deviceManager = new DeviceManager(context, true);
            CameraSettings cameraSettings = new CameraSettings();
            DefaultCameraStrategyFactory cameraStrategyFactory = new DefaultCameraStrategyFactory();
            CameraStrategy cameraStrategy = cameraStrategyFactory.createStrategy(deviceManager, camera, cameraSettings);
            mChosenCameraStrategy = cameraStrategy.toString();
            CameraType cameraType = CameraType.CAMERA_BACKFACE;
            // The screen size in pixels from the display query above feeds the strategy's
            // preview-size choice for the back camera.
            Camera.Size previewResolution = cameraStrategy.getOptimalPreviewSize(mScreenWidth, mScreenHeight, cameraType);
            // The parameters must be read before release(), because a released Camera can no
            // longer be queried.
            mPreparedCameraParameters = camera.getParameters();
            mPreparedCameraParameters.setPreviewSize(previewResolution.width, previewResolution.height);
            // The camera is released here and no later code touches it, so the Camera2 query below
            // runs with it closed.
            camera.release();
            if (mApiLevel >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    mCamera2NativelySupported = Camera2Manager.isCamera2NativelySupported(context, cameraType);
                } catch (AndroidException ae) {
                    // Camera2 failures reported as AndroidException, such as
                    // CameraAccessException, fall back to false instead of escaping the
                    // constructor.
                    mCamera2NativelySupported = false;
                }
            }
        }
    }

    public int getApiLevel() {
        return mApiLevel;
    }

    public String getAndroidRelease() {
        return mAndroidRelease;
    }

    public String getChosenCameraStrategy() {
        return mChosenCameraStrategy;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public Camera.Parameters getPreparedCameraParameters() {
        return mPreparedCameraParameters;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public boolean isAutofocusSupported() {
        return mAutofocusSupported;
    }

    public boolean isCamera2NativelySupported() {
        return mCamera2NativelySupported;
    }

    public boolean isCameraHasFlash() {
        return mCameraHasFlash;
    }

}
