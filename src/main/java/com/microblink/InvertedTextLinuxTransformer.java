/*
 * Turns per-image server responses, keyed by image index, into a single InvertedText. It walks the
 * entries in the map's iteration order and builds the result from the first response whose date
 * has a non-empty value, mapping that response's products and discounts through the Linux mappers.
 * Once one entry qualifies, later entries are ignored. Null is returned when the map is null,
 * empty or holds no dated response.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.services.linux.Discount;
import com.microblink.internal.services.linux.LinuxDiscountMapper;
import com.microblink.internal.services.linux.LinuxProductMapper;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InvertedTextLinuxTransformer implements Mapper<InvertedText, Map<Integer, LinuxResponse>> {

    /**
     * A single product mapper, reused across calls and entries.
     */
    private final LinuxProductMapper productMapper = new LinuxProductMapper();

    @Override
    @Nullable
    public InvertedText transform(@NonNull Map<Integer, LinuxResponse> map) {
        if (!CollectionUtils.isNullOrEmpty(map)) {
            for (Map.Entry<Integer, LinuxResponse> entry : map.entrySet()) {
                final LinuxResponse response = entry.getValue();
                final StringType date = response.date();
                final List<Product> apiProducts = response.products();
                // Products and discounts are mapped before the date check, so an entry without a
                // date still does this work before it is passed over.
                final List<OcrProduct> products = new ArrayList<>();
                if (!CollectionUtils.isNullOrEmpty(apiProducts)) {
                    for (Product apiProduct : apiProducts) {
                        // Null items in the response lists are dropped, so the result lists hold
                        // only mapped values and are empty, not null, when the response had none.
                        if (apiProduct != null) {
                            products.add(productMapper.transform(apiProduct));
                        }
                    }
                }
                final List<Discount> apiDiscounts = response.discounts();
                final List<OcrDiscount> discounts = new ArrayList<>();
                if (!CollectionUtils.isNullOrEmpty(apiDiscounts)) {
                    final Mapper<OcrDiscount, Discount> discountMapper = new LinuxDiscountMapper();
                    for (Discount apiDiscount : apiDiscounts) {
                        if (apiDiscount != null) {
                            discounts.add(discountMapper.transform(apiDiscount));
                        }
                    }
                }

                if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                    return new InvertedText(date, response.time(), response.total(), products, discounts);
                }
            }
        }
        return null;
    }

}
