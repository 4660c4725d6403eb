/*
 * Turns an OcrResult into the list of products that match at least one search target taken from
 * the ScanOptions. transform converts each non-null OcrProduct with a ProductMapper built from the
 * same options. It then keeps the product only if matchesSearchTarget finds a target whose set
 * fields all agree with it. The target list is read once, in the constructor.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OcrResult;
import com.microblink.ScanOptions;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class TargetMatchesMapper implements Mapper<List<Product>, OcrResult> {

    @NonNull
    private final ScanOptions options;

    /**
     * Copied from options.searchTargets() when the mapper is built. If it is null or empty,
     * matchesSearchTarget always returns false, so transform returns an empty list.
     */
    private List<Product> searchTargets;

    public TargetMatchesMapper(@NonNull final ScanOptions options) {
        this.options = options;
        this.searchTargets = options.searchTargets();
    }

    /**
     * Targets are tried in order, and the first one that matches returns true. Inside a target, a
     * field takes part only when it is set: productNumber and description when they are not null
     * or empty, quantity when it is above 0. A target with none of these set matches every
     * product. Example: target {productNumber "A1", quantity 0} matches product {productNumber
     * "a1", description "Milk", quantity 3}.
     */
    private boolean matchesSearchTarget(@NonNull final Product product, final List<Product> searchTargets) {
        if (searchTargets == null || CollectionUtils.isNullOrEmpty(searchTargets)) {
            return false;
        }
        for (final Product searchTarget : searchTargets) {
            final String productNumber = TypeValueUtils.value(searchTarget.productNumber());
            if (!StringUtils.isNullOrEmpty(productNumber)) {
                // Case is ignored, so "abc" and "ABC" are equal.
                if (!productNumber.equalsIgnoreCase(TypeValueUtils.value(product.productNumber()))) {
                    continue;
                }
            }
            final String description = TypeValueUtils.value(searchTarget.description());
            if (!StringUtils.isNullOrEmpty(description)) {
                if (!description.equalsIgnoreCase(TypeValueUtils.value(product.description()))) {
                    continue;
                }
            }
            final float quantity = TypeValueUtils.value(searchTarget.quantity());
            if (quantity > 0) {
                // An exact float comparison, so 2.0 does not match 1.99.
                if (quantity != TypeValueUtils.value(product.quantity())) {
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public List<Product> transform(@NonNull OcrResult ocrResult) {
        // Never null despite the annotation: with no products, or no matches, an empty list comes
        // back.
        final List<Product> result = new ArrayList<>();
        if (ocrResult.products != null && ocrResult.products.length > 0) {
            final ProductMapper productMapper = new ProductMapper(options);
            for (final OcrProduct ocrProduct : ocrResult.products) {
                // Null entries in the products array are skipped rather than passed to the mapper.
                if (ocrProduct != null) {
                    final Product product = productMapper.transform(ocrProduct);
                    if (matchesSearchTarget(product, searchTargets)) {
                        result.add(product);
                    }
                }
            }
        }
        return result;
    }
}
