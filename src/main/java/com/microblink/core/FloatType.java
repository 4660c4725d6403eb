package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that represents <code>Float </code> value together with confidence.
 */

public final class FloatType implements Parcelable {
    /**
     * -1 means no confidence was given; the one-argument constructor keeps it.
     */
    private float confidence = -1;
    private float value;

    /**
     * @param value      - value of <code>Float </code> object.
     * @param confidence - confidence of <code>Float </code> object.
     */
    public FloatType(float value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    /**
     * @param value - value of <code>Float </code> object.
     */
    public FloatType(float value) {
        this.value = value;
    }

    /**
     * Reads confidence then value, the same order writeToParcel writes them.
     */
    protected FloatType(Parcel in) {
        confidence = in.readFloat();
        value = in.readFloat();
    }

    /**
     * @return - the confidence on this <code>Float </code> object, or -1 if not supported.
     */
    public float confidence() {
        return confidence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FloatType that = (FloatType) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(that.confidence, confidence) == 0
                && Float.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        // Because -0.0f != +0.0f is false, both zeros hash to 0. This is allowed even though
        // equals tells them apart.
        result = (confidence != +0.0f ? Float.floatToIntBits(confidence) : 0);
        result = 31 * result + (value != +0.0f ? Float.floatToIntBits(value) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FloatType{" +
                "confidence=" + confidence +
                ", value=" + value +
                '}';
    }

    /**
     * @return value of this <code>Float </code> object.
     */
    public float value() {
        return value;
    }

    /**
     * @return a string representation of the value of this <code>Float </code> object.
     */
    public String valueToString() {
        return Float.toString(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: confidence first, then value.
        dest.writeFloat(confidence);
        dest.writeFloat(value);
    }

    public static final Creator<FloatType> CREATOR = new Creator<FloatType>() {
        @Override
        public FloatType createFromParcel(Parcel in) {
            return new FloatType(in);
        }

        @Override
        public FloatType[] newArray(int size) {
            return new FloatType[size];
        }
    };
}
