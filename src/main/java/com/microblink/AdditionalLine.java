package com.microblink;

import com.microblink.core.StringType;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parsed result of an additional line.
 */
public class AdditionalLine implements Parcelable {
    private StringType type;
    private StringType text;
    private int lineNumber;

    /**
     * Fields are read in the order writeToParcel writes them: type, text, then lineNumber.
     */
    protected AdditionalLine(Parcel in) {
        // StringType's class loader is needed to recreate the nested parcelables; either one may
        // come back null.
        type = in.readParcelable(StringType.class.getClassLoader());
        text = in.readParcelable(StringType.class.getClassLoader());
        lineNumber = in.readInt();
    }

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

    public AdditionalLine(StringType type, StringType text, int lineNumber) {
        this.type = type;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    /**
     * String type of the additional line.
     *
     * @return
     *      parsed string type of the additional line.
     */
    @Nullable
    public StringType type() {
        return type;
    }

    /**
     * String text of the additional line.
     *
     * @return
     *      parsed string text of the additional line.
     */
    @Nullable
    public StringType text() {
        return text;
    }

    /**
     * Line number of which this additional line occurs.
     *
     * @return
     *      line number of which this additional line occurs.
     */
    public int lineNumber() {
        return lineNumber;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdditionalLine{" +
                "type=" + type +
                ", text=" + text +
                ", lineNumber=" + lineNumber +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; reordering corrupts unparcelling.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(lineNumber);
    }
}
