/*
 * Builds one Promotion per ReceiptPromotion in input order, without merging by slug. Each
 * promotion starts at zero reward with currency "USD", then gains the total reward when one is
 * present and the product indices of every qualified instance. Null or empty input returns null.
 */
package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.Promotion;
import com.microblink.core.internal.services.ReceiptPromotion;
import com.microblink.core.internal.services.ReceiptPromotionInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptPromotionsMapper implements Mapper<List<Promotion>,List<ReceiptPromotion>> {
    @Nullable
    @Override
    public List<Promotion> transform(@Nullable List<ReceiptPromotion> promotionData) {
        final boolean isEmpty = CollectionUtils.isNullOrEmpty(promotionData);
        if (!isEmpty) {
            List<Promotion> ret = new ArrayList<>();
            for (ReceiptPromotion rPromotion : promotionData) {
                final String currency = "USD";
                // The currency passed to the constructor is null and is then replaced by "USD"
                // through rewardCurrency.
                Promotion promotion = new Promotion(rPromotion.id(),rPromotion.slug(),0, null).rewardCurrency(currency);

                final BigDecimal totalRewardValue = rPromotion.totalRewardValue();
                if (totalRewardValue != null) {
                    promotion.plusReward(totalRewardValue);
                }
                List<ReceiptPromotionInstance> promotionInstances = rPromotion.qualifiedPromotionInstances();
                if (!CollectionUtils.isNullOrEmpty(promotionInstances)) {
                    for (ReceiptPromotionInstance instance : promotionInstances) {
                        // qualification runs once per instance, so a promotion with three
                        // instances receives three index lists.
                        promotion.qualification(instance.qualifiedProductIndices());
                    }
                }
                ret.add(promotion);
            }
            return ret;
        }
        return null;
    }
}
