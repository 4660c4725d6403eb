/*
 * An immutable bundle of receipt fields for a duplicate search, filled through the nested Builder.
 * The receipt-level values are StringType or FloatType wrappers that are unwrapped when the
 * request is built. The public constructor copies every builder field as it stands, and build can
 * be called repeatedly, each time taking a snapshot of the builder's current values.
 * DuplicateSearchServiceImpl.parameters reads the getters and turns each non-empty value into a
 * form field. Null or empty values are left out of the request, except product_count, which is
 * always sent. DuplicatesRepository fills the builder from a Receipt.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class SearchParameters {

    /**
     * Sent as "barcode" only when non-empty. DuplicatesRepository never sets it, so the key is
     * absent on that path.
     */
    @Nullable
    private final String barcode;

    /**
     * Unwrapped and sent as "phone_number" when the value is non-empty.
     */
    @Nullable
    private final StringType phoneNumber;

    @Nullable
    private final StringType zipCode;

    /**
     * Sent as "total" only when PricingUtils accepts the unwrapped float. The builder leaves it
     * null unless total is called.
     */
    private final FloatType total;
    /**
     * Unwrapped and sent as "last_4_cc" when non-empty.
     */
    @Nullable
    private final StringType last4CreditCard;

    /**
     * Sent as "purchased_time_hh_mm". DuplicatesRepository takes it from the purchase DateTime, or
     * leaves it null when there is none.
     */
    @Nullable
    private final StringType time;

    /**
     * Unwrapped and sent as "transaction_id" when non-empty.
     */
    @Nullable
    private final StringType transactionId;

    @Nullable
    private final StringType cashierId;

    /**
     * Unwrapped and sent as "merchant_name" when non-empty.
     */
    @Nullable
    private final StringType merchantName;

    @Nullable
    private final StringType registerId;

    /**
     * Sent as "purchased_date", and set together with time from the same DateTime.
     */
    @Nullable
    private final StringType date;

    @Nullable
    private final Date receiptDateTime;

    /**
     * The constructor stores the builder's list reference as is, so later changes to that list are
     * visible through products(). Each item becomes a group of products[i][...] fields.
     */
    @Nullable
    private final List<Product> products;

    /**
     * The raw input given to FraudMapper.transform, whose non-empty output is sent as JSON under
     * "fraud_data_json".
     */
    @Nullable
    private final Map<String, String> fraudData;

    /**
     * Passed to the FraudMapper constructor together with screenFound and
     * merchantDetectionResults. It defaults to 0 when the builder never sets it.
     */
    private final float merchantConfidence;

    /**
     * Passed to FraudMapper. It is false unless the builder sets it.
     */
    private final boolean screenFound;

    @Nullable
    private final String blinkReceiptId;

    @Nullable
    private final Map<String, String> merchantDetectionResults;

    /**
     * Each field is assigned directly from the builder, with no validation, and collections and
     * maps are not copied.
     */
    public SearchParameters(@NonNull Builder builder) {
        this.blinkReceiptId = builder.blinkReceiptId;
        this.barcode = builder.barcode;
        this.phoneNumber = builder.phoneNumber;
        this.zipCode = builder.zipCode;
        this.total = builder.total;
        this.last4CreditCard = builder.last4CreditCard;
        this.time = builder.time;
        this.transactionId = builder.transactionId;
        this.cashierId = builder.cashierId;
        this.merchantName = builder.merchantName;
        this.registerId = builder.registerId;
        this.date = builder.date;
        this.receiptDateTime = builder.receiptDateTime;
        this.products = builder.products;
        this.fraudData = builder.fraudData;
        this.merchantConfidence = builder.merchantConfidence;
        this.screenFound = builder.screenFound;
        this.merchantDetectionResults = builder.merchantDetectionResults;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public String barcode() {
        return barcode;
    }

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    @Nullable
    public StringType date() {
        return date;
    }

    @Nullable
    public Map<String, String> fraudData() {
        return fraudData;
    }

    @Nullable
    public StringType last4CreditCard() {
        return last4CreditCard;
    }

    public float merchantConfidence() {
        return merchantConfidence;
    }

    @Nullable
    public Map<String, String> merchantDetectionResults() {
        return merchantDetectionResults;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    @Nullable
    public StringType phoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public List<Product> products() {
        return products;
    }

    @Nullable
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    public boolean screenFound() {
        return screenFound;
    }

    @Nullable
    public StringType time() {
        return time;
    }

    @Override
    public String toString() {
        return "SearchParameters{" +
                "barcode='" + barcode + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", zipCode=" + zipCode +
                ", total=" + total +
                ", last4CreditCard=" + last4CreditCard +
                ", time=" + time +
                ", transactionId=" + transactionId +
                ", cashierId=" + cashierId +
                ", merchantName=" + merchantName +
                ", registerId=" + registerId +
                ", date=" + date +
                ", receiptDateTime=" + receiptDateTime +
                ", products=" + products +
                ", fraudData=" + fraudData +
                ", merchantConfidence=" + merchantConfidence +
                ", screenFound=" + screenFound +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", merchantDetectionResults=" + merchantDetectionResults +
                '}';
    }

    /**
     * This can be null even though the field has no annotation, because the builder starts it as
     * null.
     */
    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    @Nullable
    public StringType zipCode() {
        return zipCode;
    }

    /**
     * A mutable setter chain in which every setter overwrites one field and returns the same
     * builder. Fields that are never set stay null, or 0 and false for the primitive fields.
     */
    public static final class Builder {

        @Nullable
        private String barcode;

        @Nullable
        private StringType phoneNumber;

        @Nullable
        private StringType zipCode;

        private FloatType total;

        @Nullable
        private StringType last4CreditCard;

        @Nullable
        private StringType time;

        @Nullable
        private StringType transactionId;

        @Nullable
        private StringType cashierId;

        @Nullable
        private StringType merchantName;

        @Nullable
        private StringType registerId;

        @Nullable
        private StringType date;

        @Nullable
        private Date receiptDateTime;

        private List<Product> products;

        @Nullable
        private Map<String, String> fraudData;

        /**
         * A primitive field, so it defaults to 0f rather than null.
         */
        private float merchantConfidence;

        private boolean screenFound;

        @Nullable
        private Map<String, String> merchantDetectionResults;

        @Nullable
        private String blinkReceiptId;

        @NonNull
        public Builder barcode(@Nullable String value) {
            this.barcode = value;
            return this;
        }

        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        /**
         * Each call creates a new SearchParameters from the current field values. Calling a setter
         * later does not affect instances that were already built.
         */
        @NonNull
        public SearchParameters build() {
            return new SearchParameters(this);
        }

        @NonNull
        public Builder cashierId(@Nullable StringType value) {
            this.cashierId = value;
            return this;
        }

        @NonNull
        public Builder date(@Nullable StringType value) {
            this.date = value;
            return this;
        }

        @NonNull
        public Builder fraudData(@Nullable Map<String, String> fraudData) {
            this.fraudData = fraudData;
            return this;
        }

        @NonNull
        public Builder last4CreditCard(@Nullable StringType value) {
            this.last4CreditCard = value;
            return this;
        }

        @NonNull
        public Builder merchantConfidence(float value) {
            this.merchantConfidence = value;
            return this;
        }

        @NonNull
        public Builder merchantDetectionResults(@Nullable Map<String, String> merchantDetectionResults) {
            this.merchantDetectionResults = merchantDetectionResults;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable StringType value) {
            this.merchantName = value;
            return this;
        }

        @NonNull
        public Builder phoneNumber(@Nullable StringType value) {
            this.phoneNumber = value;
            return this;
        }

        /**
         * The list is kept by reference, and null is allowed. The service then sends product_count
         * 0.
         */
        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(@Nullable Date dateTime) {
            this.receiptDateTime = dateTime;
            return this;
        }

        @NonNull
        public Builder registerId(@Nullable StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder screenFound(boolean value) {
            this.screenFound = value;
            return this;
        }

        @NonNull
        public Builder time(@Nullable StringType value) {
            this.time = value;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "barcode='" + barcode + '\'' +
                    ", phoneNumber=" + phoneNumber +
                    ", zipCode=" + zipCode +
                    ", total=" + total +
                    ", last4CreditCard=" + last4CreditCard +
                    ", time=" + time +
                    ", transactionId=" + transactionId +
                    ", cashierId=" + cashierId +
                    ", merchantName=" + merchantName +
                    ", registerId=" + registerId +
                    ", date=" + date +
                    ", receiptDateTime=" + receiptDateTime +
                    ", products=" + products +
                    ", fraudData=" + fraudData +
                    ", merchantConfidence=" + merchantConfidence +
                    ", screenFound=" + screenFound +
                    ", merchantDetectionResults=" + merchantDetectionResults +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    '}';
        }

        @NonNull
        public Builder total(@Nullable FloatType value) {
            this.total = value;
            return this;
        }

        @NonNull
        public Builder transactionId(@Nullable StringType value) {
            this.transactionId = value;
            return this;
        }

        @NonNull
        public Builder zipCode(@Nullable StringType value) {
            this.zipCode = value;
            return this;
        }

    }

}
