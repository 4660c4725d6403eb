/*
 * Holds the data extracted from one receipt: store and merchant details, totals, line items,
 * payments, promotions and e-receipt metadata. Values are collected in the nested Builder, handed
 * to a ScanResults by build(), and read back through accessor methods; the class itself has no
 * setters. Instances move between Android components as a Parcelable: writeToParcel flattens every
 * field into a Parcel in one fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Equality and hashing rest only on retailerId and
 * blinkReceiptId, so every other field is ignored when instances are compared or used as hash
 * keys.
 */
package com.microblink;

import com.microblink.core.StringType;
import com.microblink.core.FloatType;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

/**
 * Declared final, so no subclass can exist, and the getClass() check in equals only ever compares
 * ScanResults with ScanResults.
 */
public final class ScanResults implements Parcelable {

    /**
     * Android's Parcel machinery finds this public static field by its exact name when it rebuilds
     * an instance; createFromParcel hands the Parcel to the protected constructor, which must
     * consume exactly what writeToParcel produced.
     */
    public static final Creator<ScanResults> CREATOR = new Creator<ScanResults>() {
        @Override
        public ScanResults createFromParcel(final Parcel in) {
            return new ScanResults(in);
        }

        @Override
        public ScanResults[] newArray(final int size) {
            // Allocates an array of null slots of the requested size, used by the framework when
            // it rebuilds arrays of this type.
            return new ScanResults[size];
        }
    };
    /**
     * The date as a StringType, kept separately from the parsed receiptDateTime below; neither
     * field is derived from the other in this class.
     */
    private StringType receiptDate;
    private StringType receiptTime;
    /**
     * One of the two fields equals and hashCode use; equals compares it by object identity rather
     * than with equals().
     */
    private Retailer retailerId;
    private List<Product> products;
    private List<Coupon> coupons;
    private FloatType total;
    private FloatType subtotal;
    private FloatType taxes;
    private StringType storeNumber;
    private StringType merchantName;
    private StringType storeAddress;
    private StringType storeCity;
    /**
     * A plain String, not a StringType, so it is parceled with writeString and readString; it is
     * the other field that decides equality.
     */
    private String blinkReceiptId;
    private StringType storeState;
    private StringType storeZip;
    private StringType storePhone;
    private StringType cashierId;
    private StringType transactionId;
    private StringType registerId;
    private List<PaymentMethod> paymentMethods;
    private StringType taxId;
    private StringType mallName;
    private StringType last4Digits;
    /**
     * A primitive, so it is 0 when the builder never received a value, and is parceled as a raw
     * float.
     */
    private float ocrConfidence;
    private String merchantSource;
    /**
     * Parceled as a single byte, 1 for true and 0 for false, like the other boolean fields.
     */
    private boolean foundTopEdge;
    private boolean foundBottomEdge;
    private String eReceiptOrderNumber;
    private String eReceiptRawHtml;
    private String eReceiptShippingAddress;
    private List<Shipment> shipments;
    private StringType longTransactionId;
    private boolean subtotalMatches;
    private String eReceiptEmailProvider;
    private String eReceiptEmailId;

    private boolean duplicate;
    private StringType storeCountry;

    @Nullable
    private List<Promotion> qualifiedPromotions;
    @Nullable
    private List<Promotion> unqualifiedPromotions;

    /**
     * Parceled as epoch milliseconds, with -1 written in place of null so the reader can tell an
     * absent date from a real one.
     */
    @Nullable
    private Date receiptDateTime;

    /**
     * Parceled with writeStringList and rebuilt with createStringArrayList, so a null list stays
     * null after the round trip.
     */
    private List<String> duplicateBlinkReceiptIds;

    private StringType merchantMatchGuess;

    /**
     * A primitive count that defaults to 0 when the builder never received a value; it is parceled
     * as a raw int.
     */
    private int productsPendingLookup;

    /**
     * Written into the parcel as a whole Bundle, after every other field.
     */
    @Nullable
    private Bundle extendedFields;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them, which differs from
     * declaration order (last4Digits, for one, comes after shipments). Parcel values carry no
     * names, so adding, removing or reordering a read without the matching write shifts every
     * later value and corrupts or breaks the rest of the read. Each Parcelable read passes the
     * class loader of its declared type so the framework can resolve that type's CREATOR.
     */
    protected ScanResults(@NonNull final Parcel in) {
        receiptDate = in.readParcelable(StringType.class.getClassLoader());
        receiptTime = in.readParcelable(StringType.class.getClassLoader());
        retailerId = in.readParcelable(Retailer.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // comes back null rather than empty.
        products = in.createTypedArrayList(Product.CREATOR);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        total = in.readParcelable(FloatType.class.getClassLoader());
        subtotal = in.readParcelable(FloatType.class.getClassLoader());
        taxes = in.readParcelable(FloatType.class.getClassLoader());
        storeNumber = in.readParcelable(StringType.class.getClassLoader());
        merchantName = in.readParcelable(StringType.class.getClassLoader());
        storeAddress = in.readParcelable(StringType.class.getClassLoader());
        storeCity = in.readParcelable(StringType.class.getClassLoader());
        // Read with readString at this position because writeToParcel writes the id as a plain
        // string between storeCity and storeState.
        blinkReceiptId = in.readString();
        storeState = in.readParcelable(StringType.class.getClassLoader());
        storeZip = in.readParcelable(StringType.class.getClassLoader());
        storePhone = in.readParcelable(StringType.class.getClassLoader());
        cashierId = in.readParcelable(StringType.class.getClassLoader());
        transactionId = in.readParcelable(StringType.class.getClassLoader());
        registerId = in.readParcelable(StringType.class.getClassLoader());
        paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
        taxId = in.readParcelable(StringType.class.getClassLoader());
        mallName = in.readParcelable(StringType.class.getClassLoader());
        // Raw float and string reads must sit exactly where writeToParcel placed writeFloat and
        // writeString.
        ocrConfidence = in.readFloat();
        merchantSource = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        foundTopEdge = in.readByte() != 0;
        foundBottomEdge = in.readByte() != 0;
        eReceiptOrderNumber = in.readString();
        shipments = in.createTypedArrayList(Shipment.CREATOR);
        last4Digits = in.readParcelable(StringType.class.getClassLoader());
        longTransactionId = in.readParcelable(StringType.class.getClassLoader());
        subtotalMatches = in.readByte() != 0;
        eReceiptRawHtml = in.readString();
        eReceiptShippingAddress = in.readString();
        eReceiptEmailProvider = in.readString();
        eReceiptEmailId = in.readString();
        duplicate = in.readByte() != 0;
        storeCountry = in.readParcelable(StringType.class.getClassLoader());
        // A value of -1 means the writer had no date and leaves receiptDateTime null; any other
        // value is epoch milliseconds, so 0 becomes the Date at the epoch.
        long dateInMillis = in.readLong();
        if (dateInMillis != -1) {
            receiptDateTime = new Date(dateInMillis);
        }
        // Returns null when the writer passed a null list, matching writeStringList.
        duplicateBlinkReceiptIds = in.createStringArrayList();
        merchantMatchGuess = in.readParcelable(StringType.class.getClassLoader());
        // Read as a raw int to match writeInt; there is no null marker for this primitive.
        productsPendingLookup = in.readInt();
        qualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        unqualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        // Last in both this constructor and writeToParcel, so a new field can be appended after it
        // on both sides without shifting any earlier read.
        extendedFields = in.readParcelable(Bundle.class.getClassLoader());
    }

    /**
     * Copies each builder field by reference: lists, the Date and the Bundle are the same objects
     * the builder holds, so changing a list passed to the builder is visible through this
     * instance's accessors. Nothing is checked here; any value the builder never received stays at
     * its Java default (null, false, 0 or 0f).
     */
    public ScanResults(@NonNull final Builder builder) {
        this.receiptDate = builder.receiptDate;
        this.receiptTime = builder.receiptTime;
        this.merchantSource = builder.merchantSource;
        this.retailerId = builder.retailerId;
        this.products = builder.products;
        this.coupons = builder.coupons;
        this.total = builder.total;
        this.subtotal = builder.subtotal;
        this.taxes = builder.taxes;
        this.storeNumber = builder.storeNumber;
        this.merchantName = builder.merchantName;
        this.storeAddress = builder.storeAddress;
        this.storeCity = builder.storeCity;
        this.blinkReceiptId = builder.blinkReceiptId;
        this.storeState = builder.storeState;
        this.storeZip = builder.storeZip;
        this.storePhone = builder.storePhone;
        this.cashierId = builder.cashierId;
        this.transactionId = builder.transactionId;
        this.registerId = builder.registerId;
        this.paymentMethods = builder.paymentMethods;
        this.taxId = builder.taxId;
        this.mallName = builder.mallName;
        this.last4Digits = builder.last4Digits;
        this.ocrConfidence = builder.ocrConfidence;
        this.foundTopEdge = builder.foundTopEdge;
        this.foundBottomEdge = builder.foundBottomEdge;
        this.eReceiptOrderNumber = builder.eReceiptOrderNumber;
        this.shipments = builder.shipments;
        this.longTransactionId = builder.longTransactionId;
        this.subtotalMatches = builder.subtotalMatches;
        this.eReceiptRawHtml = builder.eReceiptRawHtml;
        this.eReceiptShippingAddress = builder.eReceiptShippingAddress;
        this.eReceiptEmailProvider = builder.eReceiptEmailProvider;
        this.eReceiptEmailId = builder.eReceiptEmailId;
        this.duplicate = builder.duplicate;
        this.storeCountry = builder.storeCountry;
        this.receiptDateTime = builder.receiptDateTime;
        this.duplicateBlinkReceiptIds = builder.duplicateBlinkReceiptIds;
        this.merchantMatchGuess = builder.merchantMatchGuess;
        this.productsPendingLookup = builder.productsPendingLookup;
        this.qualifiedPromotions = builder.qualifiedPromotions;
        this.unqualifiedPromotions = builder.unqualifiedPromotions;
        this.extendedFields = builder.extendedFields;
    }

    /**
     * Returns a builder whose fields are all null, false or zero; chain setters on it and finish
     * with build().
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns the identifier that, together with retailerId, decides equals and hashCode.
     */
    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    /**
     * Returns the list held by this instance itself, not a copy.
     */
    @Nullable
    public List<Coupon> coupons() {
        return coupons;
    }

    /**
     * Zero tells the Parcel framework that no special contents such as file descriptors are
     * flagged for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * False unless the builder was given true; parceled as one byte.
     */
    public boolean duplicate() {
        return duplicate;
    }

    @Nullable
    public List<String> duplicateBlinkReceiptIds() {
        // Returns the list object set on the builder, or null if none was set.
        return duplicateBlinkReceiptIds;
    }

    @Nullable
    public String eReceiptEmailId() {
        return eReceiptEmailId;
    }

    @Nullable
    public String eReceiptEmailProvider() {
        return eReceiptEmailProvider;
    }

    @Nullable
    public String eReceiptOrderNumber() {
        return eReceiptOrderNumber;
    }

    @Nullable
    public String eReceiptRawHtml() {
        return eReceiptRawHtml;
    }

    @Nullable
    public String eReceiptShippingAddress() {
        return eReceiptShippingAddress;
    }

    /**
     * Two results are equal when they hold the same retailerId object and equal blinkReceiptId
     * strings, with two nulls counting as equal; products, totals and the other fields play no
     * part. For example, two instances built with the same Retailer object and id "a" are equal
     * even if only one has products.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() instead of instanceof demands the same runtime class, and a null argument is
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;

        ScanResults that = (ScanResults) o;

        // Identity comparison: two distinct Retailer objects make the results unequal even if
        // those objects would compare equal with equals().
        if (retailerId != that.retailerId) return false;
        // With both ids null this returns true, so two results with the same retailer and no id
        // are equal.
        return blinkReceiptId != null ? blinkReceiptId.equals(that.blinkReceiptId) : that.blinkReceiptId == null;
    }

    @Nullable
    public Bundle extendedFields() {
        return extendedFields;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    /**
     * Uses the same two fields as equals, so results that are equal always share a hash code.
     */
    @Override
    public int hashCode() {
        // A null retailerId contributes 0 before the usual 31 multiplier is applied.
        int result = retailerId != null ? retailerId.hashCode() : 0;
        // Worked through: with retailerId null and an id whose hash is h, the result is 31 * 0 + h
        // = h; with both null it is 0.
        result = 31 * result + (blinkReceiptId != null ? blinkReceiptId.hashCode() : 0);
        return result;
    }

    /**
     * Returns the field stored through Builder.last4Digits; only the accessor name differs.
     */
    @Nullable
    public StringType last4cc() {
        return last4Digits;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public StringType mallName() {
        return mallName;
    }

    @Nullable
    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    /**
     * A plain String rather than a StringType, parceled with writeString.
     */
    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    /**
     * 0 when the builder never received a value.
     */
    public float ocrConfidence() {
        return ocrConfidence;
    }

    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    /**
     * Returns the list reference held by this instance, so callers who modify it modify this
     * result.
     */
    @Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * 0 unless the builder was given another count; no range is enforced.
     */
    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    @Nullable
    public List<Promotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    /**
     * Null when never set, and still null after a parcel round trip because writeToParcel stores
     * null as -1.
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
     * The object equals compares by identity; it is whatever the builder held, including null if
     * retailerId was never set.
     */
    @NonNull
    public Retailer retailerId() {
        return retailerId;
    }

    @Nullable
    public List<Shipment> shipments() {
        return shipments;
    }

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
     * Set through Builder.subTotal, whose casing differs from this accessor.
     */
    @Nullable
    public FloatType subtotal() {
        return subtotal;
    }

    /**
     * False unless the builder was given true.
     */
    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    @Nullable
    public StringType taxId() {
        return taxId;
    }

    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    /**
     * Includes every field, the full raw HTML and the Bundle among them, so the output can be
     * long; duplicateBlinkReceiptIds is printed inside single quotes even though it is a list.
     */
    @Override
    public String toString() {
        return "ScanResults{" +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", retailerId=" + retailerId +
                ", products=" + products +
                ", coupons=" + coupons +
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
                ", storeCountry=" + storeCountry +
                ", storePhone=" + storePhone +
                ", cashierId=" + cashierId +
                ", transactionId=" + transactionId +
                ", registerId=" + registerId +
                ", paymentMethods=" + paymentMethods +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", last4Digits=" + last4Digits +
                ", ocrConfidence=" + ocrConfidence +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", eReceiptOrderNumber='" + eReceiptOrderNumber + '\'' +
                ", eReceiptRawHtml='" + eReceiptRawHtml + '\'' +
                ", eReceiptShippingAddress='" + eReceiptShippingAddress + '\'' +
                ", shipments=" + shipments +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                ", duplicate=" + duplicate +
                ", receiptDateTime=" + receiptDateTime +
                ", duplicateBlinkReceiptIds='" + duplicateBlinkReceiptIds + '\'' +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", productsPendingLookup=" + productsPendingLookup +
                ", qualifiedPromotions=" + qualifiedPromotions +
                ", unqualifiedPromotions=" + unqualifiedPromotions +
                ", extendedFields=" + extendedFields +
                '}';
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public StringType transactionId() {
        return transactionId;
    }

    /**
     * Set through Builder.unQualifiedPromotions, whose casing differs from this accessor.
     */
    @Nullable
    public List<Promotion> unqualifiedPromotions() {
        return unqualifiedPromotions;
    }

    /**
     * Writes fields in the fixed sequence the Parcel constructor reads, so any new field must be
     * written and read at the same position on both sides. flags is passed on to each nested
     * Parcelable write.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeParcelable(receiptDate, flags);
        dest.writeParcelable(receiptTime, flags);
        dest.writeParcelable(retailerId, flags);
        // A null list is written as length -1, which createTypedArrayList turns back into null on
        // the reading side.
        dest.writeTypedList(products);
        dest.writeTypedList(coupons);
        dest.writeParcelable(total, flags);
        dest.writeParcelable(subtotal, flags);
        dest.writeParcelable(taxes, flags);
        dest.writeParcelable(storeNumber, flags);
        dest.writeParcelable(merchantName, flags);
        dest.writeParcelable(storeAddress, flags);
        dest.writeParcelable(storeCity, flags);
        // Plain string write, matching the readString at the same position in the constructor.
        dest.writeString(blinkReceiptId);
        dest.writeParcelable(storeState, flags);
        dest.writeParcelable(storeZip, flags);
        dest.writeParcelable(storePhone, flags);
        dest.writeParcelable(cashierId, flags);
        dest.writeParcelable(transactionId, flags);
        dest.writeParcelable(registerId, flags);
        dest.writeTypedList(paymentMethods);
        dest.writeParcelable(taxId, flags);
        dest.writeParcelable(mallName, flags);
        dest.writeFloat(ocrConfidence);
        dest.writeString(merchantSource);
        // Booleans go out as one byte, 1 or 0, because the reader compares the byte with 0.
        dest.writeByte((byte) (foundTopEdge ? 1 : 0));
        dest.writeByte((byte) (foundBottomEdge ? 1 : 0));
        dest.writeString(eReceiptOrderNumber);
        dest.writeTypedList(shipments);
        dest.writeParcelable(last4Digits, flags);
        dest.writeParcelable(longTransactionId, flags);
        dest.writeByte((byte) (subtotalMatches ? 1 : 0));
        dest.writeString(eReceiptRawHtml);
        dest.writeString(eReceiptShippingAddress);
        dest.writeString(eReceiptEmailProvider);
        dest.writeString(eReceiptEmailId);
        dest.writeByte((byte) (duplicate ? 1 : 0));
        dest.writeParcelable(storeCountry, flags);
        // A null date becomes -1, the marker the constructor checks for; otherwise getTime()
        // writes epoch milliseconds.
        dest.writeLong(receiptDateTime != null ? receiptDateTime.getTime() : -1);
        // Null-safe write that the reader turns back into null with createStringArrayList.
        dest.writeStringList(duplicateBlinkReceiptIds);
        dest.writeParcelable(merchantMatchGuess, flags);
        // Raw int, read back with readInt at the same position.
        dest.writeInt(productsPendingLookup);
        dest.writeTypedList(qualifiedPromotions);
        dest.writeTypedList(unqualifiedPromotions);
        // Written last, matching the final read in the constructor.
        dest.writeParcelable(extendedFields, flags);
    }

    /**
     * Builder that allows for the creation of {@code ScanResults}
     */
    public final static class Builder {
        /**
         * Holds one field for each ScanResults field; the ScanResults(Builder) constructor reads
         * these directly, so a field added here must also be copied there.
         */
        private StringType receiptDate;
        private StringType receiptTime;
        private Retailer retailerId;
        private List<Product> products;
        private List<Coupon> coupons;
        private FloatType total;
        private FloatType subtotal;
        private FloatType taxes;
        private StringType storeNumber;
        private StringType merchantName;
        private StringType storeAddress;
        private StringType storeCity;
        private String blinkReceiptId;
        private StringType storeState;
        private StringType storeZip;
        private StringType storePhone;
        private StringType cashierId;
        private StringType transactionId;
        private StringType registerId;
        private List<PaymentMethod> paymentMethods;
        private StringType taxId;
        private StringType mallName;
        private StringType last4Digits;
        /**
         * Stays 0f when the setter is never called, and the built result then reports 0.
         */
        private float ocrConfidence;
        private String merchantSource;
        private boolean foundTopEdge;
        private boolean foundBottomEdge;
        private String eReceiptOrderNumber;
        private String eReceiptRawHtml;
        private String eReceiptShippingAddress;
        private List<Shipment> shipments;
        private StringType longTransactionId;
        private boolean subtotalMatches;
        private String eReceiptEmailProvider;
        private String eReceiptEmailId;
        private boolean duplicate;
        private StringType storeCountry;

        private List<Promotion> qualifiedPromotions;
        private List<Promotion> unqualifiedPromotions;
        private Date receiptDateTime;
        private List<String> duplicateBlinkReceiptIds;
        private StringType merchantMatchGuess;
        private int productsPendingLookup;
        /**
         * Stored as given and handed to the built instance as the same Bundle object.
         */
        @Nullable
        private Bundle extendedFields;

        /**
         * Like every setter here, stores the value as given and returns this so calls can be
         * chained; calling a setter twice keeps only the last value.
         */
        @NonNull
        public Builder blinkReceiptId(@Nullable final String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        /**
         * Create the {@code ScanResults} instance
         *
         * @return The instance
         */
        @NonNull
        public ScanResults build() {
            // Each call makes a new instance from the builder's current state, so one builder can
            // produce several results, and those results share any list, Date or Bundle the
            // builder holds.
            return new ScanResults(this);
        }

        @NonNull
        public Builder cashierId(@Nullable final StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        /**
         * Null is accepted and survives a parcel round trip as null rather than as an empty list.
         */
        @NonNull
        public Builder coupons(@Nullable final List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        /**
         * Leaving this unset gives the built result false.
         */
        @NonNull
        public Builder duplicate(final boolean duplicate) {
            this.duplicate = duplicate;
            return this;
        }

        /**
         * Stored by reference; the built result returns this same list.
         */
        @NonNull
        public Builder duplicateBlinkReceiptIds(@Nullable final List<String> duplicateBlinkReceiptIds) {
            this.duplicateBlinkReceiptIds = duplicateBlinkReceiptIds;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailId(@Nullable final String eReceiptEmailId) {
            this.eReceiptEmailId = eReceiptEmailId;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailProvider(@Nullable final String eReceiptEmailProvider) {
            this.eReceiptEmailProvider = eReceiptEmailProvider;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderNumber(@Nullable final String eReceiptOrderNumber) {
            this.eReceiptOrderNumber = eReceiptOrderNumber;
            return this;
        }

        @NonNull
        public Builder eReceiptRawHtml(@Nullable final String eReceiptRawHtml) {
            this.eReceiptRawHtml = eReceiptRawHtml;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingAddress(@Nullable final String eReceiptShippingAddress) {
            this.eReceiptShippingAddress = eReceiptShippingAddress;
            return this;
        }

        /**
         * The Bundle is not copied; the result parcels whatever it contains when writeToParcel
         * runs.
         */
        @NonNull
        public Builder extendedFields(@Nullable final Bundle extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder foundBottomEdge(final boolean foundBottomEdge) {
            this.foundBottomEdge = foundBottomEdge;
            return this;
        }

        @NonNull
        public Builder foundTopEdge(final boolean foundTopEdge) {
            this.foundTopEdge = foundTopEdge;
            return this;
        }

        /**
         * Read back through ScanResults.last4cc(), not through an accessor named after this
         * setter.
         */
        @NonNull
        public Builder last4Digits(@Nullable final StringType last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        @NonNull
        public Builder longTransactionId(@Nullable final StringType longTransactionId) {
            this.longTransactionId = longTransactionId;
            return this;
        }

        @NonNull
        public Builder mallName(@Nullable final StringType mallName) {
            this.mallName = mallName;
            return this;
        }

        @NonNull
        public Builder merchantMatchGuess(@Nullable final StringType merchantMatchGuess) {
            this.merchantMatchGuess = merchantMatchGuess;
            return this;
        }

        @NonNull
        public Builder merchantName(@Nullable final StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder merchantSource(@Nullable final String merchantSource) {
            this.merchantSource = merchantSource;
            return this;
        }

        /**
         * Any float is accepted; no range is checked here.
         */
        @NonNull
        public Builder ocrConfidence(final float ocrConfidence) {
            this.ocrConfidence = ocrConfidence;
            return this;
        }

        @NonNull
        public Builder paymentMethods(@Nullable final List<PaymentMethod> paymentMethods) {
            this.paymentMethods = paymentMethods;
            return this;
        }

        /**
         * The list is kept by reference, so changes made to it after build() show through
         * ScanResults.products().
         */
        @NonNull
        public Builder products(@Nullable final List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * Any int is accepted, negative values included; no range is checked.
         */
        @NonNull
        public Builder productsPendingLookup(final int productsPendingLookup) {
            this.productsPendingLookup = productsPendingLookup;
            return this;
        }

        @NonNull
        public Builder qualifiedPromotions(@Nullable final List<Promotion> qualifiedPromotions) {
            this.qualifiedPromotions = qualifiedPromotions;
            return this;
        }

        @NonNull
        public Builder receiptDate(@Nullable final StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        /**
         * Leaving this null makes writeToParcel emit -1, which the reading side turns back into
         * null.
         */
        @NonNull
        public Builder receiptDateTime(@Nullable final Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder receiptTime(@Nullable final StringType receiptTime) {
            this.receiptTime = receiptTime;
            return this;
        }

        @NonNull
        public Builder registerId(@Nullable final StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        /**
         * equals compares this value by identity, so results meant to compare equal must be built
         * with the same Retailer object.
         */
        @NonNull
        public Builder retailerId(@NonNull final Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder shipments(@Nullable final List<Shipment> shipments) {
            this.shipments = shipments;
            return this;
        }

        @NonNull
        public Builder storeAddress(@Nullable final StringType storeAddress) {
            this.storeAddress = storeAddress;
            return this;
        }

        @NonNull
        public Builder storeCity(@Nullable final StringType storeCity) {
            this.storeCity = storeCity;
            return this;
        }

        @NonNull
        public Builder storeCountry(@Nullable final StringType storeCountry) {
            this.storeCountry = storeCountry;
            return this;
        }

        @NonNull
        public Builder storeNumber(@Nullable final StringType storeNumber) {
            this.storeNumber = storeNumber;
            return this;
        }

        @NonNull
        public Builder storePhone(@Nullable final StringType storePhone) {
            this.storePhone = storePhone;
            return this;
        }

        @NonNull
        public Builder storeState(@Nullable final StringType storeState) {
            this.storeState = storeState;
            return this;
        }

        @NonNull
        public Builder storeZip(@Nullable final StringType storeZip) {
            this.storeZip = storeZip;
            return this;
        }

        /**
         * Named subTotal, unlike the subtotal field and the ScanResults.subtotal() accessor; it is
         * the only way to set that value.
         */
        @NonNull
        public Builder subTotal(@Nullable final FloatType subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        /**
         * Leaving this unset gives the built result false.
         */
        @NonNull
        public Builder subtotalMatches(final boolean subtotalMatches) {
            this.subtotalMatches = subtotalMatches;
            return this;
        }

        @NonNull
        public Builder taxId(@Nullable final StringType taxId) {
            this.taxId = taxId;
            return this;
        }

        @NonNull
        public Builder taxes(@Nullable final FloatType taxes) {
            this.taxes = taxes;
            return this;
        }

        /**
         * Lists the same fields as ScanResults.toString but in a different order, starting with
         * retailerId and placing receiptDate and receiptTime further down.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "retailerId=" + retailerId +
                    ", products=" + products +
                    ", coupons=" + coupons +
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
                    ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods +
                    ", taxId=" + taxId +
                    ", mallName=" + mallName +
                    ", last4Digits=" + last4Digits +
                    ", ocrConfidence=" + ocrConfidence +
                    ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate +
                    ", receiptTime=" + receiptTime +
                    ", storeCountry=" + storeCountry +
                    ", foundBottomEdge=" + foundBottomEdge +
                    ", foundTopEdge=" + foundTopEdge +
                    ", eReceiptOrderNumber='" + eReceiptOrderNumber + '\'' +
                    ", eReceiptRawHtml='" + eReceiptRawHtml + '\'' +
                    ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                    ", eReceiptShippingAddress='" + eReceiptShippingAddress + '\'' +
                    ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                    ", shipments=" + shipments +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", duplicate=" + duplicate +
                    ", receiptDateTime=" + receiptDateTime +
                    ", duplicateBlinkReceiptIds='" + duplicateBlinkReceiptIds + '\'' +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", productsPendingLookup=" + productsPendingLookup +
                    ", qualifiedPromotions=" + qualifiedPromotions +
                    ", unqualifiedPromotions=" + unqualifiedPromotions +
                    ", extendedFields=" + extendedFields +
                    '}';
        }

        /**
         * Null is accepted; the built result then reports a null total.
         */
        @NonNull
        public Builder total(@Nullable final FloatType total) {
            this.total = total;
            return this;
        }

        /**
         * Stored as given; the separate longTransactionId setter fills a different field.
         */
        @NonNull
        public Builder transactionId(@Nullable final StringType transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        /**
         * Named unQualifiedPromotions, while the field and the ScanResults accessor use
         * unqualifiedPromotions; this is the only way to set that list.
         */
        @NonNull
        public Builder unQualifiedPromotions(@Nullable final List<Promotion> unqualifiedPromotions) {
            this.unqualifiedPromotions = unqualifiedPromotions;
            return this;
        }
    }
}
