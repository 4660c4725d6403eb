package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * A model representing the promotion data returned by the server for a single promotion.
 */
public final class ReceiptPromotion {

    /**
     * Primitive long, so a missing id reads as 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("slug")
    private String slug;

    /**
     * BigDecimal keeps the parsed decimal exactly. For example, 0.10 stays 0.10 rather than
     * becoming the nearest float.
     */
    @SerializedName("total_reward_value")
    private BigDecimal totalRewardValue;

    /**
     * One entry per phase of the promotion. Each entry lists the product indices that qualified
     * for that phase.
     */
    @SerializedName("qualified_promotion_instances")
    private List<ReceiptPromotionInstance> qualifiedPromotionInstances;

    /**
     * The internal (to the service) identifier of the promotion.
     *
     * @return The internal (to the service) identifier of the promotion.
     */
    public long id() {
        return id;
    }

    /**
     * A list of promotion "instances" returned by the service.
     *
     * @return A list of promotion "instances" returned by the service.
     */
    @Nullable
    public List<ReceiptPromotionInstance> qualifiedPromotionInstances() {
        return qualifiedPromotionInstances;
    }

    /**
     * The slug of the promotion.
     *
     * @return The slug of the promotion.
     */
    @Nullable
    public String slug() {
        return slug;
    }

    @Override
    public String toString() {
        return "ReceiptPromotion{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", totalRewardValue=" + totalRewardValue +
                ", qualifiedPromotionInstances=" + qualifiedPromotionInstances +
                '}';
    }

    /**
     * The monetary value of the promotion.
     *
     * @return The monetary value of the promotion.
     */
    @Nullable
    public BigDecimal totalRewardValue() {
        return totalRewardValue;
    }
}
