/*
 * Holds the receipt fields recognized from a frame as an immutable snapshot filled in by a nested
 * builder. Code in this package gets a Builder from newBuilder, sets any subset of fields with
 * chained setters, and calls build. The constructor then copies each builder field once into a
 * final field. Fields that were never set stay null, or false for the four flags. No value is
 * checked, converted or derived from another here. Lists, the Bundle and the Date are shared with
 * the builder by reference, not copied.
 */
package com.microblink;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Coupon;
import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;

public final class FrameResults implements RecognizerResult {

    /**
     * Typed text value, null when the builder never received one. The same holds for every
     * StringType and FloatType field below.
     */
    @Nullable
    private final StringType channel;
    @Nullable
    private final StringType paymentTerminalId;
    @Nullable
    private final StringType paymentTransactionId;
    @Nullable
    private final StringType combinedRawText;
    /**
     * Coupon list as handed to the builder; the reference is stored, not copied.
     */
    @Nullable
    private final List<Coupon> coupons;
    /**
     * Extra key-value data in an Android Bundle, stored by reference like the lists.
     */
    @Nullable
    private final Bundle extendedFields;
    /**
     * Amounts use FloatType wrappers rather than primitives, so a missing amount is null instead
     * of 0.
     */
    private final FloatType subtotal;
    private final FloatType taxes;
    private final FloatType tip;
    private final FloatType total;
    private final StringType cashierId;
    private final StringType merchantMatchGuess;
    private final StringType merchantName;
    private final StringType mallName;
    private final StringType storeNumber;
    private final StringType storeAddress;
    private final StringType storePhone;
    private final StringType receiptDate;
    private final StringType receiptTime;
    private final StringType storeCity;
    private final StringType storeCountry;
    private final StringType storeState;
    private final StringType storeZip;
    private final StringType taxId;
    private final StringType longTransactionId;
    private final StringType registerId;
    private final StringType transactionId;
    private final StringType last4Digits;
    /**
     * Parsed date-time kept apart from the receiptDate and receiptTime text, and nothing here
     * keeps the two in step.
     */
    private final Date receiptDateTime;
    private final List<Product> products;
    private final List<PaymentMethod> paymentMethods;
    /**
     * Plain Strings, unlike the StringType fields, and toString wraps them in single quotes.
     */
    private final String blinkReceiptId;
    private final String merchantSource;
    @Nullable
    private final String purchaseType;
    /**
     * The four flags are primitives, so a flag that was never set reads as false and can't be told
     * apart from an explicit false.
     */
    private final boolean instacartShopper;
    private final boolean foundBottomEdge;
    private final boolean foundTopEdge;
    private final boolean subtotalMatches;

    /**
     * Reads every builder field exactly once and does not keep the builder. Setter calls made
     * after build leave this object unchanged. A list, Bundle or Date that is changed in place is
     * still seen by both the builder and this object.
     */
    public FrameResults(@NonNull Builder builder) {
        paymentTerminalId = builder.paymentTerminalId;
        paymentTransactionId = builder.paymentTransactionId;
        combinedRawText = builder.combinedRawText;
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        merchantSource = builder.merchantSource;
        products = builder.products;
        coupons = builder.coupons;
        tip = builder.tip;
        total = builder.total;
        subtotal = builder.subtotal;
        taxes = builder.taxes;
        storeNumber = builder.storeNumber;
        merchantName = builder.merchantName;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        blinkReceiptId = builder.blinkReceiptId;
        storeState = builder.storeState;
        storeZip = builder.storeZip;
        storePhone = builder.storePhone;
        cashierId = builder.cashierId;
        transactionId = builder.transactionId;
        registerId = builder.registerId;
        paymentMethods = builder.paymentMethods;
        taxId = builder.taxId;
        mallName = builder.mallName;
        last4Digits = builder.last4Digits;
        foundTopEdge = builder.foundTopEdge;
        foundBottomEdge = builder.foundBottomEdge;
        longTransactionId = builder.longTransactionId;
        subtotalMatches = builder.subtotalMatches;
        storeCountry = builder.storeCountry;
        receiptDateTime = builder.receiptDateTime;
        merchantMatchGuess = builder.merchantMatchGuess;
        extendedFields = builder.extendedFields;
        purchaseType = builder.purchaseType;
        channel = builder.channel;
        instacartShopper = builder.instacartShopper;
    }

    /**
     * Package-private entry point. Builder is package-private too, so only code in this package
     * can put a result together.
     */
    @NonNull
    static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Quoted in toString output; holds whatever Builder.blinkReceiptId last received.
     */
    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * Null unless the builder received a cashier id.
     */
    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    /**
     * Optional. Like every StringType getter here, it returns the stored reference with no default
     * put in its place.
     */
    @Nullable
    public StringType channel() {
        return channel;
    }

    /**
     * Whole-receipt text as supplied to the builder; this class does not put it together from
     * other fields.
     */
    @Nullable
    public StringType combinedRawText() {
        return combinedRawText;
    }


    /**
     * The same list instance that was given to Builder.coupons, so changes made through either
     * reference show up here.
     */
    @Nullable
    public List<Coupon> coupons() {
        return coupons;
    }

    /**
     * Bundle shared with the builder, null when no extra fields were supplied.
     */
    @Nullable
    public Bundle extendedFields() {
        return extendedFields;
    }

    /**
     * False both when the builder was told false and when the setter was never called.
     */
    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    /**
     * Set and read separately from foundBottomEdge; neither flag implies the other.
     */
    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    /**
     * Shopper flag, false by default like the other booleans.
     */
    public boolean isInstacartShopper() {
        return instacartShopper;
    }

    /**
     * Reads the last4Digits field, which Builder.last4Digits sets; the getter's name differs from
     * both.
     */
    @Nullable
    public StringType last4cc() {
        return last4Digits;
    }

    /**
     * Kept separately from transactionId; neither is derived from the other here.
     */
    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public StringType mallName() {
        return mallName;
    }

    /**
     * Kept alongside merchantName; this class does not choose between the two.
     */
    @Nullable
    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    /**
     * Plain String quoted in toString, so a null prints as merchantSource='null'.
     */
    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    /**
     * Shared list reference, null when the builder got none. An empty list stays empty and is not
     * turned into null.
     */
    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    /**
     * Payment terminal and payment transaction ids are separate fields from registerId and
     * transactionId and are set on their own.
     */
    @Nullable
    public StringType paymentTerminalId() {
        return paymentTerminalId;
    }

    @Nullable
    public StringType paymentTransactionId() {
        return paymentTransactionId;
    }

    /**
     * Product list as handed to the builder, not copied, in the builder's order.
     */
    @Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * Plain String rather than StringType; null when not supplied.
     */
    @Nullable
    public String purchaseType() {
        return purchaseType;
    }

    /**
     * Text form of the date. receiptDateTime holds the Date value, and either one can be set or
     * null regardless of the other.
     */
    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    /**
     * The stored Date instance itself. Date is mutable, so changing it also changes what this
     * result reports.
     */
    @Nullable
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    @Nullable
    public StringType receiptTime() {
        return receiptTime;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    /**
     * The store address parts are stored as separate StringType values; none is combined with or
     * checked against another.
     */
    @Nullable
    public StringType storeAddress() {
        return storeAddress;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeCountry() {
        return storeCountry;
    }

    @Nullable
    public StringType storeNumber() {
        return storeNumber;
    }

    @Nullable
    public StringType storePhone() {
        return storePhone;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    /**
     * Set through Builder.subTotal, which is spelled with a capital T.
     */
    @Nullable
    public FloatType subtotal() {
        return subtotal;
    }

    /**
     * Reports the flag handed to the builder. No comparison of subtotal with products or total
     * happens in this class.
     */
    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    @Nullable
    public StringType taxId() {
        return taxId;
    }

    /**
     * Amounts are not cross-checked. A subtotal of 10, taxes of 1 and a total of 50 are all kept
     * exactly as given.
     */
    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    @Nullable
    public FloatType tip() {
        return tip;
    }

    /**
     * String concatenation prints null fields as the text null and relies on each value's own
     * toString, so list and Bundle output depends on their element types.
     */
    @Override
    public String toString() {
        return "FrameResults{" +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", products=" + products +
                ", coupons=" + coupons +
                ", total=" + total +
                ", tip=" + tip +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", storeNumber=" + storeNumber +
                ", merchantName=" + merchantName +
                ", storeAddress=" + storeAddress +
                ", storeCity=" + storeCity +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", storeCountry=" + storeCountry +
                ", storePhone=" + storePhone +
                ", cashierId=" + cashierId +
                ", transactionId=" + transactionId +
                ", registerId=" + registerId +
                ", paymentMethods=" + paymentMethods +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", receiptDateTime=" + receiptDateTime +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", extendedFields=" + extendedFields +
                ", purchaseType='" + purchaseType + '\'' +
                ", channel=" + channel +
                '}';
    }

    /**
     * Nullable total, stored on its own and never computed from subtotal, taxes or tip.
     */
    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    /**
     * Builder implementation
     */
    static final class Builder {

        /**
         * Builder state: every reference field starts null and every flag false, and each setter
         * simply overwrites its field.
         */
        @Nullable
        private StringType channel;
        @Nullable
        private StringType paymentTerminalId;
        @Nullable
        private StringType paymentTransactionId;
        @Nullable
        private StringType combinedRawText;
        /**
         * Lists, the Bundle and the Date are held by reference and handed unchanged to each
         * FrameResults built.
         */
        private List<Coupon> coupons;
        @Nullable
        private Bundle extendedFields;
        private List<Product> products;
        private List<PaymentMethod> paymentMethods;
        private FloatType subtotal;
        private FloatType taxes;
        private FloatType tip;
        private FloatType total;
        private StringType cashierId;
        private StringType merchantMatchGuess;
        private StringType merchantName;
        private StringType mallName;
        private StringType storeNumber;
        private StringType storeAddress;
        private StringType storePhone;
        private StringType receiptDate;
        private StringType receiptTime;
        private StringType storeCity;
        private StringType storeCountry;
        private StringType storeState;
        private StringType storeZip;
        private StringType taxId;
        private StringType longTransactionId;
        private StringType registerId;
        private StringType transactionId;
        private StringType last4Digits;
        private String blinkReceiptId;
        private String merchantSource;
        @Nullable
        private String purchaseType;
        private boolean instacartShopper;
        private boolean foundBottomEdge;
        private boolean foundTopEdge;
        private boolean subtotalMatches;
        private Date receiptDateTime;

        /**
         * Setters return this so calls can be chained. Calling one twice keeps only the last
         * value.
         */
        @NonNull
        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        /**
         * May be called more than once. Each call copies the current fields into a new,
         * independent FrameResults.
         */
        @NonNull
        public FrameResults build() {
            return new FrameResults(this);
        }

        @NonNull
        public Builder cashierId(@Nullable StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder channel(@Nullable StringType channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public Builder combinedRawText(@Nullable StringType combinedRawText) {
            this.combinedRawText = combinedRawText;
            return this;
        }

        /**
         * The list is not copied, so changing it after build also changes the built result.
         */
        @NonNull
        public Builder coupons(@Nullable List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        @NonNull
        public Builder extendedFields(@Nullable Bundle extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder foundBottomEdge(boolean foundBottomEdge) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }

        @NonNull
        public Builder foundTopEdge(boolean foundTopEdge) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }

        @NonNull
        public Builder instacartShopper(boolean instacartShopper) {
            this.instacartShopper = instacartShopper;
            return this;
        }

        @NonNull
        public Builder last4Digits(@Nullable StringType last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        @NonNull
        public Builder longTransactionId(@Nullable StringType longTransactionId) {
            this.longTransactionId = longTransactionId;
            return this;
        }

        @NonNull
        public Builder mallName(@Nullable StringType mallName) {
            this.mallName = mallName;
            return this;
        }

        @NonNull
        public Builder merchantMatchGuess(@Nullable StringType merchantMatchGuess) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder merchantSource(@Nullable String merchantSource) {
            this.merchantSource = merchantSource;
            return this;
        }

        @NonNull
        public Builder paymentMethods(@Nullable List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
            return this;
        }

        @NonNull
        public Builder paymentTerminalId(@Nullable StringType paymentTerminalId) {
            this.paymentTerminalId = paymentTerminalId;
            return this;
        }

        @NonNull
        public Builder paymentTransactionId(@Nullable StringType paymentTransactionId) {
            this.paymentTransactionId = paymentTransactionId;
            return this;
        }

        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder purchaseType(@Nullable String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder receiptDate(@Nullable StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        /**
         * Kept as the same Date instance that was passed in.
         */
        @NonNull
        public Builder receiptDateTime(@Nullable Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder receiptTime(@Nullable StringType receiptTime) {
            this.receiptTime = receiptTime;
            return this;
        }

        @NonNull
        public Builder registerId(@Nullable StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder storeAddress(@Nullable StringType storeAddress) {
            this.storeAddress = storeAddress;
            return this;
        }

        @NonNull
        public Builder storeCity(@Nullable StringType storeCity) {
            this.storeCity = storeCity;
            return this;
        }

        @NonNull
        public Builder storeCountry(@Nullable StringType storeCountry) {
            this.storeCountry = storeCountry;
            return this;
        }

        @NonNull
        public Builder storeNumber(@Nullable StringType storeNumber) {
            this.storeNumber = storeNumber;
            return this;
        }

        @NonNull
        public Builder storePhone(@Nullable StringType storePhone) {
            this.storePhone = storePhone;
            return this;
        }

        @NonNull
        public Builder storeState(@Nullable StringType storeState) {
            this.storeState = storeState;
            return this;
        }

        @NonNull
        public Builder storeZip(@Nullable StringType storeZip) {
            this.storeZip = storeZip;
            return this;
        }

        /**
         * Sets the subtotal field despite the capital T in its name; FrameResults reads it through
         * subtotal().
         */
        @NonNull
        public Builder subTotal(@Nullable FloatType subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        /**
         * Stored as given; nothing here checks it against the subtotal or the products.
         */
        @NonNull
        public Builder subtotalMatches(boolean subtotalMatches) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }

        @NonNull
        public Builder taxId(@Nullable StringType taxId) {
            this.taxId = taxId;
            return this;
        }

        @NonNull
        public Builder taxes(@Nullable FloatType taxes) {
            this.taxes = taxes;
            return this;
        }

        @NonNull
        public Builder tip(@Nullable FloatType tip) {
            this.tip = tip;
            return this;
        }

        /**
         * Shows the builder's current values before build; null fields print as null.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "products=" + products +
                    ", coupons=" + coupons +
                    ", tip=" + tip +
                    ", total=" + total +
                    ", subtotal=" + subtotal +
                    ", taxes=" + taxes +
                    ", storeNumber=" + storeNumber +
                    ", merchantName=" + merchantName +
                    ", storeAddress=" + storeAddress +
                    ", storeCity=" + storeCity +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    ", storeState=" + storeState +
                    ", storeZip=" + storeZip +
                    ", storePhone=" + storePhone +
                    ", cashierId=" + cashierId +
                    ", transactionId=" + transactionId +
                    ", paymentTerminalId=" + paymentTerminalId +
                    ", paymentTransactionId=" + paymentTransactionId +
                    ", combinedRawText=" + combinedRawText +
                    ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods +
                    ", taxId=" + taxId +
                    ", mallName=" + mallName +
                    ", last4Digits=" + last4Digits +
                    ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate +
                    ", receiptTime=" + receiptTime +
                    ", storeCountry=" + storeCountry +
                    ", foundBottomEdge=" + foundBottomEdge +
                    ", foundTopEdge=" + foundTopEdge +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", receiptDateTime=" + receiptDateTime +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", extendedFields=" + extendedFields +
                    ", purchaseType='" + purchaseType + '\'' +
                    ", channel=" + channel +
                    '}';
        }

        /**
         * Only stored. No total is worked out from subtotal, taxes or tip.
         */
        @NonNull
        public Builder total(@Nullable FloatType total) {
            this.total = total;
            return this;
        }

        @NonNull
        public Builder transactionId(@Nullable StringType transactionId) {
            this.transactionId = transactionId;
            return this;
        }
    }

}
