/*
 * Turns a list of qualifying promotions into plain Promotion values, one per entry that has
 * promotion info, and adds the code and message of that entry's first error. The result is never
 * null. Null or empty input returns an empty list, and an exception during mapping returns the
 * list built so far.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Promotion;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.PromotionException;
import com.microblink.core.internal.services.QualifyingPromotion;

import java.util.ArrayList;
import java.util.List;

public final class UnQualifyPromotionsMapper implements Mapper<List<Promotion>, List<QualifyingPromotion>> {

    @NonNull
    @Override
    public List<Promotion> transform(@Nullable List<QualifyingPromotion> value) {
        // Created before the try so the catch can return it, so a failure partway through the loop
        // still returns the promotions already mapped.
        List<Promotion> promotions = new ArrayList<>();

        try {
            if (CollectionUtils.isNullOrEmpty(value)) {
                return promotions;
            }

            for (QualifyingPromotion qualifyingPromotion : value) {
                PromoInfo promoInfo = qualifyingPromotion.promotion();
                List<PromotionException> exceptions = qualifyingPromotion.errors();
                // Entries with null promotion info are skipped, so three entries with one missing
                // info give two Promotions.
                if (promoInfo != null) {
                    // Only the element CollectionUtils.getFirst returns is used. With no errors,
                    // the Promotion gets code 0 and a null message.
                    PromotionException promotionException = CollectionUtils.isNullOrEmpty(exceptions) ? null : CollectionUtils.getFirst(exceptions);

                    Promotion promotion = new Promotion(
                            promoInfo.id(),
                            promoInfo.slug(),
                            promotionException != null ? promotionException.code() : 0,
                            promotionException != null ? promotionException.message() : null
                    );
                    promotions.add(promotion);
                }
            }
            return promotions;
        } catch (Exception e) {
            Timberland.e(e);
            return promotions;
        }
    }
}
