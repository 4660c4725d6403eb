/*
 * RecognizerCallback that does nothing except log exceptions. It is also Parcelable without any
 * state: writeToParcel writes nothing and CREATOR returns a fresh instance, so it can travel in a
 * Parcel.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;

public class SimpleRecognizerCallback implements RecognizerCallback, Parcelable {
    private static final String TAG = "SimpleRecognizerCallback";
    public static final Creator<SimpleRecognizerCallback> CREATOR = new Creator<SimpleRecognizerCallback>() {
        @Override
        public SimpleRecognizerCallback createFromParcel(Parcel source) {
            return new SimpleRecognizerCallback();
        }

        @Override
        public SimpleRecognizerCallback[] newArray(int size) {
            return new SimpleRecognizerCallback[size];
        }
    };

    @Override
    public void onRecognizerDone(@NonNull ScanResults scanResults, @NonNull Media media) {

    }

    @Override
    public void onRecognizerException(@NonNull Throwable e) {
        Logger.e(TAG, e.toString());
    }

    @Override
    public void onRecognizerResultsChanged(@NonNull RecognizerResult recognizerResult) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There are no fields to write, and createFromParcel reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
