/*
 * Describes one receipt line for product lookup: its description, product number, unit price and
 * line number.
 */
package com.microblink.internal.services.product;

import androidx.annotation.Nullable;

public final class ProductLookupItem {
    @Nullable
    private final String productNumber;
    @Nullable
    private final String description;
    /**
     * The only constructor overwrites these initial values.
     */
    private int line = 0;
    /**
     * ProductServiceImpl treats a unit price of 0 as absent and does not send it.
     */
    private float unitPrice = 0f;

    public ProductLookupItem(@Nullable String description, @Nullable String productNumber, float unitPrice, int line) {
        this.description = description;
        this.productNumber = productNumber;
        this.line = line;
        this.unitPrice = unitPrice;
    }

    @Nullable
    public String description() {
        return description;
    }

    /**
     * Not sent in lookup requests; there, items are indexed by their position in the list.
     */
    public int line() {
        return line;
    }

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    @Override
    public String toString() {
        return "ProductLookupItem{" +
                "description='" + description + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", line=" + line +
                ", unitPrice=" + unitPrice +
                '}';
    }

    public float unitPrice() {
        return unitPrice;
    }
}
