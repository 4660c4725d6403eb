/*
 * Parcelable wrapper around a nullable string and a float confidence, where equality and hashing
 * depend on the string alone. Confidence stays -1 unless the two-argument constructor or a Parcel
 * supplies it.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.microblink.internal.Utility;

public final class StringType implements Parcelable {
    public static final Creator<StringType> CREATOR = new Creator<StringType>() {
        @Override
        public StringType createFromParcel(Parcel source) {
            return new StringType(source);
        }

        @Override
        public StringType[] newArray(int size) {
            return new StringType[size];
        }
    };
    /**
     * -1 marks that no confidence was given.
     */
    private float confidence = -1;
    private String value;


    /**
     * Reads confidence before value, matching writeToParcel's order.
     */
    protected StringType(Parcel in) {
        confidence = in.readFloat();
        value = in.readString();
    }

    public StringType(@Nullable String value) {
        this.value = value;
    }

    public StringType(@Nullable String value, float confidence) {
        this.confidence = confidence;
        this.value = value;
    }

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

        StringType that = (StringType) o;

        // Two null values count as equal, and confidence is ignored, so ("a", 0.9f) equals ("a",
        // 0.2f).
        return !(value != null ? !value.equals(that.value) : that.value != null);

    }

    /**
     * False exactly when Utility.isNullOrEmpty holds for the value.
     */
    public boolean has() {
        return !Utility.isNullOrEmpty(value);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, consistent with equals treating two nulls as equal.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StringType{");
        sb.append("confidence=").append(confidence);
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Nullable
    public String value() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(confidence);
        dest.writeString(value);
    }
}
