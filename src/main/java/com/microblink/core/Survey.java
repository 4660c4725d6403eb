package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A class representing a survey and its questions. This object also contains information about
 * the reward, which can be displayed to the user.
 */
@SuppressWarnings("unused")
@Keep
public final class Survey implements Parcelable {

    /**
     * Every field is final and set once, either from the Builder or from a Parcel. None of them is
     * checked, so any reference field may be null.
     */
    private final String clientUserId;
    private final int serverId;
    // The value of the reward that this survey offers
    @Nullable
    private final String rewardValue;
    private final String slug;
    private final String startDate;
    private final String endDate;
    private final List<SurveyQuestion> questions;

    /**
     * Copies the builder's values as they are. The questions list is shared by reference, so later
     * changes to that list through the builder also show up in this Survey.
     */
    private Survey(@NonNull Builder builder) {
        clientUserId = Builder.getClientUserId(builder);
        serverId = Builder.getServerId(builder);
        slug = Builder.getSlug(builder);
        rewardValue = Builder.getRewardValue(builder);
        startDate = Builder.getStartDate(builder);
        endDate = Builder.getEndDate(builder);
        questions = Builder.getQuestions(builder);
    }

    /**
     * Creates new builder for {@link Survey} objects.
     *
     * @return a new {@link Builder} instance.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The write order is clientUserId, serverId, slug, rewardValue, startDate, endDate, questions.
     * Survey(Parcel) must read in exactly this order. Note that slug comes before rewardValue
     * here, unlike the field declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientUserId);
        dest.writeInt(serverId);
        dest.writeString(slug);
        dest.writeString(rewardValue);
        dest.writeString(startDate);
        dest.writeString(endDate);
        // A null list is written as a -1 length. It reads back as null, and an empty list reads
        // back as an empty list.
        dest.writeTypedList(questions);
    }

    /**
     * The id of the user this survey was intended for.
     *
     * @return user id
     */
    @Nullable
    public String clientUserId() {
        return this.clientUserId;
    }

    /**
     * The server-specified id of this survey.
     */
    public int serverId() {
        return this.serverId;
    }

    /**
     * The human-readable identifier of this survey.
     */
    @Nullable
    public String slug() {
        return this.slug;
    }

    /**
     * The value of the reward that this survey offers.
     */
    @Nullable
    public String rewardValue() {
        return this.rewardValue;
    }

    /**
     * The date from which this survey is valid.
     */
    @Nullable
    public String startDate() {
        return this.startDate;
    }

    /**
     * The date from which this survey is no longer valid.
     */
    @Nullable
    public String endDate() {
        return this.endDate;
    }

    /**
     * List of questions within this survey.
     */
    @Nullable
    public List<SurveyQuestion> questions() {
        return this.questions;
    }

    @Override
    public String toString() {
        return "Survey{" +
                "clientUserId='" + clientUserId + '\'' +
                ", serverId=" + serverId +
                ", slug='" + slug + '\'' +
                ", rewardValue='" + rewardValue + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", questions=" + questions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator by the field name CREATOR. Renaming it or making it non-static
     * breaks unparcelling.
     */
    public static final Creator<Survey> CREATOR = new Creator<Survey>() {
        public Survey createFromParcel(Parcel in) {
            return new Survey(in);
        }

        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them. Any mismatch shifts every later
     * field and corrupts the result.
     */
    public Survey(@NonNull Parcel in) {
        this.clientUserId = in.readString();
        this.serverId = in.readInt();
        this.slug = in.readString();
        this.rewardValue = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        // Each question is rebuilt through SurveyQuestion.CREATOR, so that class's parcel order
        // must also match on both sides.
        this.questions = in.createTypedArrayList(SurveyQuestion.CREATOR);
    }

    /**
     * Builder class for {@link Survey}.
     */
    public static class Builder {
        /**
         * These fields are public, so callers can set them directly without the setters. build()
         * reads whatever they hold at that moment.
         */
        public String clientUserId;
        public int serverId;
        public String slug;
        public String rewardValue;
        public String startDate;
        public String endDate;
        public List<SurveyQuestion> questions;

        public Builder() {
        }

        /**
         * These static getters exist so the private Survey constructor can read each builder
         * field.
         */
        public static String getClientUserId(Builder builder) {
            return builder.clientUserId;
        }

        public static int getServerId(Builder builder) {
            return builder.serverId;
        }

        public static String getSlug(Builder builder) {
            return builder.slug;
        }

        public static String getRewardValue(Builder builder) {
            return builder.rewardValue;
        }

        public static String getStartDate(Builder builder) {
            return builder.startDate;
        }

        public static String getEndDate(Builder builder) {
            return builder.endDate;
        }

        public static List<SurveyQuestion> getQuestions(Builder builder) {
            return builder.questions;
        }

        /**
         * @param clientUserId The single field {@link Survey#clientUserId} value for
         *                     {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder clientUserId(@Nullable String clientUserId) {
            this.clientUserId = clientUserId;
            return this;
        }

        /**
         * @param endDate The single field {@link Survey#endDate} value for
         *                {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder endDate(@Nullable String endDate) {
            this.endDate = endDate;
            return this;
        }

        /**
         * @param questions The single field {@link Survey#questions} value for
         *                  {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder questions(@Nullable List<SurveyQuestion> questions) {
            this.questions = questions;
            return this;
        }

        /**
         * @param rewardValue The single field {@link Survey#rewardValue} value for
         *                    {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder rewardValue(@Nullable String rewardValue) {
            this.rewardValue = rewardValue;
            return this;
        }

        /**
         * @param serverId The single field {@link Survey#serverId} value for
         *                 {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        /**
         * @param slug The single field {@link Survey#slug} value for {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder slug(@Nullable String slug) {
            this.slug = slug;
            return this;
        }

        /**
         * @param startDate The single field {@link Survey#startDate} value for
         *                  {@link Survey} object.
         * @return this builder
         */
        @NonNull
        public Builder startDate(@Nullable String startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * Builds a new {@link Survey} instance.
         *
         * @return a {@link Survey} instance.
         */
        @NonNull
        public Survey build() {
            // With nothing set, the result has serverId 0 and every other field null. Each call
            // makes a new Survey, but all of them share the same questions list.
            return new Survey(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "clientUserId='" + clientUserId + '\'' +
                    ", serverId=" + serverId +
                    ", slug='" + slug + '\'' +
                    ", rewardValue='" + rewardValue + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", questions=" + questions +
                    '}';
        }
    }
}
