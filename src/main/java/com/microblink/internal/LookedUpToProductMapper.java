/*
 * Converts lookup results into Product objects, one per input and in the same order. Only the
 * name, brand, category, size, both reward groups, UPC, image URL and probability are copied; a
 * null or empty input yields an empty list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.EntityMapper;
import com.microblink.Product;
import com.microblink.internal.services.product.LookedUpProduct;

import java.util.List;

/**
 * This class is responsible for mapping {@link LookedUpProduct} objects to {@link Product}.
 */
final class LookedUpToProductMapper implements EntityMapper<List<Product>, List<LookedUpProduct>> {

    @NonNull
    @Override
    public List<Product> transform(@NonNull List<LookedUpProduct> lookedUpProducts) {
        final List<Product> products = Utility.newArrayList(new Product[0]);
        if (!Utility.isNullOrEmpty(lookedUpProducts)) {
            for (LookedUpProduct product : lookedUpProducts) {
                // The leading nulls, the -1 values and the trailing false and nulls fill the
                // Product fields that a lookup result has no data for.
                products.add(new Product(null,
                        null,
                        null,
                        null,
                        null,
                        -1f,
                        -1f,
                        -1,
                        product.productName(),
                        product.brand(),
                        product.category(),
                        product.size(),
                        product.rewardsGroup(),
                        product.competitorRewardsGroup(),
                        product.upc(),
                        product.imageUrl(),
                        null,
                        null,
                        null,
                        false,
                        product.probability(),
                        null));
            }
        }
        return products;
    }
}
