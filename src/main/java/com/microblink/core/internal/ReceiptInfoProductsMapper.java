/*
 * Maps server ReceiptProduct entries to Product objects in input order. Scanned fields are wrapped
 * in typed values with confidence 100, and the mapper recurses into sub-products. Null or empty
 * input returns null instead of an empty list. Nested calls follow the same rule, so a product
 * without sub-products gets a null sub-product list.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.services.ReceiptProduct;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptInfoProductsMapper implements Mapper<List<Product>, List<ReceiptProduct>> {

    @Nullable
    @Override
    public List<Product> transform(@NonNull List<ReceiptProduct> receiptProducts) {
        // Callers must handle null, because an empty list never comes back.
        final boolean isEmpty = CollectionUtils.isNullOrEmpty(receiptProducts);
        if (isEmpty) {
            return null;
        }

        List<Product> ret = new ArrayList<>();
        for (ReceiptProduct receiptProduct : receiptProducts) {

            // mapped values get full confidence
            final float confidence = 100.0f;

            final StringType productNumber = TypeValueUtils.valueOf(receiptProduct.productNumber(), confidence);
            final StringType description = TypeValueUtils.valueOf(receiptProduct.shortDescription(), confidence);

            // quantity defaults to 1 when missing
            final Float quantityFloat = receiptProduct.quantity();
            // A missing quantity becomes 1, so a product without a quantity reads as a single
            // item.
            final float quantityValue = quantityFloat != null
                    ? quantityFloat
                    : 1;

            final FloatType quantity = TypeValueUtils.valueOf(quantityValue, confidence);

            // unitPrice of the product, zero when missing or invalid
            final Float unitPrice = receiptProduct.unitPrice();
            // A null unit price, or one within 0.001 of
            // PricingUtils.PARSER_MAGIC_NUMBER_INVALID_PRICE, becomes 0. For example, -31000.0
            // maps to 0 while 2.49 stays 2.49.
            final FloatType unitPricetype = unitPrice != null && PricingUtils.valid(unitPrice)
                    ? TypeValueUtils.valueOf(unitPrice, confidence)
                    : TypeValueUtils.valueOf(0f, confidence);

            final StringType unitOfMeasure = TypeValueUtils.valueOf(receiptProduct.unitOfMeasure(), confidence);
            final List<ReceiptProduct> subProducts = receiptProduct.subProducts();

            // Sub-products go through this same method recursively, so recursion depth follows how
            // deeply the data is nested.
            final List<Product> mappedSubProducts = !CollectionUtils.isNullOrEmpty(subProducts)
                    ? transform(subProducts)
                    : null;

            // purchasedPrice is wrapped as is, without the validity check that unitPrice gets.
            Product product = Product.newBuilder()
                    .productNumber(productNumber)
                    .description(description)
                    .quantity(quantity)
                    .unitPrice(unitPricetype)
                    .unitOfMeasure(unitOfMeasure)
                    .totalPrice(new FloatType(receiptProduct.purchasedPrice()))
                    .fullPrice(receiptProduct.regularPrice())
                    .productName(receiptProduct.productName())
                    .brand(receiptProduct.brand())
                    .category(receiptProduct.category())
                    .size(receiptProduct.size())
                    .rewardsGroup(receiptProduct.getFetchRewardsGroup())
                    .competitorRewardsGroup(receiptProduct.fetchCompetitorRewardsGroup())
                    .upc(receiptProduct.upc())
                    .imageUrl(receiptProduct.imageUrl())
                    .subProducts(mappedSubProducts)
                    .sensitive(receiptProduct.sensitive())
                    .extendedFields(receiptProduct.extendedFields())
                    .fuelType(receiptProduct.fuelType())
                    .build();

            ret.add(product);
        }
        return ret;
    }
}
