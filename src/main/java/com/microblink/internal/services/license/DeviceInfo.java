/*
 * Gson-serialized snapshot of device, screen and camera capabilities. It is built from a
 * DeviceInformation object and then completed with processor details through four chained setters,
 * each of which changes this instance and returns it. The constructor fills only the camera,
 * screen and OS fields; processorABI, numberOfCores, maxCPUFrequency and processorCompatible keep
 * their defaults (null, 0, 0, false) until those setters run. equals and hashCode cover all
 * sixteen fields, so calling a setter after the instance has been placed in a hash-based
 * collection changes its hash.
 */
package com.microblink.internal.services.license;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.camera.util.DeviceInformation;

public class DeviceInfo {

    @SerializedName(value = "deviceModel")
    private String             deviceModel;
    @SerializedName(value = "deviceName")
    private String             deviceName;
    @SerializedName(value = "manufacturer")
    private String             manufacturer;
    @SerializedName(value = "androidRelease")
    private String             androidRelease;
    @SerializedName(value = "apiLevel")
    private int                apiLevel;
    @SerializedName(value = "autofocusSupported")
    private boolean            autofocusSupported;
    @SerializedName(value = "cameraHasFlash")
    private boolean            cameraHasFlash;
    @SerializedName(value = "chosenCameraStrategy")
    private String             chosenCameraStrategy;
    @SerializedName(value = "screenWidth")
    private int                screenWidth;
    @SerializedName(value = "screenHeight")
    private int                screenHeight;
    /**
     * The only constructor always overwrites this false default.
     */
    @SerializedName(value = "camera2NativelySupported")
    private boolean            camera2NativelySupported = false;
    @SerializedName(value = "processorABI")
    private String             processorABI;
    @SerializedName(value = "numberOfCores")
    private int                numberOfCores;
    @SerializedName(value = "maxCPUFrequency")
    private int                maxCPUFrequency;
    @SerializedName(value = "processorCompatible")
    private boolean            processorCompatible;
    /**
     * This field holds the reference obtained from DeviceInformation. equals and hashCode depend
     * on Camera.Parameters' own equals and hashCode.
     */
    @SerializedName(value = "preparedCameraParameters")
    private Camera.Parameters preparedCameraParameters;

    /**
     * Constructs a new instance which will contain information from the given
     * object.
     *
     * @param deviceInformation an instance of
     * {@link DeviceInformation} class containing current device's
     * information
     */
    public DeviceInfo(@NonNull DeviceInformation deviceInformation) {
        // Values are read once, at construction; this object never queries DeviceInformation
        // again.
        this.deviceModel = deviceInformation.getDeviceModel();
        this.deviceName = deviceInformation.getDeviceName();
        this.manufacturer = deviceInformation.getManufacturer();
        this.androidRelease = deviceInformation.getAndroidRelease();
        this.apiLevel = deviceInformation.getApiLevel();
        this.autofocusSupported = deviceInformation.isAutofocusSupported();
        this.cameraHasFlash = deviceInformation.isCameraHasFlash();
        this.chosenCameraStrategy = deviceInformation.getChosenCameraStrategy();
        this.screenHeight = deviceInformation.getScreenHeight();
        this.screenWidth = deviceInformation.getScreenWidth();
        this.camera2NativelySupported = deviceInformation.isCamera2NativelySupported();
        this.preparedCameraParameters = deviceInformation.getPreparedCameraParameters();
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so an instance of a subclass never equals a
        // DeviceInfo.
        if (o == null || DeviceInfo.class != o.getClass()) {
            return false;
        }

        DeviceInfo that = (DeviceInfo) o;

        // Primitive fields are compared first, and any mismatch returns before the null-safe
        // string and object checks.
        if (apiLevel != that.apiLevel) {
            return false;
        }
        if (autofocusSupported != that.autofocusSupported) {
            return false;
        }
        if (cameraHasFlash != that.cameraHasFlash) {
            return false;
        }
        if (screenWidth != that.screenWidth) {
            return false;
        }
        if (screenHeight != that.screenHeight) {
            return false;
        }
        if (camera2NativelySupported != that.camera2NativelySupported) {
            return false;
        }
        if (numberOfCores != that.numberOfCores) {
            return false;
        }
        if (maxCPUFrequency != that.maxCPUFrequency) {
            return false;
        }
        if (processorCompatible != that.processorCompatible) {
            return false;
        }
        // A null string field matches only null in the other object.
        if (deviceModel != null ? !deviceModel.equals(that.deviceModel)
                : that.deviceModel != null) {
            return false;
        }
        if (deviceName != null ? !deviceName.equals(that.deviceName) : that.deviceName != null)
        {
            return false;
        }
        if (manufacturer != null ? !manufacturer.equals(that.manufacturer) : that.manufacturer
                != null) {
            return false;
        }
        if (androidRelease != null ? !androidRelease.equals(that.androidRelease)
                : that.androidRelease != null) {
            return false;
        }
        if (chosenCameraStrategy != null ? !chosenCameraStrategy.equals(that.chosenCameraStrategy)
                : that.chosenCameraStrategy != null) {
            return false;
        }
        if (processorABI != null ? !processorABI.equals(that.processorABI) : that.processorABI
                != null) {
            return false;
        }
        return preparedCameraParameters != null ? preparedCameraParameters.equals(that.preparedCameraParameters)
                : that.preparedCameraParameters == null;
    }

    @Override

    public int hashCode() {
        // Worked example: with apiLevel 30 and every other field null, false or 0, the result is 0
        // through the four string steps, then 31*0+30 = 30 at apiLevel. Each later step multiplies
        // by 31, wrapping on overflow, and booleans add 1 or 0.
        int result = deviceModel != null ? deviceModel.hashCode() : 0;
        result = 31 * result + (deviceName != null ? deviceName.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        result = 31 * result + (androidRelease != null ? androidRelease.hashCode() : 0);
        result = 31 * result + apiLevel;
        result = 31 * result + (autofocusSupported ? 1 : 0);
        result = 31 * result + (cameraHasFlash ? 1 : 0);
        result = 31 * result + (chosenCameraStrategy != null ? chosenCameraStrategy.hashCode() : 0);
        result = 31 * result + screenWidth;
        result = 31 * result + screenHeight;
        result = 31 * result + (camera2NativelySupported ? 1 : 0);
        result = 31 * result + (processorABI != null ? processorABI.hashCode() : 0);
        result = 31 * result + numberOfCores;
        result = 31 * result + maxCPUFrequency;
        result = 31 * result + (processorCompatible ? 1 : 0);
        result = 31 * result + (preparedCameraParameters != null ? preparedCameraParameters.hashCode() : 0);
        return result;
    }

    /**
     * Chained setter, as in info.numberOfCores(8).maxCPUFrequency(2400). It changes this object
     * rather than creating a new one.
     */
    public DeviceInfo maxCPUFrequency(int maxCPUFrequency) {
        this.maxCPUFrequency = maxCPUFrequency;
        return this;
    }

    public DeviceInfo numberOfCores(int numberOfCores) {
        this.numberOfCores = numberOfCores;
        return this;
    }

    /**
     * A null ABI is allowed and is compared null-safely by equals.
     */
    public DeviceInfo processorABI(String processorABI) {
        this.processorABI = processorABI;
        return this;
    }

    public DeviceInfo processorCompatible(boolean processorCompatible) {
        this.processorCompatible = processorCompatible;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field, including the four processor fields, which show their defaults if
        // their setters were never called.
        return "DeviceInfo{" +
                "deviceModel='" + deviceModel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", androidRelease='" + androidRelease + '\'' +
                ", apiLevel=" + apiLevel +
                ", autofocusSupported=" + autofocusSupported +
                ", cameraHasFlash=" + cameraHasFlash +
                ", chosenCameraStrategy='" + chosenCameraStrategy + '\'' +
                ", screenWidth=" + screenWidth +
                ", screenHeight=" + screenHeight +
                ", camera2NativelySupported=" + camera2NativelySupported +
                ", processorABI='" + processorABI + '\'' +
                ", numberOfCores=" + numberOfCores +
                ", maxCPUFrequency=" + maxCPUFrequency +
                ", processorCompatible=" + processorCompatible +
                ", preparedCameraParameters=" + preparedCameraParameters +
                '}';
    }

}
