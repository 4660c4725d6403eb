/*
 * Converts qualifying-promotion records into Promotion objects and merges the records that share a
 * slug. The first record seen for a slug supplies the id and currency, and every later record with
 * that slug adds its product indices and reward to the same object. The result follows HashMap
 * iteration order, not input order. Null or empty input yields an empty list, and so does any
 * exception, which drops partial work.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Promotion;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.QualifyingPromotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QualifyPromotionMapper implements Mapper<List<Promotion>, List<QualifyingPromotion>> {
    @Override
    @NonNull
    public List<Promotion> transform(@Nullable List<QualifyingPromotion> qualifyingPromotions) {
        try {
            if (!CollectionUtils.isNullOrEmpty(qualifyingPromotions)) {
                // Using a Map to hold unique promotions based on their slug
                Map<String, Promotion> promotionMap = new HashMap<>();

                for (QualifyingPromotion qualifyingPromotion : qualifyingPromotions) {
                    PromoInfo promotion = qualifyingPromotion.promotion();
                    // Records with no promotion or no slug are skipped, because the slug is the
                    // merge key.
                    if (promotion == null) {
                        continue;
                    }
                    String slug = promotion.slug();
                    if (StringUtils.isNullOrEmpty(slug)) {
                        continue;
                    }
                    Promotion mainPromotion;
                    if (!promotionMap.containsKey(slug)) {
                        // The promotion starts at a zero reward, and each matching record's reward
                        // is then handed to plusReward on this single merged object.
                        mainPromotion = new Promotion(promotion.id(), slug, BigDecimal.ZERO, promotion.rewardCurrency());
                        promotionMap.put(slug, mainPromotion);
                    } else {
                        mainPromotion = promotionMap.get(slug);
                    }

                    List<Integer> productIndices = qualifyingPromotion.productIndices();
                    if (!CollectionUtils.isNullOrEmpty(productIndices)) {
                        // qualification is called once per record that has indices, so a slug seen
                        // twice passes two index lists.
                        mainPromotion.qualification(productIndices);
                    }
                    BigDecimal rewardValue = promotion.rewardValue();
                    if (rewardValue == null) {
                        // A missing reward counts as zero, so every kept record still calls
                        // plusReward.
                        rewardValue = BigDecimal.ZERO;
                    }
                    mainPromotion.plusReward(rewardValue);
                }
                // Convert Map to List
                return new ArrayList<>(promotionMap.values());
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return CollectionUtils.newArrayList();
    }
}
