/*
 * Gson model for one promotion's details, filled from the JSON keys named in the annotations and
 * exposed read-only through getters; toString lists every field for debug logging.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public final class QualifiedPromotionInfo {

    /**
     * Primitive fields such as id and the counts read 0 when the key is missing, so an absent
     * value cannot be told apart from a real zero.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("promotion_name")
    private String name;

    /**
     * Both dates stay as the raw strings the server sent; nothing here parses them.
     */
    @SerializedName("submission_date")
    private String submissionDate;

    @SerializedName("purchased_date")
    private String purchasedDate;

    /**
     * The receipt counts are returned as received; no relation between them is checked here.
     */
    @SerializedName("current_receipt_count")
    private int currentReceiptCount;

    @SerializedName("max_submissions")
    private int maxSubmissions;

    @SerializedName("qualifying_receipt_count")
    private int qualifyingReceiptCount;

    @SerializedName("slug")
    private String slug;

    /**
     * BigDecimal keeps the reward amount exactly as written in the JSON, without float rounding;
     * it is null when absent.
     */
    @SerializedName("reward_value")
    private BigDecimal rewardValue;

    @SerializedName("reward_currency")
    private String rewardCurrency;

    @SerializedName("promotions_per_receipt")
    private int promotionsPerReceipt;

    /**
     * Kept as a raw string; no set of allowed values is checked here.
     */
    @SerializedName("promotion_type")
    private String type;

    public int currentReceiptCount() {
        return this.currentReceiptCount;
    }

    public long id() {
        return this.id;
    }

    public int maxSubmissions() {
        return this.maxSubmissions;
    }

    @Nullable
    public String name() {
        return this.name;
    }

    public int promotionsPerReceipt() {
        return this.promotionsPerReceipt;
    }

    @Nullable
    public String purchasedDate() {
        return purchasedDate;
    }

    public int qualifyingReceiptCount() {
        return this.qualifyingReceiptCount;
    }

    @Nullable
    public String rewardCurrency() {
        return this.rewardCurrency;
    }

    @Nullable
    public BigDecimal rewardValue() {
        return this.rewardValue;
    }

    @Nullable
    public String slug() {
        return this.slug;
    }

    @Nullable
    public String submissionDate() {
        return submissionDate;
    }

    @Nullable
    public String type() {
        return type;
    }

    @Override
    public String toString() {
        return "QualifiedPromotionInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", submissionDate='" + submissionDate + '\'' +
                ", purchasedDate='" + purchasedDate + '\'' +
                ", currentReceiptCount=" + currentReceiptCount +
                ", maxSubmissions=" + maxSubmissions +
                ", qualifyingReceiptCount=" + qualifyingReceiptCount +
                ", slug='" + slug + '\'' +
                ", rewardValue=" + rewardValue +
                ", rewardCurrency='" + rewardCurrency + '\'' +
                ", promotionsPerReceipt=" + promotionsPerReceipt +
                ", type='" + type + '\'' +
                '}';
    }
}
