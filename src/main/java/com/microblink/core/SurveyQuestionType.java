/*
 * Defines the two kinds of survey question and maps a server string to one of them. A kind is
 * parceled as its ordinal, and CREATOR restores it by position in values().
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A class defining possible types of survey questions.
 */
public enum SurveyQuestionType implements Parcelable {

    MULTIPLE_CHOICE("multiple_choice"),
    OPEN_ENDED("");

    public static SurveyQuestionType[] allValues() {
        return new SurveyQuestionType[]{
                MULTIPLE_CHOICE,
                OPEN_ENDED
        };
    }

    /**
     * Matching ignores case, and any other input, null included, gives OPEN_ENDED; for example
     * "Multiple_Choice" gives MULTIPLE_CHOICE and "rating" gives OPEN_ENDED.
     */
    public static SurveyQuestionType parseFromValue(@Nullable String questionType) {
        if (MULTIPLE_CHOICE.value.equalsIgnoreCase(questionType)) {
            return MULTIPLE_CHOICE;
        }
        return OPEN_ENDED;
    }

    // string value which the current type corresponds to
    public final String value;

    SurveyQuestionType(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<SurveyQuestionType> CREATOR = new Creator<SurveyQuestionType>() {
        @Override
        public SurveyQuestionType createFromParcel(Parcel in) {
            // The stored int indexes values(), so reordering the constants changes what earlier
            // parceled data reads back as, and an out-of-range int throws.
            return SurveyQuestionType.values()[in.readInt()];
        }

        @Override
        public SurveyQuestionType[] newArray(int size) {
            return new SurveyQuestionType[size];
        }
    };
}
