package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Promotion information parsed from the server response
 */
public final class PromoInfo {

    /**
     * Filled by Gson from the JSON names below, and read-only after parsing. Absent numbers
     * default to 0 and absent objects to null. JSON "id" maps to promotionId.
     */
    @SerializedName("id")
    private long promotionId;
    @SerializedName("promotion_name")
    private String promotionName;
    @SerializedName("submission_date")
    private String submissionDate;
    @SerializedName("purchased_date")
    private String purchasedDate;
    @SerializedName("current_receipt_count")
    private int currentReceiptCount;
    @SerializedName("max_submissions")
    private int maxSubmissions;
    @SerializedName("qualifying_receipt_count")
    private int qualifyingReceiptCount;
    @SerializedName("slug")
    private String slug;
    /**
     * BigDecimal keeps the reward amount exactly as parsed, without float rounding.
     */
    @SerializedName("reward_value")
    private BigDecimal rewardValue;
    @SerializedName("reward_currency")
    private String rewardCurrency;
    @SerializedName("promotions_per_receipt")
    private int promotionsPerReceipt;
    @SerializedName("promotion_type")
    private String promotionType;

    /**
     * Gets current receipt count
     *
     * @return current receipt count
     */
    public int currentReceiptCount() {
        return currentReceiptCount;
    }

    /**
     * Gets promotion unique identifier
     *
     * @return promotion id
     */
    public long id() {
        return promotionId;
    }

    /**
     * Gets maximum number of submissions value
     *
     * @return submissions
     */
    public int maxSubmissions() {
        return maxSubmissions;
    }

    /**
     * Gets promotion name
     *
     * @return promotion name
     */
    @Nullable
    public String name() {
        return promotionName;
    }

    /**
     * Gets promotions per receipt
     *
     * @return value
     */
    public int promotionsPerReceipt() {
        return promotionsPerReceipt;
    }

    /**
     * Gets purchased date
     *
     * @return date
     */
    @Nullable
    public String purchasedDate() {
        return purchasedDate;
    }

    /**
     * Gets qualifying receipt count
     *
     * @return qualifying receipt count
     */
    public int qualifyingReceiptCount() {
        return qualifyingReceiptCount;
    }

    /**
     * Gets reward currency
     *
     * @return currency
     */
    @Nullable
    public String rewardCurrency() {
        return rewardCurrency;
    }

    /**
     * Gets reward value
     *
     * @return value
     */
    @Nullable
    public BigDecimal rewardValue() {
        return rewardValue;
    }

    /**
     * Gets promotion slug
     *
     * @return slug
     */
    @Nullable
    public String slug() {
        return slug;
    }

    /**
     * Gets promotion submission date
     *
     * @return date
     */
    @Nullable
    public String submissionDate() {
        return submissionDate;
    }

    @Override
    public String toString() {
        // The label reads PromotionInfo and promotionType prints as type, so log output differs
        // from the field names.
        return "PromotionInfo{" +
                "id=" + promotionId +
                ", name='" + promotionName + '\'' +
                ", submissionDate='" + submissionDate + '\'' +
                ", purchasedDate='" + purchasedDate + '\'' +
                ", currentReceiptCount=" + currentReceiptCount +
                ", maxSubmissions=" + maxSubmissions +
                ", qualifyingReceiptCount=" + qualifyingReceiptCount +
                ", slug='" + slug + '\'' +
                ", rewardValue=" + rewardValue +
                ", rewardCurrency='" + rewardCurrency + '\'' +
                ", promotionsPerReceipt=" + promotionsPerReceipt +
                ", type='" + promotionType + '\'' +
                '}';
    }

    /**
     * Gets promotion type
     *
     * @return type
     */
    @Nullable
    public String type() {
        return promotionType;
    }

}
