/*
 * Immutable holder for the date, time, total, products and coupons read back from a receipt image
 * by one of the two transformers. Every field may be null, but the transformers only build one
 * when the date has a non-empty value.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;

import java.util.List;

final class InvertedText {

    @Nullable
    private final StringType date;

    @Nullable
    private final StringType time;

    @Nullable
    private final FloatType total;

    @Nullable
    private final List<OcrProduct> products;

    @Nullable
    private final List<OcrDiscount> coupons;

    public InvertedText(@Nullable StringType date, @Nullable StringType time, @Nullable FloatType total, @Nullable List<OcrProduct> products, @Nullable List<OcrDiscount> coupons) {
        this.date = date;
        this.time = time;
        this.total = total;
        this.products = products;
        this.coupons = coupons;
    }

    @Nullable
    public List<OcrDiscount> coupons() {
        return coupons;
    }

    @Nullable
    public StringType date() {
        return date;
    }

    /**
     * Pairs date and time into a new Pair on each call. The pair itself is never null, but either
     * element can be.
     */
    @NonNull
    public Pair<StringType, StringType> dateTime() {
        return new Pair<>(date, time);
    }

    @Nullable
    public List<OcrProduct> products() {
        return products;
    }

    @Nullable
    public StringType time() {
        return time;
    }

    @Override
    @NonNull
    public String toString() {
        return "InvertedText{" +
                "date=" + date +
                ", time=" + time +
                ", total=" + total +
                ", products=" + products +
                ", coupons=" + coupons +
                '}';
    }

    /**
     * Total with its confidence, or null when the source had none; the OCR transformer also leaves
     * it null when PricingUtils.valid rejects the total.
     */
    @Nullable
    public FloatType total() {
        return total;
    }

}
