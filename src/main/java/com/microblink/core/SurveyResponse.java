package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A class containing user input for the given survey question.
 */
@SuppressWarnings("unused")
public final class SurveyResponse {

    /**
     * Holds SurveyAnswer server ids, not list positions. The list is shared with the builder that
     * set it.
     */
    public final List<Integer> answersSelected;
    public final String freeText;

    /**
     * Copies the builder's values without validation. Both fields are null unless set.
     */
    public SurveyResponse(@NonNull Builder builder) {
        answersSelected = Builder.getAnswersSelected(builder);
        freeText = Builder.getFreeText(builder);
    }

    /**
     * Creates new builder for {@link SurveyResponse} objects.
     *
     * @return a new {@link Builder} instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * List of ids of selected answers for multiple choice questions. To select an answer, provide
     * its id as included in {@link SurveyAnswer} objects.
     *
     * @return ids of selected answers for multiple choice questions.
     */
    @Nullable
    public List<Integer> answersSelected() {
        return answersSelected;
    }

    /**
     * The answer for 'open ended' question's type.
     *
     * @return answer for open ended questions
     */
    @Nullable
    public String freeText() {
        return this.freeText;
    }

    @NonNull
    @Override
    public String toString() {
        return "SurveyResponse{" +
                "answersSelected=" + answersSelected +
                ", freeText='" + freeText + '\'' +
                '}';
    }

    /**
     * Builder class for {@link SurveyResponse}.
     */
    public static class Builder {
        public List<Integer> answersSelected;
        public String freeText;

        public Builder() {
        }

        public static List<Integer> getAnswersSelected(Builder builder) {
            return builder.answersSelected;
        }

        public static String getFreeText(Builder builder) {
            return builder.freeText;
        }

        /**
         * @param answersSelected The single field {@link SurveyResponse#answersSelected} value for
         *                        {@link SurveyResponse} object.
         * @return this builder
         */
        @NonNull
        public Builder answersSelected(@NonNull List<Integer> answersSelected) {
            // Stores the caller's list itself, not a copy. Calling surveyAnswersSelected later
            // replaces it.
            this.answersSelected = answersSelected;
            return this;
        }

        /**
         * Sets the selected answers by mapping the given survey answers to their server ids.
         *
         * @param surveyAnswers the survey answers which were chosen by the user
         *
         * @return this builder
         */
        public Builder surveyAnswersSelected(@NonNull List<SurveyAnswer> surveyAnswers) {
            // Produces ids in the order the answers are given, and duplicates are kept. An empty
            // input gives an empty list, not null. A null input throws NullPointerException in the
            // loop.
            List<Integer> answersSelected = new ArrayList<>();
            for (SurveyAnswer answer : surveyAnswers) {
                answersSelected.add(answer.serverId());
            }
            // Replaces any list set earlier through answersSelected. The last setter called wins.
            this.answersSelected = answersSelected;
            return this;
        }

        /**
         * @param freeText The single field {@link SurveyResponse#freeText} value for
         *                 {@link SurveyResponse} object.
         * @return this builder
         */
        @NonNull
        public Builder freeText(@NonNull String freeText) {
            this.freeText = freeText;
            return this;
        }

        /**
         * Builds a new {@link SurveyResponse} instance.
         *
         * @return a {@link SurveyResponse} instance.
         */
        public SurveyResponse build() {
            // Nothing forces either field to be set, so both may be null, or both set at once.
            return new SurveyResponse(this);
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "answersSelected=" + answersSelected +
                    ", freeText='" + freeText + '\'' +
                    '}';
        }
    }
}
