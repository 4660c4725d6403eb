/*
 * Immutable record of a license together with a description of the device and processor it runs
 * on, created through the nested Builder. Each Builder setter stores one value and returns the
 * builder for chaining. build copies every value into a new License, whose public final fields and
 * matching accessors expose them. Values never set keep Java defaults, meaning null strings, zero
 * numbers and false flags, with cpuPowerIndex as the one exception.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class License {

    public final String name;
    public final String token;
    public final String type;
    public final String location;
    public final String idfv;

    public final String os;
    public final String sdkVersion;
    public final String deviceModel;
    public final String deviceName;
    public final String manufacturer;
    public final String androidRelease;
    /**
     * The fields are public and final, so values can be read directly as well as through the
     * accessors below.
     */
    public final int apiLevel;
    public final boolean autofocusSupported;
    public final boolean cameraHasFlash;
    public final int screenWidth;
    public final int screenHeight;
    public final String processorABI;
    public final int numberOfCores;
    public final int maxCPUFrequency;
    public final float cpuPowerIndex;
    public final boolean processorCompatible;

    /**
     * Copies each value from the builder at call time, so changing the builder afterwards does not
     * alter this license. Strings are shared, but String is immutable.
     */
    public License(Builder builder) {
        this.name = builder.name;
        this.token = builder.token;
        this.type = builder.type;
        this.location = builder.location;
        this.idfv = builder.idfv;
        this.os = builder.os;
        this.sdkVersion = builder.sdkVersion;
        this.deviceModel = builder.deviceModel;
        this.deviceName = builder.deviceName;
        this.manufacturer = builder.manufacturer;
        this.androidRelease = builder.androidRelease;
        this.apiLevel = builder.apiLevel;
        this.autofocusSupported = builder.autofocusSupported;
        this.cameraHasFlash = builder.cameraHasFlash;
        this.screenWidth = builder.screenWidth;
        this.screenHeight = builder.screenHeight;
        this.processorABI = builder.processorABI;
        this.numberOfCores = builder.numberOfCores;
        this.maxCPUFrequency = builder.maxCPUFrequency;
        this.cpuPowerIndex = builder.cpuPowerIndex;
        this.processorCompatible = builder.processorCompatible;
    }

    // Static builder method to create a new builder
    @NonNull
    public static Builder newBuilder() {
        // Each call returns a fresh builder with default values.
        return new Builder();
    }

    // Getter methods
    public String androidRelease() {
        return androidRelease;
    }

    public int apiLevel() {
        return apiLevel;
    }

    public boolean autofocusSupported() {
        return autofocusSupported;
    }

    public boolean cameraHasFlash() {
        return cameraHasFlash;
    }

    /**
     * Returns -1.0 if the builder never set it, unlike the other numbers, which default to 0.
     */
    public float cpuPowerIndex() {
        return cpuPowerIndex;
    }

    public String deviceModel() {
        return deviceModel;
    }

    public String deviceName() {
        return deviceName;
    }

    public String idfv() {
        return idfv;
    }

    public String location() {
        return location;
    }

    public String manufacturer() {
        return manufacturer;
    }

    public int maxCPUFrequency() {
        return maxCPUFrequency;
    }

    @Nullable
    public String name() {
        return name;
    }

    public int numberOfCores() {
        return numberOfCores;
    }

    public String os() {
        return os;
    }

    public String processorABI() {
        return processorABI;
    }

    public boolean processorCompatible() {
        return processorCompatible;
    }

    public int screenHeight() {
        return screenHeight;
    }

    public int screenWidth() {
        return screenWidth;
    }

    public String sdkVersion() {
        return sdkVersion;
    }

    /**
     * Can be null if the builder's token setter was never called, because build makes no check.
     */
    public String token() {
        return token;
    }

    public String type() {
        return type;
    }

    /**
     * The builder has no synchronization, so filling one builder from several threads needs
     * outside locking.
     */
    @Keep
    public static class Builder {
        private String name;
        private String token;
        private String type;
        private String location;
        private String idfv;

        private String os;
        private String sdkVersion;
        private String deviceModel;
        private String deviceName;
        private String manufacturer;
        private String androidRelease;
        private int apiLevel;
        private boolean autofocusSupported;
        private boolean cameraHasFlash;
        private int screenWidth;
        private int screenHeight;
        private String processorABI;
        private int numberOfCores;
        private int maxCPUFrequency;
        /**
         * Starts at -1f instead of 0, so a License built without cpuPowerIndex reports -1.
         */
        private float cpuPowerIndex = -1f;
        private boolean processorCompatible;

        /**
         * Null is allowed and stored as it is.
         */
        public Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        /**
         * Each setter overwrites any earlier value, so calling it twice keeps the last value.
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder idfv(String idfv) {
            this.idfv = idfv;
            return this;
        }

        public Builder os(String os) {
            this.os = os;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder androidRelease(String androidRelease) {
            this.androidRelease = androidRelease;
            return this;
        }

        public Builder apiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public Builder autofocusSupported(boolean autofocusSupported) {
            this.autofocusSupported = autofocusSupported;
            return this;
        }

        public Builder cameraHasFlash(boolean cameraHasFlash) {
            this.cameraHasFlash = cameraHasFlash;
            return this;
        }

        /**
         * Width and height are stored separately, with no check that either one is positive.
         */
        public Builder screenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
            return this;
        }

        public Builder screenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
            return this;
        }

        public Builder processorABI(String processorABI) {
            this.processorABI = processorABI;
            return this;
        }

        public Builder numberOfCores(int numberOfCores) {
            this.numberOfCores = numberOfCores;
            return this;
        }

        public Builder maxCPUFrequency(int maxCPUFrequency) {
            this.maxCPUFrequency = maxCPUFrequency;
            return this;
        }

        /**
         * Any float, including negative values or NaN, is accepted without checks.
         */
        public Builder cpuPowerIndex(float cpuPowerIndex) {
            this.cpuPowerIndex = cpuPowerIndex;
            return this;
        }

        /**
         * Defaults to false, so a License reports an incompatible processor unless this is called
         * with true.
         */
        public Builder processorCompatible(boolean processorCompatible) {
            this.processorCompatible = processorCompatible;
            return this;
        }

        /**
         * Can be called more than once. Each call produces a new License from the builder's
         * current values. For example, build, then apiLevel(30), then build gives two licenses
         * with different apiLevel.
         */
        public License build() {
            return new License(this);
        }
    }

}
