/*
 * Wraps one of four int states, 0 to 3, as a Parcelable object. The IntDef annotation has source
 * retention, so only compile-time tools check the value passed to the public constructor. Objects
 * read from a Parcel go through stateForValue, which rejects anything outside the four constants.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EdgeDetectionState implements Parcelable {

    @IntDef({
            ABOVE_THRESHOLD,
            BELOW_THRESHOLD,
            CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED,
            CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface DetectionState {
    }

    /**
     * These raw ints are what travels through a Parcel, so changing them changes the meaning of
     * already parceled data.
     */
    public static final int ABOVE_THRESHOLD = 0;
    public static final int BELOW_THRESHOLD = 1;
    public static final int CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED = 2;
    public static final int CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED = 3;

    private final @DetectionState
    int state;

    /**
     * Stores the value as given; the annotation is checked only by lint, not at run time.
     */
    public EdgeDetectionState(@DetectionState int state) {
        this.state = state;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int state() {
        return state;
    }

    @NonNull
    @Override
    public String toString() {
        return "EdgeDetectionState{" +
                "state=" + state +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
    }

    protected EdgeDetectionState(Parcel in) {
        this.state = stateForValue(in.readInt());
    }

    public static final Creator<EdgeDetectionState> CREATOR = new Creator<EdgeDetectionState>() {
        @Override
        public EdgeDetectionState createFromParcel(Parcel source) {
            return new EdgeDetectionState(source);
        }

        @Override
        public EdgeDetectionState[] newArray(int size) {
            return new EdgeDetectionState[size];
        }
    };

    /**
     * Returns each of the four constants unchanged; any other int, for example 7 read from a
     * Parcel, throws IllegalArgumentException and the object is not created.
     */
    @DetectionState
    private static int stateForValue(int state) {
        switch (state) {
            case ABOVE_THRESHOLD:
                return ABOVE_THRESHOLD;
            case BELOW_THRESHOLD:
                return BELOW_THRESHOLD;
            case CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED:
                return CONSECUTIVE_ABOVE_THRESHOLD_LIMIT_REACHED;
            case CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED:
                return CONSECUTIVE_BELOW_THRESHOLD_LIMIT_REACHED;
            default:
                throw new IllegalArgumentException();
        }
    }
}
