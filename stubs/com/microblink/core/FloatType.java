// Stand-in for the BlinkReceipt core SDK's FloatType: a recognized number with the recognizer's confidence (-1 when unknown).
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatType implements Parcelable {
    private final float value;
    private final float confidence;

    public FloatType(float value) {
        this(value, -1);
    }

    public FloatType(float value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    public float value() { return value; }

    public float confidence() { return confidence; }

    @Override public boolean equals(Object o) {
        return o instanceof FloatType && Float.compare(((FloatType) o).value, value) == 0
                && Float.compare(((FloatType) o).confidence, confidence) == 0;
    }

    @Override public int hashCode() { return 31 * Float.floatToIntBits(value) + Float.floatToIntBits(confidence); }

    @Override public String toString() { return "FloatType{value=" + value + ", confidence=" + confidence + '}'; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeFloat(confidence);
    }

    public static final Creator<FloatType> CREATOR = new Creator<FloatType>() {
        @Override public FloatType createFromParcel(Parcel in) { return new FloatType(in.readFloat(), in.readFloat()); }
        @Override public FloatType[] newArray(int size) { return new FloatType[size]; }
    };
}
