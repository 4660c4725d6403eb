/*
 * Picks an InvertedText out of per-image OCR results, keyed by image index, by returning the first
 * entry in map order whose date, as parsed by OcrDateTransformer, has a non-empty value. Each
 * entry is handled in its own try block, so an exception on one image is logged and the loop moves
 * on to the next.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDateTransformer;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class InvertedTextOcrTransformer implements Mapper<InvertedText, Map<Integer, OcrResult>> {

    @Override
    @Nullable
    public InvertedText transform(@NonNull Map<Integer, OcrResult> map) {
        if (!CollectionUtils.isNullOrEmpty(map)) {
            for (Map.Entry<Integer, OcrResult> entry : map.entrySet()) {
                try {
                    final OcrResult data = entry.getValue();
                    final DateTime dateTime = new OcrDateTransformer().transform(data);
                    final StringType date = dateTime != null ? dateTime.date() : null;
                    // Arrays.asList wraps the result's arrays as fixed-size lists backed by them.
                    // A null array stays null rather than becoming an empty list.
                    final List<OcrProduct> products = data.products != null ? Arrays.asList(data.products) : null;
                    final List<OcrDiscount> coupons = data.discounts != null ? Arrays.asList(data.discounts) : null;

                    if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                        // The total is kept, paired with its confidence, only when
                        // PricingUtils.valid accepts it; otherwise it is null.
                        final InvertedText invertedText = new InvertedText(date,
                                dateTime != null ? dateTime.time() : null,
                                PricingUtils.valid(data.total) ? TypeValueUtils.valueOf(data.total, data.totalConfidence) : null,
                                products,
                                coupons
                        );
                        return invertedText;
                    }
                } catch (Exception throwable) {
                    Timberland.e(throwable);
                }
            }
        }
        return null;
    }

}
