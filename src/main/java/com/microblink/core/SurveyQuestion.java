package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A class representing a survey question, either multiple-choice (with a list of
 * {@link #answers()}) or open-ended.
 */
@SuppressWarnings("unused")
@Keep
public final class SurveyQuestion implements Parcelable {

    /**
     * The position fields are plain ints, so an unset value is 0 rather than null. Unlike
     * SurveyAnswer.nextQuestionIndex, nextQuestionIndex here cannot express "none".
     */
    private final int myIndex;
    private final boolean isLastQuestion;
    private final int nextQuestionIndex;
    private final int serverId;
    private final String text;
    private final SurveyQuestionType type;
    private final List<SurveyAnswer> answers;
    private final boolean multipleAnswers;
    private final int totalNumberOfQuestions;

    /**
     * Copies the builder's values as they are. The answers list is shared by reference with the
     * builder.
     */
    public SurveyQuestion(@NonNull Builder builder) {
        this.myIndex = Builder.getMyIndex(builder);
        this.isLastQuestion = Builder.isLastQuestion(builder);
        this.nextQuestionIndex = Builder.getNextQuestionIndex(builder);
        this.serverId = Builder.getServerId(builder);
        this.text = Builder.getText(builder);
        this.type = Builder.getType(builder);
        this.answers = Builder.getAnswers(builder);
        this.multipleAnswers = Builder.isMultipleAnswers(builder);
        this.totalNumberOfQuestions = Builder.getTotalNumberOfQuestions(builder);
    }

    /**
     * Creates new builder for {@link SurveyQuestion} objects.
     *
     * @return a new {@link Builder} instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public int myIndex() {
        return myIndex;
    }

    public boolean lastQuestion() {
        return isLastQuestion;
    }

    public int nextQuestionIndex() {
        return nextQuestionIndex;
    }

    public int serverId() {
        return serverId;
    }

    /**
     * @return question's description
     */
    @Nullable
    public String text() {
        return text;
    }

    /**
     * @return question's type
     */
    @Nullable
    public SurveyQuestionType type() {
        return type;
    }

    /**
     * Set of predefined answers for a multiple-choice question as {@link SurveyAnswer} objects.
     *
     * @return answers for multiple choice questions.
     */
    @Nullable
    public List<SurveyAnswer> answers() {
        return answers;
    }

    public boolean multipleAnswers() {
        return multipleAnswers;
    }

    public int totalNumberOfQuestions() {
        return totalNumberOfQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match SurveyQuestion(Parcel) exactly: myIndex, isLastQuestion,
        // nextQuestionIndex, serverId, text, type, answers, multipleAnswers,
        // totalNumberOfQuestions.
        dest.writeInt(myIndex);
        // A boolean is written as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (isLastQuestion ? 1 : 0));
        dest.writeInt(nextQuestionIndex);
        dest.writeInt(serverId);
        dest.writeString(text);
        // writeParcelable records the class name before SurveyQuestionType writes its ordinal, and
        // a null type is written as null. The reader then needs a class loader to find that class.
        dest.writeParcelable(type, flags);
        // A null answers list is written as a -1 length and reads back as null.
        dest.writeTypedList(answers);
        dest.writeByte((byte) (multipleAnswers ? 1 : 0));
        dest.writeInt(totalNumberOfQuestions);
    }

    public static final Creator<SurveyQuestion> CREATOR = new Creator<SurveyQuestion>() {
        public SurveyQuestion createFromParcel(Parcel in) {
            return new SurveyQuestion(in);
        }

        public SurveyQuestion[] newArray(int size) {
            return new SurveyQuestion[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field. Reordering either side misreads everything that
     * follows.
     */
    public SurveyQuestion(@NonNull Parcel in) {
        this.myIndex = in.readInt();
        this.isLastQuestion = in.readByte() != 0;
        this.nextQuestionIndex = in.readInt();
        this.serverId = in.readInt();
        this.text = in.readString();
        // The class loader of SurveyQuestionType resolves the class name that writeParcelable
        // recorded.
        this.type = in.readParcelable(SurveyQuestionType.class.getClassLoader());
        // Each answer is rebuilt through SurveyAnswer.CREATOR, so that class's parcel order must
        // match too.
        this.answers = in.createTypedArrayList(SurveyAnswer.CREATOR);
        this.multipleAnswers = in.readByte() != 0;
        this.totalNumberOfQuestions = in.readInt();
    }


    /**
     * Builder class for {@link SurveyQuestion}.
     */
    public static class Builder {

        public int myIndex;
        public boolean isLastQuestion;
        public int nextQuestionIndex;
        public int serverId;
        public String text;
        public SurveyQuestionType type;
        public List<SurveyAnswer> answers;
        public boolean multipleAnswers;
        public int totalNumberOfQuestions;

        /**
         * Every other field starts at 0, false or null.
         */
        public Builder() {
            // totalNumberOfQuestions starts at 1, so a question built without it counts as part of
            // a one-question survey.
            this.totalNumberOfQuestions = 1;
        }

        public static int getMyIndex(Builder builder) {
            return builder.myIndex;
        }

        public static boolean isLastQuestion(Builder builder) {
            return builder.isLastQuestion;
        }

        public static int getNextQuestionIndex(Builder builder) {
            return builder.nextQuestionIndex;
        }

        public static int getServerId(Builder builder) {
            return builder.serverId;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static SurveyQuestionType getType(Builder builder) {
            return builder.type;
        }

        public static List<SurveyAnswer> getAnswers(Builder builder) {
            return builder.answers;
        }

        public static boolean isMultipleAnswers(Builder builder) {
            return builder.multipleAnswers;
        }

        public static int getTotalNumberOfQuestions(Builder builder) {
            return builder.totalNumberOfQuestions;
        }

        /**
         * @param myIndex The single field {@link SurveyQuestion#myIndex} value for
         *                {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder myIndex(int myIndex) {
            this.myIndex = myIndex;
            return this;
        }

        /**
         * @param isLastQuestion The single field {@link SurveyQuestion#isLastQuestion} value for
         *                       {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder lastQuestion(boolean isLastQuestion) {
            this.isLastQuestion = isLastQuestion;
            return this;
        }

        /**
         * @param nextQuestionIndex The single field {@link SurveyQuestion#nextQuestionIndex} value
         *                          for {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder nextQuestionIndex(int nextQuestionIndex) {
            this.nextQuestionIndex = nextQuestionIndex;
            return this;
        }

        /**
         * @param serverId The single field {@link SurveyQuestion#serverId} value for
         *                 {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        /**
         * @param text The single field {@link SurveyQuestion#text} value for
         *             {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder text(@Nullable String text) {
            this.text = text;
            return this;
        }

        /**
         * @param type The single field {@link SurveyQuestion#type} value for
         *             {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder type(@NonNull SurveyQuestionType type) {
            // Stored without a check. If this setter is never called, type stays null, which is
            // why type() is @Nullable.
            this.type = type;
            return this;
        }

        /**
         * @param answers The single field {@link SurveyQuestion#answers} value for
         *                {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder answers(@Nullable List<SurveyAnswer> answers) {
            this.answers = answers;
            return this;
        }

        /**
         * @param multipleAnswers The single field {@link SurveyQuestion#multipleAnswers} value for
         *                        {@link SurveyQuestion} object.
         * @return this builder
         */
        @NonNull
        public Builder multipleAnswers(boolean multipleAnswers) {
            this.multipleAnswers = multipleAnswers;
            return this;
        }

        /**
         * @param totalNumberOfQuestions The single field {@link SurveyQuestion#totalNumberOfQuestions} value for
         *                               {@link SurveyQuestion} object.
         * @return this builder
         */
        public Builder totalNumberOfQuestions(int totalNumberOfQuestions) {
            this.totalNumberOfQuestions = totalNumberOfQuestions;
            return this;
        }

        /**
         * Builds a new {@link SurveyQuestion} instance.
         *
         * @return a {@link SurveyQuestion} instance.
         */
        @NonNull
        public SurveyQuestion build() {
            // Each call makes a new SurveyQuestion, but all of them share the same answers list.
            return new SurveyQuestion(this);
        }


        @Override
        public String toString() {
            return "Builder{" +
                    "myIndex=" + myIndex +
                    ", isLastQuestion=" + isLastQuestion +
                    ", nextQuestionIndex=" + nextQuestionIndex +
                    ", serverId=" + serverId +
                    ", text='" + text + '\'' +
                    ", type=" + type +
                    ", answers=" + answers +
                    ", multipleAnswers=" + multipleAnswers +
                    ", totalNumberOfQuestions=" + totalNumberOfQuestions +
                    '}';
        }
    }
}
