/*
 * Wraps an optional string together with a confidence score that defaults to 100. equals and
 * hashCode use only the string, so two instances with the same text but different confidences are
 * equal and hash alike. EMPTY is a shared instance holding null. Parcels carry the confidence
 * first and then the value.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

@Keep
public final class StringType implements Parcelable {
    public static final float DEFAULT_CONFIDENCE = 100f;

    /**
     * has() is false for this instance, since its value is null.
     */
    public static final StringType EMPTY = new StringType(null, DEFAULT_CONFIDENCE);

    /**
     * This initializer supplies 100 for the one-argument constructor; the other constructors
     * overwrite it.
     */
    private float confidence = DEFAULT_CONFIDENCE;
    private final String value;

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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringType that = (StringType) o;
        return Objects.equals(value, that.value);
    }

    /**
     * False for both null and ""; text made only of whitespace still counts as present.
     */
    public boolean has() {
        return value != null && !value.isEmpty();
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null value hashes to 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "StringType{" +
                "confidence=" + confidence +
                ", value='" + value + '\'' +
                '}';
    }

    @Nullable
    public String value() {
        return value;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The confidence is written before the value, and the Parcel constructor reads them in
        // that order.
        dest.writeFloat(this.confidence);
        dest.writeString(this.value);
    }

    public StringType(@NonNull Parcel in) {
        this.confidence = in.readFloat();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<StringType> CREATOR = new Parcelable.Creator<StringType>() {
        @Override
        public StringType createFromParcel(Parcel source) {
            return new StringType(source);
        }

        @Override
        public StringType[] newArray(int size) {
            return new StringType[size];
        }
    };

}
