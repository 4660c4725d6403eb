/*
 * Holds the settings for edge detection, built through the nested Builder, which keeps the
 * defaults in its own fields. build() passes the builder to the public constructor, which copies
 * every value into final fields, so a built configuration does not change when the builder is
 * later modified. Instances cross Parcels with writeToParcel and
 * EdgeDetectionConfiguration(Parcel) using the same fixed order of six values. No value is
 * range-checked at any step.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class EdgeDetectionConfiguration implements Parcelable {

    /**
     * Each setter stores its value unchanged and returns the same builder for chaining; build()
     * may be called repeatedly, each call snapshotting the current values into a new
     * configuration.
     */
    public static final class Builder {
        /**
         * Defaults: frame frequency 6, edge content threshold 80.0, frames with no edges 10,
         * frames above threshold 2, minimum blur score 40, begin edges immediately false.
         */
        private int frameFrequency = 6;
        private float edgeContentThreshold = 80.0f;
        private int framesWithNoEdgesThreshold = 10;
        private int framesAboveThresholdLimit = 2;
        private int minimumBlurScore = 40;
        private boolean beginEdgesImmediately = false;

        @NonNull
        public Builder beginEdgesImmediately(boolean beginEdgesImmediately) {
            this.beginEdgesImmediately = beginEdgesImmediately;
            return this;
        }

        @NonNull
        public EdgeDetectionConfiguration build() {
            return new EdgeDetectionConfiguration(this);
        }

        @NonNull
        public Builder edgeContentThreshold(float edgeContentThreshold) {
            this.edgeContentThreshold = edgeContentThreshold;
            return this;
        }

        @NonNull
        public Builder frameFrequency(int frameFrequency) {
            this.frameFrequency = frameFrequency;
            return this;
        }

        @NonNull
        public Builder framesAboveThresholdLimit(int framesAboveThresholdLimit) {
            this.framesAboveThresholdLimit = framesAboveThresholdLimit;
            return this;
        }

        @NonNull
        public Builder framesWithNoEdgesThreshold(int framesWithNoEdgesThreshold) {
            this.framesWithNoEdgesThreshold = framesWithNoEdgesThreshold;
            return this;
        }

        @NonNull
        public Builder minimumBlurScore(int minimumBlurScore) {
            this.minimumBlurScore = minimumBlurScore;
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "frameFrequency=" + frameFrequency +
                    ", edgeContentThreshold=" + edgeContentThreshold +
                    ", framesWithNoEdgesThreshold=" + framesWithNoEdgesThreshold +
                    ", framesAboveThresholdLimit=" + framesAboveThresholdLimit +
                    ", minimumBlurScore=" + minimumBlurScore +
                    ", beginEdgesImmediately=" + beginEdgesImmediately +
                    '}';
        }
    }

    /**
     * Set once from the builder or from a Parcel and never changed afterwards.
     */
    private final int frameFrequency;
    private final float edgeContentThreshold;
    private final int framesWithNoEdgesThreshold;
    private final int framesAboveThresholdLimit;
    private final int minimumBlurScore;
    private final boolean beginEdgesImmediately;

    /**
     * Each call returns a fresh builder holding the defaults, so builders are not shared.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every builder field; the builder must not be null.
     */
    public EdgeDetectionConfiguration(@NonNull Builder builder) {
        this.frameFrequency = builder.frameFrequency;
        this.edgeContentThreshold = builder.edgeContentThreshold;
        this.framesWithNoEdgesThreshold = builder.framesWithNoEdgesThreshold;
        this.framesAboveThresholdLimit = builder.framesAboveThresholdLimit;
        this.minimumBlurScore = builder.minimumBlurScore;
        this.beginEdgesImmediately = builder.beginEdgesImmediately;
    }

    public boolean beginEdgesImmediately() {
        return beginEdgesImmediately;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float edgeContentThreshold() {
        return edgeContentThreshold;
    }

    public int frameFrequency() {
        return frameFrequency;
    }

    public int framesAboveThresholdLimit() {
        return framesAboveThresholdLimit;
    }

    /**
     * Returns the value set through Builder.framesWithNoEdgesThreshold, under a different accessor
     * name.
     */
    public int framesWithNoEdgesLimit() {
        return framesWithNoEdgesThreshold;
    }

    public int minimumBlurScore() {
        return minimumBlurScore;
    }

    @Override
    public String toString() {
        return "EdgeDetectionConfiguration{" +
                "frameFrequency=" + frameFrequency +
                ", edgeContentThreshold=" + edgeContentThreshold +
                ", framesWithNoEdgesThreshold=" + framesWithNoEdgesThreshold +
                ", framesAboveThresholdLimit=" + framesAboveThresholdLimit +
                ", minimumBlurScore=" + minimumBlurScore +
                ", beginEdgesImmediately=" + beginEdgesImmediately +
                '}';
    }

    /**
     * Writes int, float, int, int, int, then a byte for the flag;
     * EdgeDetectionConfiguration(Parcel) must read the same types in the same order, or values
     * shift into the wrong fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.frameFrequency);
        dest.writeFloat(this.edgeContentThreshold);
        dest.writeInt(this.framesWithNoEdgesThreshold);
        dest.writeInt(this.framesAboveThresholdLimit);
        dest.writeInt(this.minimumBlurScore);
        dest.writeByte((byte) (this.beginEdgesImmediately ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel; reading the float at any other position would reinterpret the bytes
     * of a neighbouring int.
     */
    protected EdgeDetectionConfiguration(@NonNull Parcel in) {
        this.frameFrequency = in.readInt();
        this.edgeContentThreshold = in.readFloat();
        this.framesWithNoEdgesThreshold = in.readInt();
        this.framesAboveThresholdLimit = in.readInt();
        this.minimumBlurScore = in.readInt();
        // Any nonzero byte reads back as true.
        this.beginEdgesImmediately = in.readByte() != 0;
    }

    public static final Creator<EdgeDetectionConfiguration> CREATOR = new Creator<EdgeDetectionConfiguration>() {
        @Override
        public EdgeDetectionConfiguration createFromParcel(Parcel source) {
            return new EdgeDetectionConfiguration(source);
        }

        @Override
        public EdgeDetectionConfiguration[] newArray(int size) {
            return new EdgeDetectionConfiguration[size];
        }
    };
}
