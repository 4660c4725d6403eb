/*
 * Merges qualified-promotion entries into one Promotion per slug. Entries without info or with an
 * empty slug are skipped. The first entry for a slug supplies its id and currency, and every entry
 * with that slug adds its reward value, with null counted as zero, and its product indexes. For
 * example, two entries with the same slug and values 1 and 2 give one Promotion with reward 3. Any
 * exception is logged and yields an empty list, and the output order follows the HashMap, which
 * keeps no particular order.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.promotions.QualifiedPromotion;
import com.microblink.internal.services.promotions.QualifiedPromotionInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class QualifiedPromotionsMapper implements EntityMapper<List<Promotion>, List<QualifiedPromotion>> {

    private static final String TAG = "QualifiedPromotionsMapper";

    @NonNull
    @Override
    public List<Promotion> transform(@NonNull final List<QualifiedPromotion> promotions) {
        try {
            if (!Utility.isNullOrEmpty(promotions)) {
                Map<String, Promotion> transformed = new HashMap<>();

                for (final QualifiedPromotion promotion : promotions) {
                    Promotion reward;
                    final QualifiedPromotionInfo info = promotion.promotion();
                    if (info != null) {

                        final String slug = info.slug();
                        if (!Utility.isNullOrEmpty(slug)) {
                            if (!transformed.containsKey(slug)) {
                                // The reward starts at zero, and plusReward below adds each
                                // entry's value, including the first one's.
                                reward = new Promotion(info.id(), slug, BigDecimal.ZERO, info.rewardCurrency());
                                transformed.put(slug, reward);
                            } else {
                                reward = transformed.get(slug);
                            }

                            if (reward != null) {
                                final List<Integer> qualificationLink = promotion.productIndices();
                                if (!Utility.isNullOrEmpty(qualificationLink)) {
                                    reward.qualification(qualificationLink);
                                }
                                BigDecimal rewardValue = info.rewardValue();
                                if (rewardValue == null) {
                                    rewardValue = BigDecimal.ZERO;
                                }
                                reward.plusReward(rewardValue);
                            }
                        }
                    }
                }

                // The values come from a HashMap, so the order of promotions does not follow the
                // input order.
                return new ArrayList<Promotion>(transformed.values());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // This is reached for null or empty input and after any exception. The caller always gets
        // a list and never null.
        return Utility.newArrayList(new Promotion[0]);
    }
}
