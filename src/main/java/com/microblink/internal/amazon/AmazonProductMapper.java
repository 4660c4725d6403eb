/*
 * Converts an AmazonProduct record into a Product, forcing a quantity of at least one and deriving
 * the line total as quantity times unit price.
 */
package com.microblink.internal.amazon;

import androidx.annotation.NonNull;

import com.microblink.EntityMapper;
import com.microblink.core.FloatType;
import com.microblink.Product;
import com.microblink.core.StringType;
import com.microblink.internal.services.amazon.AmazonProduct;

public final class AmazonProductMapper implements EntityMapper<Product, AmazonProduct> {
    @NonNull
    @Override
    public Product transform(@NonNull AmazonProduct raw) {
        // Set the QTY
        int qty = raw.qty() <= 0 ? 1 : raw.qty();
        float price = raw.price();
        float quantity = qty;

        // Set the total price
        float totalPrice = quantity * price;

        return new Product(new StringType(raw.asin(), 100.0F), new StringType(raw.description(), 100.0F),
                new FloatType(quantity, 100.0F), new FloatType(price, 100.0F), null, totalPrice, -1.0F, -1,
                raw.productName(), raw.brand(), raw.category(), raw.size(), raw.rewardsGroup(),
                raw.competitorRewardsGroup(), raw.upc(), raw.imageUrl(), null, null, null, raw.voided(),
                -1.0, null);
    }
}
