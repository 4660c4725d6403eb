package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Promotions helper class
 */
public final class Promotions {

    /**
     * These fields are filled by Gson from the response.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("qualified")
    private List<QualifyingPromotion> qualified;
    @SerializedName("unqualified")
    private List<QualifyingPromotion> unqualified;
    @SerializedName("errors")
    private List<PromotionException> errors;
    @SerializedName("survey_qualified")
    private List<SurveyResponse> surveys;
    /**
     * Gson skips transient fields, so these hold only what the chained setters assign after
     * parsing.
     */
    public transient int code;
    public transient long duration;
    @Nullable
    public transient String id;
    @Nullable
    public transient Map<String, String> fields;
    @Nullable
    public transient String raw;

    /**
     * Gets status code
     *
     * @return code
     */
    public int code() {
        return code;
    }

    /**
     * Gets request duration
     *
     * @return duration
     */
    public long duration() {
        return duration;
    }

    /**
     * Gets errors
     *
     * @return errors
     */
    @Nullable
    public List<PromotionException> errors() {
        return errors;
    }

    /**
     * Gets fields
     *
     * @return fields
     */
    @Nullable
    public Map<String, String> fields() {
        return fields;
    }

    /**
     * Get unique identified
     *
     * @return id
     */
    @Nullable
    public String id() {
        return id;
    }

    /**
     * Gets message
     *
     * @return message
     */
    @Nullable
    public String message() {
        return message;
    }

    /**
     * Gets qualified promotions
     *
     * @return qualified
     */
    @Nullable
    public List<QualifyingPromotion> qualified() {
        return qualified;
    }

    /**
     * Gets raw data
     *
     * @return raw
     */
    @Nullable
    public String raw() {
        return raw;
    }

    /**
     * Gets surveys
     *
     * @return surveys
     */
    @Nullable
    public List<SurveyResponse> surveys() {
        return surveys;
    }

    @NonNull
    @Override
    public String toString() {
        // raw is not included, so this output stays short even for large responses.
        return "Promotions{" +
                "message='" + message + '\'' +
                ", qualified=" + qualified +
                ", unqualified=" + unqualified +
                ", errors=" + errors +
                ", surveys=" + surveys +
                ", code=" + code +
                ", duration=" + duration +
                ", id='" + id + '\'' +
                ", fields=" + fields +
                '}';
    }

    /**
     * Gets unqualified
     *
     * @return unqualified
     */
    @Nullable
    public List<QualifyingPromotion> unqualified() {
        return unqualified;
    }

    /**
     * Sets code
     *
     * @param code code
     * @return same instance of promotions
     */
    @NonNull
    public Promotions code(final int code) {
        this.code = code;
        return this;
    }

    /**
     * Sets duration
     *
     * @param duration duration
     * @return same instance of promotions
     */
    @NonNull
    public Promotions duration(final long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Sets field parameters
     *
     * @param fields fields
     * @return same instance of promotions
     */
    @NonNull
    public Promotions fields(@NonNull final Map<String, String> fields) {
        // This stores the caller's map reference, so later changes to that map show up here.
        this.fields = fields;
        return this;
    }

    /**
     * Sets unique id
     *
     * @param id id
     * @return same instance of promotions
     */
    @NonNull
    public Promotions id(@NonNull final String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets message
     *
     * @param message message
     * @return same instance of promotions
     */
    @NonNull
    public Promotions message(@Nullable final String message) {
        // This overwrites any message parsed from JSON and is used for error text when the body is
        // empty or the status fails.
        this.message = message;
        return this;
    }

    /**
     * Sets raw from json
     *
     * @param raw raw json
     * @return same instance of promotions
     */
    @NonNull
    public Promotions raw(@Nullable final String raw) {
        this.raw = raw;
        return this;
    }

}
