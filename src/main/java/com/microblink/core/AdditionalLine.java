/*
 * Holds a typed line of text with its line number and can be passed through a Parcel. Its fields
 * are set only by the two constructors and are never changed afterwards.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public final class AdditionalLine implements Parcelable {

    /**
     * The Parcelable contract requires this; it rebuilds instances through the Parcel constructor
     * below.
     */
    public static final Creator<AdditionalLine> CREATOR = new Creator<AdditionalLine>() {
        @Override
        public AdditionalLine createFromParcel(Parcel in) {
            return new AdditionalLine(in);
        }

        @Override
        public AdditionalLine[] newArray(int size) {
            return new AdditionalLine[size];
        }
    };

    private StringType type;

    private StringType text;

    private int lineNumber;

    public AdditionalLine(@NonNull StringType type,
                   @NonNull StringType text,
                   int lineNumber) {
        this.type = type;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int lineNumber() {
        return lineNumber;
    }

    @Nullable
    public StringType text() {
        return text;
    }

    @Override
    @NonNull
    public String toString() {
        return "AdditionalLine{" +
                "type=" + type +
                ", text=" + text +
                ", lineNumber=" + lineNumber +
                '}';
    }

    @Nullable
    public StringType type() {
        return type;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order type, text, lineNumber must match the read order in the Parcel
        // constructor, or values would be read from the wrong positions.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(lineNumber);
    }

    public AdditionalLine(@NonNull Parcel in) {
        // Each StringType is read with its class's loader so the nested Parcelable can be
        // instantiated. A null written above reads back as null.
        type = in.readParcelable(StringType.class.getClassLoader());
        text = in.readParcelable(StringType.class.getClassLoader());
        lineNumber = in.readInt();
    }

}
