/*
 * Holds the data read from one receipt, such as totals, store details, product lines, promotions
 * and e-receipt metadata, as one object that can be built, edited in a few places and passed
 * between Android components as a Parcel. A Builder collects values through public fields or
 * fluent setters, and build() hands them to the constructor, which keeps the same list, map and
 * date objects rather than copies. After construction only a few fields change: products through
 * add(), the receipt date through correctedReceiptDate(), the promotion lists through qualified()
 * and unqualified(), and the submission date through its setter. writeToParcel writes every field
 * except the pre-correction date in one fixed order, and the Parcel constructor reads them back in
 * that same order, with CREATOR linking the two. Equality and hashing look only at the retailer
 * and the receipt id.
 */
package com.microblink.core;

import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@Keep
public final class ScanResults implements Parcelable {

    /**
     * Android's Parcel framework finds this static field by name when it rebuilds instances. The
     * Parcel constructor also passes it to createTypedArrayList to read the nested component-email
     * list, so one result can carry further results of the same type.
     */
    public static final @NonNull Creator<ScanResults> CREATOR = new Creator<ScanResults>() {
        @Override
        public ScanResults createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume the values in exactly the
            // order writeToParcel produced them.
            return new ScanResults(in);
        }

        @Override
        public ScanResults[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework then fills
            // with rebuilt instances.
            return new ScanResults[size];
        }
    };

    /**
     * This flag is written near the end of the parcel, just after tip. Moving that write means
     * moving the matching read in the Parcel constructor as well.
     */
    private final boolean instacartShopper;

    /**
     * This field is not final because add() replaces a null list with a new ArrayList. Otherwise
     * it is the same list object the builder held, so add() also grows the list that was handed to
     * the builder.
     */
    private List<Product> products;

    private final List<Coupon> coupons;

    /**
     * The total is a FloatType object rather than a primitive, so a missing total stays null
     * instead of turning into zero, and writeParcelable records that null in the parcel.
     */
    private final FloatType total;

    private final FloatType tip;

    private final FloatType subtotal;

    private final FloatType taxes;

    private final StringType storeNumber;

    private final StringType merchantName;

    private final StringType storeAddress;

    private final StringType storeCity;

    /**
     * Together with retailerId, this receipt id is the only state that equals() and hashCode()
     * read. Changing how either is set changes which results count as the same receipt.
     */
    private final String blinkReceiptId;

    private final StringType storeState;

    private final StringType storeZip;

    private final StringType storeCountry;

    private final StringType storePhone;

    private final StringType cashierId;

    private final StringType transactionId;

    private final StringType registerId;

    private final List<PaymentMethod> paymentMethods;

    private final StringType taxId;

    private final StringType mallName;

    private final StringType last4Digits;

    /**
     * This is a primitive float, so a builder that never sets it passes 0.0 here rather than null.
     */
    private final float ocrConfidence;

    private final String merchantSource;

    /**
     * This field is not final because correctedReceiptDate() swaps in a new value after moving the
     * old one into _receiptDate.
     */
    private StringType receiptDate;

    private final StringType receiptTime;

    private final boolean foundTopEdge;

    private final boolean foundBottomEdge;

    private final String eReceiptOrderNumber;

    private final String eReceiptOrderStatus;

    private final List<Shipment> shipments;

    private final StringType longTransactionId;

    private final boolean subtotalMatches;

    private final String eReceiptRawHtml;

    private final String eReceiptShippingAddress;

    private final StringType paymentTerminalId;

    private final StringType paymentTransactionId;

    private final boolean eReceiptAuthenticated;

    private final String eReceiptFulfilledBy;

    private final String eReceiptShippingStatus;

    private final String eReceiptPOSSystem;

    private final String eReceiptSubMerchant;

    /**
     * Nested results of this same class. When parceled, each element is written by its own
     * writeToParcel and read back through CREATOR, so every nested result carries its full field
     * sequence.
     */
    private final List<ScanResults> eReceiptComponentEmails;

    private final boolean eReceipt;

    private final String barcode;

    private final String eReceiptMerchantEmail;

    private final String eReceiptEmailSubject;

    private final float eReceiptShippingCosts;

    private final String currencyCode;

    private final String clientMerchantName;

    private final boolean loyaltyProgram;

    /**
     * This may be null when built, but after a Parcel round trip it is always a list. The reading
     * constructor creates the list before readList fills it, so a written null comes back as an
     * empty list.
     */
    @Nullable
    private final List<Integer> merchantSources;

    /**
     * This field is not final because qualified(List) replaces it after construction.
     */
    @Nullable
    private List<Promotion> qualifiedPromotions;

    /**
     * This field is not final because unqualified(List) replaces it after construction.
     */
    @Nullable
    private List<Promotion> unqualifiedPromotions;

    /**
     * The transient modifier only affects Java serialization and serializers that skip transient
     * fields. writeToParcel still writes this list, and the Parcel constructor reads it back.
     */
    @Nullable
    private final transient List<Survey> qualifiedSurveys;

    /**
     * Parceled as a Bundle. On reading, an empty bundle leaves this field null, and entries whose
     * value fails the StringUtils.isNullOrEmpty check are not restored, so a round trip can shrink
     * the map.
     */
    @Nullable
    private Map<String, String> extendedFields;

    /**
     * Parceled and rebuilt in the same way as extendedFields: no keys leaves the field null, and
     * entries whose value fails the isNullOrEmpty check are dropped on reading.
     */
    @Nullable
    private Map<String, String> eReceiptAdditionalFees;

    @Nullable
    private final StringType combinedRawText;

    @Nullable
    private final StringType purchaseType;

    @Nullable
    private final StringType channel;

    private final boolean loyaltyForBanner;

    /**
     * The builder has no counterpart for this field, so it starts null and is set only by
     * submissionDate(Date) or by the Parcel constructor. A null date is carried in the parcel as
     * the long -1.
     */
    private Date submissionDate;

    /**
     * Holds the receipt date as it was just before the latest change accepted by
     * correctedReceiptDate(). It is never written to the parcel, so any copy rebuilt from a parcel
     * reports null for originalReceiptDate().
     */
    @Nullable
    private transient StringType _receiptDate;

    /**
     * The Builder defaults this to Retailer.UNKNOWN, so a builder whose retailerId setter is never
     * called still supplies a value here.
     */
    @NonNull
    private final Retailer retailerId;

    private final String eReceiptEmailProvider;

    private final String eReceiptEmailId;

    private final boolean duplicate;

    private final boolean fraudulent;

    private final List<String> duplicateBlinkReceiptIds;

    @Nullable
    private final StringType merchantMatchGuess;

    /**
     * This is a primitive int, so an unset builder value arrives as 0.
     */
    private final int productsPendingLookup;

    /**
     * Parceled as epoch milliseconds, with -1 standing for null. The reading side creates a Date
     * only when the stored long is not -1.
     */
    private Date receiptDateTime;

    /**
     * Copies every builder field by plain assignment, so lists, maps and dates are shared with the
     * builder, not copied. Reassigning a builder field later does not reach an already built
     * result, but changing a shared list or map does. Two results built from one builder share all
     * of those objects. submissionDate and _receiptDate have no builder field and start null.
     */
    public ScanResults(@NonNull Builder builder) {
        instacartShopper = builder.instacartShopper;
        products = builder.products;
        coupons = builder.coupons;
        total = builder.total;
        tip = builder.tip;
        subtotal = builder.subtotal;
        taxes = builder.taxes;
        storeNumber = builder.storeNumber;
        merchantName = builder.merchantName;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        blinkReceiptId = builder.blinkReceiptId;
        storeState = builder.storeState;
        storeZip = builder.storeZip;
        storeCountry = builder.storeCountry;
        storePhone = builder.storePhone;
        cashierId = builder.cashierId;
        transactionId = builder.transactionId;
        registerId = builder.registerId;
        paymentMethods = builder.paymentMethods;
        taxId = builder.taxId;
        mallName = builder.mallName;
        last4Digits = builder.last4Digits;
        ocrConfidence = builder.ocrConfidence;
        merchantSource = builder.merchantSource;
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        foundTopEdge = builder.foundTopEdge;
        foundBottomEdge = builder.foundBottomEdge;
        eReceiptOrderNumber = builder.eReceiptOrderNumber;
        eReceiptOrderStatus = builder.eReceiptOrderStatus;
        shipments = builder.shipments;
        longTransactionId = builder.longTransactionId;
        subtotalMatches = builder.subtotalMatches;
        eReceiptRawHtml = builder.eReceiptRawHtml;
        eReceiptShippingAddress = builder.eReceiptShippingAddress;
        eReceiptEmailProvider = builder.eReceiptEmailProvider;
        eReceiptEmailId = builder.eReceiptEmailId;
        duplicate = builder.duplicate;
        paymentTerminalId = builder.paymentTerminalId;
        paymentTransactionId = builder.paymentTransactionId;
        fraudulent = builder.fraudulent;
        retailerId = builder.retailerId;
        receiptDateTime = builder.receiptDateTime;
        duplicateBlinkReceiptIds = builder.duplicateBlinkReceiptIds;
        merchantMatchGuess = builder.merchantMatchGuess;
        productsPendingLookup = builder.productsPendingLookup;
        qualifiedPromotions = builder.qualifiedPromotions;
        unqualifiedPromotions = builder.unqualifiedPromotions;
        extendedFields = builder.extendedFields;
        eReceiptAdditionalFees = builder.eReceiptAdditionalFees;
        purchaseType = builder.purchaseType;
        loyaltyForBanner = builder.loyaltyForBanner;
        channel = builder.channel;
        eReceiptAuthenticated = builder.eReceiptAuthenticated;
        eReceiptFulfilledBy = builder.eReceiptFulfilledBy;
        eReceiptShippingStatus = builder.eReceiptShippingStatus;
        eReceiptPOSSystem = builder.eReceiptPOSSystem;
        eReceiptSubMerchant = builder.eReceiptSubMerchant;
        eReceiptComponentEmails = builder.eReceiptComponentEmails;
        eReceipt = builder.eReceipt;
        qualifiedSurveys = builder.qualifiedSurveys;
        barcode = builder.barcode;
        eReceiptMerchantEmail = builder.eReceiptMerchantEmail;
        eReceiptEmailSubject = builder.eReceiptEmailSubject;
        eReceiptShippingCosts = builder.eReceiptShippingCosts;
        currencyCode = builder.currencyCode;
        clientMerchantName = builder.clientMerchantName;
        loyaltyProgram = builder.loyaltyProgram;
        merchantSources = builder.merchantSources;
        combinedRawText = builder.combinedRawText;
    }

    /**
     * Returns a fresh Builder with every field unset except retailerId, which starts as
     * Retailer.UNKNOWN.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Appends one product line with its added flag set to true. Brand, UPC, name and image URL
     * pass through unchanged, the price goes through TypeValueUtils.valueOf with 100.0F as its
     * second argument, and the count is wrapped in a new FloatType. The method returns this, so
     * results.add(a...).add(b...) leaves two new products at the end of the list in call order.
     */
    @NonNull
    public ScanResults add(
            @Nullable String brand,
            @Nullable String upc,
            @Nullable String productName,
            @Nullable String imageUrl,
            float price,
            float count
    ) {
        // A result built without products has a null list. Creating one here lets the first add()
        // succeed instead of throwing a NullPointerException.
        if (products == null) {
            products = new ArrayList<>();
        }
        // When the builder supplied the list, this append is visible to every holder of that list,
        // including other results built from the same builder.
        products.add(Product.newBuilder()
                .brand(brand)
                .upc(upc)
                .imageUrl(imageUrl)
                .productName(productName)
                .totalPrice(TypeValueUtils.valueOf(price, 100.0F))
                .quantity(new FloatType(count))
                .added(true)
                .build()
        );
        return this;
    }

    @Nullable
    public String barcode() {
        return barcode;
    }

    /**
     * Together with retailerId(), this id decides equality between results.
     */
    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Nullable
    public StringType cashierId() {
        return cashierId;
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    @Nullable
    public String clientMerchantName() {
        return clientMerchantName;
    }

    @Nullable
    public StringType combinedRawText() {
        return combinedRawText;
    }

    /**
     * Replaces the receipt date only when the new text passes the StringUtils.isNullOrEmpty check
     * and differs, ignoring case, from the current date's value; otherwise nothing changes. Each
     * accepted call first moves the current date into _receiptDate. So correcting "X" to "Y" and
     * then "Y" to "Z" leaves originalReceiptDate() holding "Y", not "X". The new value is wrapped
     * with TypeValueUtils.valueOf using the same 100.0F argument that add() passes for prices.
     */
    @NonNull
    public ScanResults correctedReceiptDate(@NonNull String correctedDate) {
        // Because the comparison ignores case, passing "x" when the date is "X" counts as no
        // change and leaves both fields as they were.
        if (!StringUtils.isNullOrEmpty(correctedDate) &&
                !correctedDate.equalsIgnoreCase(TypeValueUtils.value(receiptDate))) {
            // The old value must be saved before the overwrite on the next line. With the two
            // lines swapped, both fields would end up holding the new date and the previous one
            // would be lost.
            _receiptDate = receiptDate;
            receiptDate = TypeValueUtils.valueOf(correctedDate, 100.0F);
        }
        return this;
    }

    @Nullable
    public List<Coupon> coupons() {
        return coupons;
    }

    @Nullable
    public String currencyCode() {
        return currencyCode;
    }

    /**
     * Zero tells the framework that the parceled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean duplicate() {
        return duplicate;
    }

    @Nullable
    public List<String> duplicateBlinkReceiptIds() {
        return duplicateBlinkReceiptIds;
    }

    public boolean eReceipt() {
        return eReceipt;
    }

    @Nullable
    public Map<String, String> eReceiptAdditionalFees() {
        return eReceiptAdditionalFees;
    }

    public boolean eReceiptAuthenticated() {
        return eReceiptAuthenticated;
    }

    @Nullable
    public List<ScanResults> eReceiptComponentEmails() {
        return eReceiptComponentEmails;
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
    public String eReceiptEmailSubject() {
        return eReceiptEmailSubject;
    }

    @Nullable
    public String eReceiptFulfilledBy() {
        return eReceiptFulfilledBy;
    }

    @Nullable
    public String eReceiptMerchantEmail() {
        return eReceiptMerchantEmail;
    }

    @Nullable
    public String eReceiptOrderNumber() {
        return eReceiptOrderNumber;
    }

    @Nullable
    public String eReceiptOrderStatus() {
        return eReceiptOrderStatus;
    }

    @Nullable
    public String eReceiptPOSSystem() {
        return eReceiptPOSSystem;
    }

    @Nullable
    public String eReceiptRawHtml() {
        return eReceiptRawHtml;
    }

    @Nullable
    public String eReceiptShippingAddress() {
        return eReceiptShippingAddress;
    }

    public float eReceiptShippingCosts() {
        return eReceiptShippingCosts;
    }

    @Nullable
    public String eReceiptShippingStatus() {
        return eReceiptShippingStatus;
    }

    @Nullable
    public String eReceiptSubMerchant() {
        return eReceiptSubMerchant;
    }

    /**
     * Two results are equal when they hold the same retailerId reference and equal receipt ids;
     * products, totals and every other field are ignored, so an edited result still equals its
     * unedited copy. Since the class is final, the getClass() comparison and an instanceof check
     * would accept the same objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ScanResults.class != o.getClass()) {
            return false;
        }

        final ScanResults that = (ScanResults) o;

        // The retailer is compared with != on the reference, not with equals().
        if (retailerId != that.retailerId) {
            return false;
        }
        // Objects.equals treats two null ids as equal, so two results with the same retailer and
        // no id compare equal.
        return Objects.equals(blinkReceiptId, that.blinkReceiptId);
    }

    @Nullable
    public Map<String, String> extendedFields() {
        return extendedFields;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    public boolean fraudulent() {
        return fraudulent;
    }

    /**
     * Combines the same two fields that equals() reads, so equal results get equal hashes. For
     * example, a retailer hash of 7 and an id hash of 11 give 31 * 7 + 11 = 228; a null field
     * contributes 0 in its slot.
     */
    @Override
    public int hashCode() {
        int result = retailerId != null ? retailerId.hashCode() : 0;
        result = 31 * result + (blinkReceiptId != null ? blinkReceiptId.hashCode() : 0);
        return result;
    }

    public boolean isInstacartShopper() {
        return instacartShopper;
    }

    /**
     * The accessor name differs from the field and the builder setter, which both use last4Digits.
     */
    @Nullable
    public StringType last4cc() {
        return last4Digits;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    public boolean loyaltyForBanner() {
        return loyaltyForBanner;
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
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

    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    @Nullable
    public List<Integer> merchantSources() {
        return merchantSources;
    }

    /**
     * Returns 0.0 when the builder never set a confidence, since the field is a primitive.
     */
    public float ocrConfidence() {
        return ocrConfidence;
    }

    /**
     * Returns null until correctedReceiptDate() has accepted a change, and null on any instance
     * read from a parcel, because this field is never written there.
     */
    @Nullable
    public StringType originalReceiptDate() {
        return _receiptDate;
    }

    @Nullable
    public List<PaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    @Nullable
    public StringType paymentTerminalId() {
        return paymentTerminalId;
    }

    @Nullable
    public StringType paymentTransactionId() {
        return paymentTransactionId;
    }

    /**
     * Returns the live list, not a copy. Edits by the caller change this result and any builder or
     * other result that shares the list.
     */
    @Nullable
    public List<Product> products() {
        return products;
    }

    /**
     * Returns 0 when the builder never set a count, since the field is a primitive int.
     */
    public int productsPendingLookup() {
        return productsPendingLookup;
    }

    @Nullable
    public StringType purchaseType() {
        return purchaseType;
    }

    /**
     * This getter pairs with the qualified(List) setter below; both read or write
     * qualifiedPromotions.
     */
    @Nullable
    public List<Promotion> qualified() {
        return qualifiedPromotions;
    }

    /**
     * The returned list survives parceling despite the transient field modifier, because
     * writeToParcel writes it explicitly.
     */
    @Nullable
    public List<Survey> qualifiedSurveys() {
        return qualifiedSurveys;
    }

    @Nullable
    public StringType receiptDate() {
        return receiptDate;
    }

    /**
     * Returns the Date object itself, and java.util.Date is mutable, so changing it changes this
     * result's stored time.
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
     * Accepts null, which clears the date. The return of this lets the call be chained with
     * qualified() and unqualified().
     */
    @NonNull
    public ScanResults submissionDate(@Nullable Date date) {
        submissionDate = date;
        return this;
    }

    @Nullable
    public FloatType subtotal() {
        return subtotal;
    }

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

    @Nullable
    public FloatType tip() {
        return tip;
    }

    /**
     * Prints nearly every field, including the raw e-receipt HTML and the nested component
     * results, so the output can be very long. Each nested value appears through its own toString.
     */
    @Override
    @NonNull
    public String toString() {
        return "ScanResults{" +
                "instacartShopper=" + instacartShopper +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", retailerId=" + retailerId +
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
                ", ocrConfidence=" + ocrConfidence +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", eReceiptOrderNumber='" + eReceiptOrderNumber + '\'' +
                ", eReceiptOrderStatus='" + eReceiptOrderStatus + '\'' +
                ", eReceiptRawHtml='" + eReceiptRawHtml + '\'' +
                ", eReceiptShippingAddress='" + eReceiptShippingAddress + '\'' +
                ", shipments=" + shipments +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                ", eReceiptAuthenticated=" + eReceiptAuthenticated +
                ", eReceipt=" + eReceipt +
                ", eReceiptComponentEmails=" + eReceiptComponentEmails +
                ", duplicate=" + duplicate +
                ", fraudulent=" + fraudulent +
                ", receiptDateTime=" + receiptDateTime +
                ", duplicateBlinkReceiptIds=" + duplicateBlinkReceiptIds +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", productsPendingLookup=" + productsPendingLookup +
                ", qualifiedPromotions=" + qualifiedPromotions +
                ", unqualifiedPromotions=" + unqualifiedPromotions +
                ", extendedFields=" + extendedFields +
                ", eReceiptAdditionalFees=" + eReceiptAdditionalFees +
                ", purchaseType='" + purchaseType + '\'' +
                ", loyaltyForBanner=" + loyaltyForBanner +
                ", channel=" + channel +
                ", submissionDate=" + submissionDate +
                ", eReceiptFulfilledBy='" + eReceiptFulfilledBy + '\'' +
                ", eReceiptShippingStatus='" + eReceiptShippingStatus + '\'' +
                ", eReceiptPOSSystem='" + eReceiptPOSSystem + '\'' +
                ", eReceiptSubMerchant='" + eReceiptSubMerchant + '\'' +
                ", _receiptDate=" + _receiptDate +
                ", qualifiedSurveys=" + qualifiedSurveys +
                ", barcode='" + barcode + '\'' +
                ", eReceiptMerchantEmail='" + eReceiptMerchantEmail + '\'' +
                ", eReceiptEmailSubject='" + eReceiptEmailSubject + '\'' +
                ", eReceiptShippingCosts=" + eReceiptShippingCosts +
                ", currencyCode='" + currencyCode + '\'' +
                ", clientMerchantName='" + clientMerchantName + '\'' +
                ", loyaltyProgram=" + loyaltyProgram +
                ", merchantSources=" + merchantSources +
                ", paymentTerminalId=" + paymentTerminalId +
                ", paymentTransactionId=" + paymentTransactionId +
                ", combinedRawText=" + combinedRawText +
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
     * This getter pairs with the unqualified(List) setter; both read or write
     * unqualifiedPromotions.
     */
    @Nullable
    public List<Promotion> unqualified() {
        return unqualifiedPromotions;
    }

    /**
     * Writes every field except _receiptDate in one fixed order, which the Parcel constructor
     * reads back step for step. Adding, removing or reordering a write without the matching read
     * shifts every later value and corrupts the rebuilt object. Object fields go through
     * writeParcelable or writeTypedList, which record null markers; booleans become single bytes
     * of 1 or 0; dates become epoch milliseconds, with -1 for null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // receiptDate is written first, so it is the first value the reading constructor consumes.
        dest.writeParcelable(receiptDate, flags);
        dest.writeParcelable(receiptTime, flags);
        // Retailer is written as a Parcelable, and the reading constructor restores it with
        // readParcelable and Retailer's class loader.
        dest.writeParcelable(retailerId, flags);
        dest.writeTypedList(products);
        dest.writeTypedList(coupons);
        dest.writeParcelable(total, flags);
        dest.writeParcelable(subtotal, flags);
        dest.writeParcelable(taxes, flags);
        dest.writeParcelable(storeNumber, flags);
        dest.writeParcelable(merchantName, flags);
        dest.writeParcelable(storeAddress, flags);
        dest.writeParcelable(storeCity, flags);
        // The receipt id is a plain String here, unlike most neighbouring fields, so the reader
        // must use readString at the same position.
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
        // Booleans are stored as one byte each; the reader treats any nonzero byte as true.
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
        // -1 marks a missing date, and the reading side creates a Date only when the stored long
        // is anything other than -1.
        dest.writeLong(receiptDateTime != null ? receiptDateTime.getTime() : -1);
        dest.writeStringList(duplicateBlinkReceiptIds);
        dest.writeParcelable(merchantMatchGuess, flags);
        dest.writeInt(productsPendingLookup);
        dest.writeTypedList(qualifiedPromotions);
        dest.writeTypedList(unqualifiedPromotions);
        // The map is converted to a Bundle by CollectionUtils.bundle. The reader rebuilds a new
        // HashMap from that Bundle rather than reading a map directly.
        dest.writeBundle(CollectionUtils.bundle(extendedFields));
        dest.writeParcelable(purchaseType, flags);
        dest.writeByte((byte) (loyaltyForBanner ? 1 : 0));
        dest.writeParcelable(channel, flags);
        dest.writeLong(submissionDate != null ? submissionDate.getTime() : -1);
        dest.writeByte((byte) (eReceiptAuthenticated ? 1 : 0));
        dest.writeString(eReceiptFulfilledBy);
        dest.writeString(eReceiptShippingStatus);
        dest.writeString(eReceiptPOSSystem);
        dest.writeString(eReceiptSubMerchant);
        dest.writeByte((byte) (fraudulent ? 1 : 0));
        dest.writeString(eReceiptOrderStatus);
        // Each nested result is written by its own writeToParcel, so the nested results appear in
        // the stream as full field sequences of their own.
        dest.writeTypedList(eReceiptComponentEmails);
        dest.writeByte((byte) (eReceipt ? 1 : 0));
        // Written even though the field is transient, since Parcel writing does not look at that
        // modifier.
        dest.writeTypedList(qualifiedSurveys);
        dest.writeString(barcode);
        dest.writeString(eReceiptMerchantEmail);
        dest.writeString(eReceiptEmailSubject);
        dest.writeFloat(eReceiptShippingCosts);
        dest.writeString(currencyCode);
        dest.writeString(clientMerchantName);
        dest.writeByte((byte) (loyaltyProgram ? 1 : 0));
        // writeList tags each element with its type, which lets readList restore the Integer
        // values in the reading constructor.
        dest.writeList(merchantSources);
        dest.writeParcelable(paymentTerminalId, flags);
        dest.writeParcelable(paymentTransactionId, flags);
        // Fees follow the same Bundle conversion as extendedFields and are rebuilt the same way on
        // reading.
        dest.writeBundle(CollectionUtils.bundle(eReceiptAdditionalFees));
        // tip, the shopper flag and combinedRawText are the last three entries. A new field
        // belongs after them, with a matching read added at the end of the Parcel constructor.
        dest.writeParcelable(tip, flags);
        dest.writeByte((byte) (instacartShopper ? 1 : 0));
        dest.writeParcelable(combinedRawText, flags);
    }

    /**
     * Stores the given list itself, replacing whatever the builder supplied, and returns this for
     * chaining.
     */
    @NonNull
    public ScanResults qualified(@NonNull List<Promotion> promotions) {
        qualifiedPromotions = promotions;
        return this;
    }

    /**
     * Returns the stored Date object itself, so changing it changes this result.
     */
    @Nullable
    public Date submissionDate() {
        return submissionDate;
    }

    /**
     * Stores the given list itself, replacing whatever the builder supplied, and returns this for
     * chaining.
     */
    @NonNull
    public ScanResults unqualified(@NonNull List<Promotion> promotions) {
        unqualifiedPromotions = promotions;
        return this;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Each object is read with the
     * class loader of its declared type so readParcelable can resolve the concrete class.
     * _receiptDate keeps its Java default of null, and the two dates stay null when the stored
     * long is -1. The two string maps arrive as Bundles and are rebuilt into new HashMaps, while
     * merchantSources always ends up as a list.
     */
    public ScanResults(@NonNull Parcel in) {
        receiptDate = in.readParcelable(StringType.class.getClassLoader());
        receiptTime = in.readParcelable(StringType.class.getClassLoader());
        retailerId = in.readParcelable(Retailer.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList recorded a null list, so a null
        // product list stays null after the round trip.
        products = in.createTypedArrayList(Product.CREATOR);
        coupons = in.createTypedArrayList(Coupon.CREATOR);
        total = in.readParcelable(FloatType.class.getClassLoader());
        subtotal = in.readParcelable(FloatType.class.getClassLoader());
        taxes = in.readParcelable(FloatType.class.getClassLoader());
        storeNumber = in.readParcelable(StringType.class.getClassLoader());
        merchantName = in.readParcelable(StringType.class.getClassLoader());
        storeAddress = in.readParcelable(StringType.class.getClassLoader());
        storeCity = in.readParcelable(StringType.class.getClassLoader());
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
        ocrConfidence = in.readFloat();
        merchantSource = in.readString();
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
        // The local variable has the same name as the field, so the assignment below needs this.
        // to reach the field.
        long receiptDateTime = in.readLong();
        if (receiptDateTime != -1) {
            this.receiptDateTime = new Date(receiptDateTime);
        }
        duplicateBlinkReceiptIds = in.createStringArrayList();
        merchantMatchGuess = in.readParcelable(StringType.class.getClassLoader());
        productsPendingLookup = in.readInt();
        qualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        unqualifiedPromotions = in.createTypedArrayList(Promotion.CREATOR);
        // A null bundle, or one without keys, leaves extendedFields null. A value that fails the
        // isNullOrEmpty check is skipped; this includes a non-String entry, for which getString
        // returns null. So a key that was mapped to an empty string is not restored.
        BaseBundle extendedFieldsBundle = in.readBundle(ScanResults.class.getClassLoader());
        if (extendedFieldsBundle != null) {
            final Set<String> keys = extendedFieldsBundle.keySet();
            // The map is created only when keys exist, so a map that was written empty reads back
            // as null.
            if (!CollectionUtils.isNullOrEmpty(keys)) {
                extendedFields = new HashMap<>();
                for (final String key : keys) {
                    final String value = extendedFieldsBundle.getString(key);
                    if (!StringUtils.isNullOrEmpty(value)) {
                        extendedFields.put(key, value);
                    }
                }
            }
        }
        purchaseType = in.readParcelable(StringType.class.getClassLoader());
        loyaltyForBanner = in.readByte() != 0;
        channel = in.readParcelable(StringType.class.getClassLoader());
        // As with receiptDateTime, the local variable shadows the field, so the field is assigned
        // through this.
        long submissionDate = in.readLong();
        if (submissionDate != -1) {
            this.submissionDate = new Date(submissionDate);
        }
        eReceiptAuthenticated = in.readByte() != 0;
        eReceiptFulfilledBy = in.readString();
        eReceiptShippingStatus = in.readString();
        eReceiptPOSSystem = in.readString();
        eReceiptSubMerchant = in.readString();
        fraudulent = in.readByte() != 0;
        eReceiptOrderStatus = in.readString();
        // Reading through this class's own CREATOR recurses into this constructor once for each
        // component result.
        eReceiptComponentEmails = in.createTypedArrayList(CREATOR);
        eReceipt = in.readByte() != 0;
        qualifiedSurveys = in.createTypedArrayList(Survey.CREATOR);
        barcode = in.readString();
        eReceiptMerchantEmail = in.readString();
        eReceiptEmailSubject = in.readString();
        eReceiptShippingCosts = in.readFloat();
        currencyCode = in.readString();
        clientMerchantName = in.readString();
        loyaltyProgram = in.readByte() != 0;
        // The list is created before readList because readList appends into an existing list
        // rather than returning one. A null list written by writeList therefore comes back empty,
        // not null.
        merchantSources = new ArrayList<>();
        in.readList(merchantSources, Integer.class.getClassLoader());
        paymentTerminalId = in.readParcelable(StringType.class.getClassLoader());
        paymentTransactionId = in.readParcelable(StringType.class.getClassLoader());

        // Same rebuild as for extendedFields: no bundle or no keys leaves the field null, and
        // entries that fail the isNullOrEmpty check are dropped.
        BaseBundle eReceiptAdditionalFeesBundle = in.readBundle(ScanResults.class.getClassLoader());
        if (eReceiptAdditionalFeesBundle != null) {
            final Set<String> keys = eReceiptAdditionalFeesBundle.keySet();
            if (!CollectionUtils.isNullOrEmpty(keys)) {
                eReceiptAdditionalFees = new HashMap<>();
                for (final String key : keys) {
                    final String value = eReceiptAdditionalFeesBundle.getString(key);
                    if (!StringUtils.isNullOrEmpty(value)) {
                        eReceiptAdditionalFees.put(key, value);
                    }
                }
            }
        }

        // These last three reads mirror the last three writes in writeToParcel and must stay at
        // the end in the same order.
        tip = in.readParcelable(FloatType.class.getClassLoader());
        instacartShopper = in.readByte() != 0;
        combinedRawText = in.readParcelable(StringType.class.getClassLoader());
    }

    /**
     * Mutable collector whose public fields can be set directly or through fluent setters; each
     * setter stores one value and returns this. build() passes the fields to the ScanResults
     * constructor, which keeps the same object references. A builder can be reused for several
     * builds, but those results then share its lists and maps. Unset object fields stay null,
     * primitives stay 0 or false, and retailerId starts as Retailer.UNKNOWN.
     */
    public static final class Builder {

        @Nullable
        public String barcode;

        public String blinkReceiptId;

        public StringType cashierId;

        public boolean instacartShopper;

        public List<Product> products;

        public List<Coupon> coupons;

        public FloatType total;

        public FloatType tip;

        public FloatType subtotal;

        public FloatType taxes;

        @Nullable
        public StringType storeNumber;

        public StringType merchantName;

        public StringType storeAddress;

        public StringType storeCity;

        public StringType storeState;

        public StringType storeZip;

        public StringType storePhone;

        public StringType transactionId;

        public StringType registerId;

        public List<PaymentMethod> paymentMethods;

        public StringType taxId;

        public StringType mallName;

        public StringType last4Digits;

        public float ocrConfidence;

        public String merchantSource;

        public StringType receiptDate;

        public StringType receiptTime;

        public boolean foundTopEdge;

        public boolean foundBottomEdge;

        public StringType storeCountry;

        public String eReceiptOrderNumber;

        public String eReceiptOrderStatus;

        public List<Shipment> shipments;

        public StringType longTransactionId;

        public boolean subtotalMatches;

        public String eReceiptRawHtml;

        public String eReceiptShippingAddress;

        public String eReceiptEmailProvider;

        public String eReceiptEmailId;

        public boolean eReceiptAuthenticated;

        @Nullable
        public String eReceiptFulfilledBy;

        @Nullable
        public String eReceiptShippingStatus;

        @Nullable
        public String eReceiptPOSSystem;

        @Nullable
        public String eReceiptSubMerchant;

        @Nullable
        public List<ScanResults> eReceiptComponentEmails;

        @Nullable
        public String clientMerchantName;

        public boolean loyaltyProgram;

        @Nullable
        public List<Integer> merchantSources;

        public List<Promotion> qualifiedPromotions;

        public List<Promotion> unqualifiedPromotions;

        @Nullable
        public List<Survey> qualifiedSurveys;

        public boolean duplicate;

        public boolean fraudulent;

        public List<String> duplicateBlinkReceiptIds;

        @Nullable
        public StringType merchantMatchGuess;

        public int productsPendingLookup;

        public Date receiptDateTime;

        @Nullable
        public Map<String, String> extendedFields;

        @Nullable
        public Map<String, String> eReceiptAdditionalFees;

        @Nullable
        public StringType purchaseType;

        public boolean loyaltyForBanner;

        @Nullable
        public StringType channel;

        public boolean eReceipt;

        @Nullable
        public String eReceiptMerchantEmail;

        @Nullable
        public String eReceiptEmailSubject;

        public float eReceiptShippingCosts;

        @Nullable
        public String currencyCode;

        @Nullable
        public StringType paymentTerminalId;

        @Nullable
        public StringType paymentTransactionId;

        @Nullable
        public StringType combinedRawText;

        /**
         * This default gives built results a retailer even when the setter is never called, which
         * equals() and hashCode() then read.
         */
        public Retailer retailerId = Retailer.UNKNOWN;

        public Builder() {
        }

        @NonNull
        public Builder barcode(@Nullable String barcode) {
            this.barcode = barcode;
            return this;
        }

        /**
         * Together with the retailer, this id decides equality of the built result.
         */
        @NonNull
        public Builder blinkReceiptId(@Nullable String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        /**
         * Each call creates a new ScanResults and resets nothing here. A second call with no
         * changes in between yields a result equal to the first, sharing every list, map and date
         * with it.
         */
        @NonNull
        public ScanResults build() {
            return new ScanResults(this);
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
        public Builder clientMerchantName(@Nullable String clientMerchantName) {
            this.clientMerchantName = clientMerchantName;
            return this;
        }

        @NonNull
        public Builder combinedRawText(@Nullable StringType combinedRawText) {
            this.combinedRawText = combinedRawText;
            return this;
        }

        @NonNull
        public Builder coupons(@Nullable List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        @NonNull
        public Builder currencyCode(@Nullable String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        @NonNull
        public Builder duplicate(boolean duplicate) {
            this.duplicate = duplicate;
            return this;
        }

        @NonNull
        public Builder duplicateBlinkReceiptIds(@Nullable List<String> duplicateBlinkReceiptIds) {
            this.duplicateBlinkReceiptIds = duplicateBlinkReceiptIds;
            return this;
        }

        @NonNull
        public Builder eReceipt(boolean eReceipt) {
            this.eReceipt = eReceipt;
            return this;
        }

        @NonNull
        public Builder eReceiptAdditionalFees(@Nullable Map<String, String> additionalFees) {
            this.eReceiptAdditionalFees = additionalFees;
            return this;
        }

        @NonNull
        public Builder eReceiptAuthenticated(boolean authenticated) {
            this.eReceiptAuthenticated = authenticated;
            return this;
        }

        /**
         * The given results are kept as they are and become nested entries, which are parceled
         * recursively with the outer result.
         */
        @NonNull
        public Builder eReceiptComponentEmails(@Nullable List<ScanResults> components) {
            this.eReceiptComponentEmails = components;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailId(@Nullable String emailId) {
            this.eReceiptEmailId = emailId;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailProvider(@Nullable String emailProvider) {
            this.eReceiptEmailProvider = emailProvider;
            return this;
        }

        @NonNull
        public Builder eReceiptEmailSubject(@Nullable String subject) {
            this.eReceiptEmailSubject = subject;
            return this;
        }

        @NonNull
        public Builder eReceiptFulfilledBy(@Nullable String eReceiptFulfilledBy) {
            this.eReceiptFulfilledBy = eReceiptFulfilledBy;
            return this;
        }

        @NonNull
        public Builder eReceiptMerchantEmail(@Nullable String merchantEmail) {
            this.eReceiptMerchantEmail = merchantEmail;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderNumber(@Nullable String eReceiptOrderNumber) {
            this.eReceiptOrderNumber = eReceiptOrderNumber;
            return this;
        }

        @NonNull
        public Builder eReceiptOrderStatus(@Nullable String status) {
            this.eReceiptOrderStatus = status;
            return this;
        }

        @NonNull
        public Builder eReceiptPOSSystem(@Nullable String posSystem) {
            this.eReceiptPOSSystem = posSystem;
            return this;
        }

        @NonNull
        public Builder eReceiptRawHtml(@Nullable String eReceiptRawHtml) {
            this.eReceiptRawHtml = eReceiptRawHtml;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingAddress(@Nullable String shippingAddress) {
            this.eReceiptShippingAddress = shippingAddress;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingCosts(float shippingCosts) {
            this.eReceiptShippingCosts = shippingCosts;
            return this;
        }

        @NonNull
        public Builder eReceiptShippingStatus(@Nullable String status) {
            this.eReceiptShippingStatus = status;
            return this;
        }

        @NonNull
        public Builder eReceiptSubMerchant(@Nullable String subMerchant) {
            this.eReceiptSubMerchant = subMerchant;
            return this;
        }

        /**
         * The map is kept by reference. After a parcel round trip, entries whose value fails the
         * isNullOrEmpty check are gone, and an empty map comes back as null.
         */
        @NonNull
        public Builder extendedFields(@Nullable Map<String, String> extendedFields) {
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
        public Builder fraudulent(boolean fraudulent) {
            this.fraudulent = fraudulent;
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
        public Builder loyaltyForBanner(boolean loyaltyForBanner) {
            this.loyaltyForBanner = loyaltyForBanner;
            return this;
        }

        @NonNull
        public Builder loyaltyProgram(boolean loyaltyProgram) {
            this.loyaltyProgram = loyaltyProgram;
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

        /**
         * A null list set here survives building but becomes an empty list after a parcel round
         * trip.
         */
        @NonNull
        public Builder merchantSources(@Nullable List<Integer> merchantSources) {
            this.merchantSources = merchantSources;
            return this;
        }

        @NonNull
        public Builder ocrConfidence(float ocrConfidence) {
            this.ocrConfidence = ocrConfidence;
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

        /**
         * The list given here becomes the result's own product list, and ScanResults.add() later
         * appends into this same object.
         */
        @NonNull
        public Builder products(@Nullable List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder productsPendingLookup(int productsPendingLookup) {
            this.productsPendingLookup = productsPendingLookup;
            return this;
        }

        @NonNull
        public Builder purchaseType(@Nullable StringType purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder qualifiedPromotions(@Nullable List<Promotion> qualifiedPromotions) {
            this.qualifiedPromotions = qualifiedPromotions;
            return this;
        }

        /**
         * The list is kept on the result and written to parcels even though the result's field is
         * transient.
         */
        @NonNull
        public Builder qualifiedSurveys(@Nullable List<Survey> qualifiedSurveys) {
            this.qualifiedSurveys = qualifiedSurveys;
            return this;
        }

        /**
         * Sets the initial date. correctedReceiptDate() on the built result can later replace it
         * and move this value into the original-date slot.
         */
        @NonNull
        public Builder receiptDate(@Nullable StringType receiptDate) {
            this.receiptDate = receiptDate;
            return this;
        }

        /**
         * The Date object is shared with the built result, which parcels it as epoch milliseconds.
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

        /**
         * Overwrites the UNKNOWN default. The built result's equals() and hashCode() depend on
         * this value.
         */
        @NonNull
        public Builder retailerId(@NonNull Retailer retailerId) {
            this.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder shipments(@Nullable List<Shipment> shipments) {
            this.shipments = shipments;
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
         * The setter name has a capital T, while the field and the result's accessor use subtotal.
         */
        @NonNull
        public Builder subTotal(@Nullable FloatType subtotal) {
            this.subtotal = subtotal;
            return this;
        }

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

        /**
         * The setter name differs in case from the field and from the result's unqualified()
         * accessor.
         */
        @NonNull
        public Builder unQualifiedPromotions(@Nullable List<Promotion> unqualifiedPromotions) {
            this.unqualifiedPromotions = unqualifiedPromotions;
            return this;
        }

        /**
         * Lists the builder's fields for debugging. Unlike the result's toString it prints no
         * submission or original date, since the builder holds neither.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "retailerId=" + retailerId +
                    ", instacartShopper=" + instacartShopper +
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
                    ", eReceiptOrderStatus='" + eReceiptOrderStatus + '\'' +
                    ", eReceiptRawHtml='" + eReceiptRawHtml + '\'' +
                    ", eReceiptEmailProvider='" + eReceiptEmailProvider + '\'' +
                    ", eReceiptShippingAddress='" + eReceiptShippingAddress + '\'' +
                    ", eReceiptEmailId='" + eReceiptEmailId + '\'' +
                    ", shipments=" + shipments +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", duplicate=" + duplicate +
                    ", paymentTerminalId=" + paymentTerminalId +
                    ", paymentTransactionId=" + paymentTransactionId +
                    ", combinedRawText=" + combinedRawText +
                    ", fraudulent=" + fraudulent +
                    ", receiptDateTime=" + receiptDateTime +
                    ", duplicateBlinkReceiptIds=" + duplicateBlinkReceiptIds +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", productsPendingLookup=" + productsPendingLookup +
                    ", qualifiedPromotions=" + qualifiedPromotions +
                    ", unqualifiedPromotions=" + unqualifiedPromotions +
                    ", extendedFields=" + extendedFields +
                    ", eReceiptAdditionalFees=" + eReceiptAdditionalFees +
                    ", purchaseType='" + purchaseType + '\'' +
                    ", loyaltyForBanner=" + loyaltyForBanner +
                    ", channel=" + channel +
                    ", eReceiptAuthenticated=" + eReceiptAuthenticated +
                    ", eReceiptFulfilledBy='" + eReceiptFulfilledBy + '\'' +
                    ", eReceiptShippingStatus='" + eReceiptShippingStatus + '\'' +
                    ", eReceiptPOSSystem='" + eReceiptPOSSystem + '\'' +
                    ", eReceiptSubMerchant='" + eReceiptSubMerchant + '\'' +
                    ", eReceiptComponentEmails=" + eReceiptComponentEmails +
                    ", eReceipt=" + eReceipt +
                    ", qualifiedSurveys=" + qualifiedSurveys +
                    ", barcode='" + barcode + '\'' +
                    ", eReceiptMerchantEmail='" + eReceiptMerchantEmail + '\'' +
                    ", eReceiptEmailSubject='" + eReceiptEmailSubject + '\'' +
                    ", eReceiptShippingCosts=" + eReceiptShippingCosts +
                    ", currencyCode='" + currencyCode + '\'' +
                    ", clientMerchantName='" + clientMerchantName + '\'' +
                    ", loyaltyProgram=" + loyaltyProgram +
                    ", merchantSources=" + merchantSources +
                    '}';
        }
    }
}
