/*
 * Mutable holder for one discount read by OCR. Each text or price value sits next to its own
 * confidence score, and other code fills the public fields directly.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

public final class OcrDiscount {

    public String description;

    public float descriptionConfidence;

    public int line;

    public float price;

    public String discountType;

    public String sku;

    public float skuConfidence;

    @Nullable
    public String descriptionPrefix;

    public float descriptionPrefixConfidence;

    @Nullable
    public String descriptionPostfix;

    public float descriptionPostfixConfidence;

    @Nullable
    public String skuPrefix;

    public float skuPrefixConfidence;

    @Nullable
    public String skuPostfix;

    public float skuPostfixConfidence;

    public float priceConfidence;

    public int relatedProductLineNumber;

    /**
     * Only the core fields are printed; the description and SKU prefixes, postfixes and their
     * confidences are left out.
     */
    @Override
    public String toString() {
        return "OcrDiscount{" +
               "description='" + description + '\'' +
               ", descriptionConfidence=" + descriptionConfidence +
               ", line=" + line +
               ", price=" + price +
               ", discountType='" + discountType + '\'' +
               ", sku='" + sku + '\'' +
               ", skuConfidence=" + skuConfidence +
               ", priceConfidence=" + priceConfidence +
               ", relatedProductLineNumber=" + relatedProductLineNumber +
               '}';
    }
}
