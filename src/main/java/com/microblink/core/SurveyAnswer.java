package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A class representing an answer of a multiple-choice question, which defines the id of
 * the answer, its text label, and, optionally, the index of the question which should be
 * displayed next if this answer is chosen.
 */
@SuppressWarnings("unused")
public final class SurveyAnswer implements Parcelable {

    /**
     * The fields are public as well as exposed through accessors. They are final, so they are set
     * only by the two constructors.
     */
    public final int serverId;
    @Nullable
    public final String text;
    @Nullable
    public final Integer nextQuestionIndex;

    /**
     * Copies the builder's values without validation. Every field may keep its default: 0 for
     * serverId and null for the others.
     */
    public SurveyAnswer(@NonNull Builder builder) {
        serverId = Builder.getServerId(builder);
        text = Builder.getText(builder);
        nextQuestionIndex = Builder.getNextQuestionIndex(builder);
    }

    /**
     * Creates new builder for {@link SurveyAnswer} objects.
     *
     * @return a new {@link Builder} instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(text);
        // writeValue is used instead of writeInt so that a null nextQuestionIndex survives the
        // round trip. Null means the next question does not depend on this answer.
        dest.writeValue(nextQuestionIndex);
    }

    /**
     * The server-specified id of this answer.
     *
     * @return answer's id
     */
    public int serverId() {
        return serverId;
    }

    /**
     * The text label of this answer.
     *
     * @return answer's text
     */
    @Nullable
    public String text() {
        return text;
    }


    /**
     * The index of the next question which should be displayed if this answer is chosen, or null
     * if the next question shouldn't be determined based on the answer.
     *
     * @return the index of the next question which should be displayed if this answer is chosen, or
     * <code>null</code> if the next question shouldn't be determined based on the answer
     */
    public Integer nextQuestionIndex() {
        return nextQuestionIndex;
    }

    @Override
    public String toString() {
        return "SurveyAnswer{" +
                "id=" + serverId +
                ", text='" + text + '\'' +
                ", nextQuestionIndex=" + nextQuestionIndex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SurveyAnswer> CREATOR = new Creator<SurveyAnswer>() {
        public SurveyAnswer createFromParcel(Parcel in) {
            return new SurveyAnswer(in);
        }

        public SurveyAnswer[] newArray(int size) {
            return new SurveyAnswer[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes: serverId, text, then nextQuestionIndex.
     */
    public SurveyAnswer(@NonNull Parcel in) {
        this.serverId = in.readInt();
        this.text = in.readString();
        // readValue returns Object, so the cast restores the Integer. A null written by writeValue
        // comes back as null.
        this.nextQuestionIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Defaults: serverId 0, and text and nextQuestionIndex null.
     */
    public static class Builder {
        public int serverId;
        public String text;
        public Integer nextQuestionIndex;

        public Builder() {
        }

        public static int getServerId(Builder builder) {
            return builder.serverId;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static Integer getNextQuestionIndex(Builder builder) {
            return builder.nextQuestionIndex;
        }

        /**
         * @param serverId The single field {@link SurveyAnswer#serverId} value for
         *                 {@link SurveyAnswer} object.
         * @return this builder
         */
        @NonNull
        public Builder id(int serverId) {
            // The setter is named id but it sets serverId, and toString labels that value "id".
            this.serverId = serverId;
            return this;
        }

        /**
         * @param nextQuestionIndex The single field {@link SurveyAnswer#nextQuestionIndex} value
         *                          for {@link SurveyAnswer} object.
         * @return this builder
         */
        @NonNull
        public Builder nextQuestionIndex(@Nullable Integer nextQuestionIndex) {
            this.nextQuestionIndex = nextQuestionIndex;
            return this;
        }

        /**
         * @param text The single field {@link SurveyAnswer#text} value for
         *             {@link SurveyAnswer} object.
         * @return this builder
         */
        @NonNull
        public Builder text(@Nullable String text) {
            this.text = text;
            return this;
        }

        /**
         * Builds a new {@link SurveyAnswer} instance.
         *
         * @return a {@link SurveyAnswer} instance.
         */
        public SurveyAnswer build() {
            return new SurveyAnswer(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "id=" + serverId +
                    ", text='" + text + '\'' +
                    ", nextQuestionIndex=" + nextQuestionIndex +
                    '}';
        }
    }
}
