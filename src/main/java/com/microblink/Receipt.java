/*
 * Holds everything read off one scanned receipt: amounts as FloatType, text fields as StringType,
 * a DateTime, plus growing lists of OCR products, discounts, payment methods and raw result
 * strings, and a candidate map. Writers call chained setters that take a private lock and return
 * this, so one object can be filled step by step. Getters read the fields without that lock, and
 * the list and map getters hand back the live collections. Payment methods are stored in OCR form
 * and only converted to PaymentMethod when read. Products and discounts keep insertion order until
 * one of the sort methods reorders them by line number.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.IdGenerator;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Retailer;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.PaymentMethodsMapper;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Receipt {

    /**
     * Private monitor for the synchronized blocks below; outside code cannot take it, so holding
     * it does not stop getters or direct list access from running at the same time.
     */
    @NonNull
    private final Object lock = new Object();

    /**
     * Final list created in the constructor and never replaced; it is cleared and refilled in
     * place, so references returned earlier keep seeing its contents.
     */
    @NonNull
    private final List<OcrProduct> ocrProducts;
    /**
     * Starts false and only changes through instacartShopper(boolean).
     */
    private boolean instacartShopper;

    @NonNull
    private final List<OcrDiscount> discounts;

    @NonNull
    private final List<OcrPaymentMethod> paymentMethods;

    /**
     * Assigned once from a new IdGenerator in the constructor, so every Receipt carries its own id
     * from the moment it exists.
     */
    @NonNull
    private final String blinkReceiptId;

    @Nullable
    private FloatType subTotal;

    @Nullable
    private FloatType total;

    @Nullable
    private FloatType tip;

    @Nullable
    private FloatType taxes;

    @Nullable
    private DateTime purchaseDate;

    @Nullable
    private StringType cashier;

    @Nullable
    private StringType transaction;

    @Nullable
    private StringType registerId;

    @Nullable
    private StringType merchantName;

    @Nullable
    private StringType storePhone;

    @Nullable
    private StringType storeNumber;

    @Nullable
    private StringType storeCity;

    @Nullable
    private StringType storeState;

    @Nullable
    private StringType storeZip;

    @Nullable
    private StringType paymentTerminalId;

    @Nullable
    private StringType paymentTransactionId;

    @Nullable
    private StringType storeCountry;

    @Nullable
    private String yelpId;

    @Nullable
    private String googlePlaceId;

    @Nullable
    private StringType address;

    /**
     * Created empty in the constructor; no method here puts entries in, so any entries come from
     * callers writing through candidateMap().
     */
    @NonNull
    private final Map<String, Candidate> candidateMap;

    /**
     * Appended to by addRawResult in call order; duplicates are kept.
     */
    @NonNull
    private final ArrayList<String> rawResults;

    @Nullable
    private StringType taxId;

    @Nullable
    private StringType mallName;

    @Nullable
    private StringType longTransactionId;

    @Nullable
    private StringType last4Digits;

    @Nullable
    private String merchantSource;

    /**
     * Starts at the unknown retailer's banner id, so a receipt never tagged with a banner still
     * reports a defined value.
     */
    private int detectedBannerId = Retailer.UNKNOWN.bannerId();

    private boolean foundTopEdge;

    private boolean foundBottomEdge;

    /**
     * Raw text that doesSubtotalMatch compares against "YES".
     */
    @Nullable
    private StringType subtotalMatches;

    @Nullable
    private StringType combinedRaw;

    @Nullable
    private StringType merchantMatchGuess;

    /**
     * Public and starts at 0; assigning it directly skips the lock that
     * merchantMatchBannerIdIfFuel(int) takes.
     */
    public int merchantMatchBannerIdIfFuel;

    @Nullable
    public String merchantMatchNameIfFuel;

    private boolean loyaltyProgram;

    @Nullable
    private com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant = null;

    @Nullable
    private StringType channel;

    /**
     * Public running totals that start at zero and grow through the add-style setters below;
     * direct assignment replaces the sum and skips the lock.
     */
    public int charactersTotal = 0;
    public float confidenceTotal = 0f;

    /**
     * Stays -1 until ocrConfidence(float) is called, so -1 on read means no value was ever set;
     * unlike confidenceTotal this value is replaced, not summed.
     */
    private float ocrConfidence = -1f;

    private boolean foundScreen;

    @Nullable
    private StringType purchaseType;

    @Nullable
    private MerchantResult longTailMerchant;

    /**
     * All collections start empty and the id is fixed here; every nullable field starts null.
     */
    public Receipt() {
        this.ocrProducts = new ArrayList<>();
        this.discounts = new ArrayList<>();
        this.paymentMethods = new ArrayList<>();
        this.blinkReceiptId = new IdGenerator().id();
        this.candidateMap = new HashMap<>();
        this.rawResults = new ArrayList<>();
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    /**
     * Returns the map built in the constructor, so the result is not null; callers that add
     * entries change this receipt directly and outside the lock.
     */
    @Nullable
    public Map<String, Candidate> candidateMap() {
        return candidateMap;
    }

    /**
     * Returns the live list, so adding through it bypasses the lock that addRawResult uses.
     */
    @NonNull
    public ArrayList<String> rawResults() {
        return rawResults;
    }

    /**
     * Appends the given products in their list order after any already held; a null list makes
     * addAll throw before anything is added.
     */
    @NonNull
    public Receipt addOcrProducts(@NonNull List<OcrProduct> products) {
        synchronized (lock) {
            this.ocrProducts.addAll(products);
        }
        return this;
    }

    @NonNull
    public Receipt addOcrProduct(@NonNull OcrProduct product) {
        synchronized (lock) {
            this.ocrProducts.add(product);
        }
        return this;
    }

    /**
     * Reads without the lock, so a concurrent add or clear may or may not be seen.
     */
    public boolean hasProducts() {
        return !CollectionUtils.isNullOrEmpty(ocrProducts);
    }

    /**
     * Scans under the lock and stops at the first product whose fuelType is non-empty; with no
     * products, or none carrying a fuel type, it returns false.
     */
    public boolean fuelTypeFoundInProducts() {
        synchronized (lock) {
            if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                for (OcrProduct product : ocrProducts) {
                    if (!StringUtils.isNullOrEmpty(product.fuelType)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the live list; sorting, clearing and adding through the methods here all change what
     * this reference shows.
     */
    @Nullable
    public List<OcrProduct> ocrProducts() {
        return ocrProducts;
    }

    public void clearOcrProducts() {
        synchronized (lock) {
            this.ocrProducts.clear();
        }
    }

    @Nullable
    public List<OcrDiscount> discounts() {
        return discounts;
    }

    /**
     * Appends rather than replaces; a null or empty argument leaves the current discounts
     * untouched, so clearing must go through clearDiscounts.
     */
    public void discounts(@NonNull List<OcrDiscount> discounts) {
        synchronized (lock) {
            if (!CollectionUtils.isNullOrEmpty(discounts)) {
                this.discounts.addAll(discounts);
            }
        }
    }

    public void discount(@NonNull OcrDiscount discount) {
        synchronized (lock) {
            this.discounts.add(discount);
        }
    }

    public void clearDiscounts() {
        synchronized (lock) {
            this.discounts.clear();
        }
    }

    /**
     * Returns null, not an empty list, when no payments were added; otherwise the OCR entries are
     * converted by PaymentMethodsMapper on every call.
     */
    @Nullable
    public List<PaymentMethod> paymentMethods() {
        if (!CollectionUtils.isNullOrEmpty(this.paymentMethods)) {
            return new PaymentMethodsMapper().transform(paymentMethods);
        }
        return null;
    }

    /**
     * Appends to the held payments; unlike discounts(List) there is no empty check, but addAll of
     * an empty list changes nothing, while a null list throws.
     */
    public void addPayments(@NonNull List<OcrPaymentMethod> paymentMethods) {
        synchronized (lock) {
            this.paymentMethods.addAll(paymentMethods);
        }
    }

    public void clearPayments() {
        synchronized (lock) {
            this.paymentMethods.clear();
        }
    }

    /**
     * Each scalar setter below follows this pattern: it replaces the field under the lock, accepts
     * null to clear it, and returns this so calls can be chained.
     */
    @NonNull
    public Receipt subTotal(@Nullable FloatType subTotal) {
        synchronized (lock) {
            this.subTotal = subTotal;
        }
        return this;
    }

    @NonNull
    public Receipt total(@Nullable FloatType total) {
        synchronized (lock) {
            this.total = total;
        }
        return this;
    }

    @NonNull
    public Receipt tip(@Nullable FloatType tip) {
        synchronized (lock) {
            this.tip = tip;
        }
        return this;
    }

    @NonNull
    public Receipt taxes(@Nullable FloatType taxes) {
        synchronized (lock) {
            this.taxes = taxes;
        }
        return this;
    }

    @NonNull
    public Receipt purchaseDateTime(@Nullable DateTime purchaseDate) {
        synchronized (lock) {
            this.purchaseDate = purchaseDate;
        }
        return this;
    }

    @NonNull
    public Receipt cashier(@Nullable StringType cashier) {
        synchronized (lock) {
            this.cashier = cashier;
        }
        return this;
    }

    /**
     * Reads the value stored by cashier(StringType); the getter and setter have different names.
     */
    @Nullable
    public StringType cashierId() {
        return cashier;
    }

    @NonNull
    public Receipt transaction(@Nullable StringType transaction) {
        synchronized (lock) {
            this.transaction = transaction;
        }
        return this;
    }

    @NonNull
    public Receipt registerId(@Nullable StringType registerId) {
        synchronized (lock) {
            this.registerId = registerId;
        }
        return this;
    }

    @NonNull
    public Receipt merchantName(@Nullable StringType merchantName) {
        synchronized (lock) {
            this.merchantName = merchantName;
        }
        return this;
    }

    @NonNull
    public Receipt storePhone(@Nullable StringType storePhone) {
        synchronized (lock) {
            this.storePhone = storePhone;
        }
        return this;
    }

    @NonNull
    public Receipt storeNumber(@Nullable StringType storeNumber) {
        synchronized (lock) {
            this.storeNumber = storeNumber;
        }
        return this;
    }

    @NonNull
    public Receipt storeCity(@Nullable StringType storeCity) {
        synchronized (lock) {
            this.storeCity = storeCity;
        }
        return this;
    }

    @NonNull
    public Receipt storeState(@Nullable StringType storeState) {
        synchronized (lock) {
            this.storeState = storeState;
        }
        return this;
    }

    @NonNull
    public Receipt storeZip(@Nullable StringType storeZip) {
        synchronized (lock) {
            this.storeZip = storeZip;
        }
        return this;
    }

    @NonNull
    public Receipt paymentTerminalId(@Nullable StringType paymentTerminalId) {
        synchronized (lock) {
            this.paymentTerminalId = paymentTerminalId;
        }
        return this;
    }

    @NonNull
    public Receipt paymentTransactionId(@Nullable StringType paymentTransactionId) {
        synchronized (lock) {
            this.paymentTransactionId = paymentTransactionId;
        }
        return this;
    }

    @NonNull
    public Receipt storeCountry(@Nullable StringType storeCountry) {
        synchronized (lock) {
            this.storeCountry = storeCountry;
        }
        return this;
    }

    @NonNull
    public Receipt yelpId(@Nullable String yelpId) {
        synchronized (lock) {
            this.yelpId = yelpId;
        }
        return this;
    }

    @NonNull
    public Receipt googlePlaceId(@Nullable String googlePlaceId) {
        synchronized (lock) {
            this.googlePlaceId = googlePlaceId;
        }
        return this;
    }

    @NonNull
    public Receipt storeAddress(@Nullable StringType address) {
        synchronized (lock) {
            this.address = address;
        }
        return this;
    }

    @NonNull
    public Receipt taxId(@Nullable StringType taxId) {
        synchronized (lock) {
            this.taxId = taxId;
        }
        return this;
    }

    @NonNull
    public Receipt mallName(@Nullable StringType mallName) {
        synchronized (lock) {
            this.mallName = mallName;
        }
        return this;
    }

    @NonNull
    public Receipt longTransactionId(@Nullable StringType longTransactionId) {
        synchronized (lock) {
            this.longTransactionId = longTransactionId;
        }
        return this;
    }

    @NonNull
    public Receipt last4Digits(@Nullable StringType last4Digits) {
        synchronized (lock) {
            this.last4Digits = last4Digits;
        }
        return this;
    }

    @NonNull
    public Receipt merchantSource(@Nullable String merchantSource) {
        synchronized (lock) {
            this.merchantSource = merchantSource;
        }
        return this;
    }

    @NonNull
    public Receipt detectedBannerId(int detectedBannerId) {
        synchronized (lock) {
            this.detectedBannerId = detectedBannerId;
        }
        return this;
    }

    @NonNull
    public Receipt foundTopEdge(boolean foundTopEdge) {
        synchronized (lock) {
            this.foundTopEdge = foundTopEdge;
        }
        return this;
    }

    @NonNull
    public Receipt foundBottomEdge(boolean foundBottomEdge) {
        synchronized (lock) {
            this.foundBottomEdge = foundBottomEdge;
        }
        return this;
    }

    @NonNull
    public Receipt subtotalMatches(@Nullable StringType subtotalMatches) {
        synchronized (lock) {
            this.subtotalMatches = subtotalMatches;
        }
        return this;
    }

    /**
     * Compared without regard to case, so "yes", "Yes" and "YES" all count as a match.
     */
    private static final String SUBTOTAL_MATCH_KEY = "YES";

    /**
     * Any other text gives false; if the extracted value is null, String.equalsIgnoreCase returns
     * false as well.
     */
    public boolean doesSubtotalMatch() {
        return SUBTOTAL_MATCH_KEY.equalsIgnoreCase(TypeValueUtils.value(subtotalMatches));
    }

    /**
     * Raw results are only ever added; there is no method here that removes or clears them.
     */
    @NonNull
    public Receipt addRawResult(@NonNull String result) {
        synchronized (lock) {
            this.rawResults.add(result);
        }
        return this;
    }

    @NonNull
    public Receipt combinedRaw(@Nullable StringType combinedRaw) {
        synchronized (lock) {
            this.combinedRaw = combinedRaw;
        }
        return this;
    }

    @NonNull
    public Receipt instacartShopper(boolean instacartShopper) {
        synchronized (lock) {
            this.instacartShopper = instacartShopper;
        }
        return this;
    }

    @NonNull
    public Receipt merchantMatchGuess(@Nullable StringType merchantMatchGuess) {
        synchronized (lock) {
            this.merchantMatchGuess = merchantMatchGuess;
        }
        return this;
    }

    @NonNull
    public Receipt merchantMatchBannerIdIfFuel(int merchantMatchBannerIdIfFuel) {
        synchronized (lock) {
            this.merchantMatchBannerIdIfFuel = merchantMatchBannerIdIfFuel;
        }
        return this;
    }

    @NonNull
    public Receipt merchantMatchNameIfFuel(@Nullable String merchantMatchNameIfFuel) {
        synchronized (lock) {
            this.merchantMatchNameIfFuel = merchantMatchNameIfFuel;
        }
        return this;
    }

    @NonNull
    public Receipt loyaltyProgram(boolean loyaltyProgram) {
        synchronized (lock) {
            this.loyaltyProgram = loyaltyProgram;
        }
        return this;
    }

    @NonNull
    public Receipt logoMerchant(@Nullable com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant) {
        synchronized (lock) {
            this.logoMerchant = logoMerchant;
        }
        return this;
    }

    @NonNull
    public Receipt channel(@Nullable StringType channel) {
        synchronized (lock) {
            this.channel = channel;
        }
        return this;
    }

    /**
     * Adds to the running total instead of replacing it: calling with 120 and then 80 leaves 200,
     * and a negative argument lowers the sum.
     */
    @NonNull
    public Receipt charactersTotal(int charactersTotal) {
        synchronized (lock) {
            this.charactersTotal = this.charactersTotal + charactersTotal;
        }
        return this;
    }

    /**
     * Adds to the float running total, so calls with 0.9 and 0.8 leave about 1.7; float rounding
     * can make the sum differ slightly from the exact decimal.
     */
    @NonNull
    public Receipt confidenceTotal(float confidenceTotal) {
        synchronized (lock) {
            this.confidenceTotal = this.confidenceTotal + confidenceTotal;
        }
        return this;
    }

    /**
     * Replaces the single confidence value; calling with 0.75 and then 0.6 leaves 0.6.
     */
    @NonNull
    public Receipt ocrConfidence(float confidence) {
        synchronized (lock) {
            this.ocrConfidence = confidence;
        }
        return this;
    }

    @NonNull
    public Receipt foundScreen(boolean foundScreen) {
        synchronized (lock) {
            this.foundScreen = foundScreen;
        }
        return this;
    }

    /**
     * Writes without taking the lock, unlike the other setters; the stored value is read back
     * through longTailMerchant().
     */
    @NonNull
    public Receipt longTailMerchantName(@NonNull MerchantResult merchant) {
        this.longTailMerchant = merchant;
        return this;
    }

    @NonNull
    public Receipt purchaseType(@Nullable StringType purchaseType) {
        synchronized (lock) {
            this.purchaseType = purchaseType;
        }
        return this;
    }

    @Nullable
    public FloatType subTotal() {
        return subTotal;
    }

    @Nullable
    public FloatType total() {
        return total;
    }

    @Nullable
    public FloatType tip() {
        return tip;
    }

    @Nullable
    public FloatType taxes() {
        return taxes;
    }

    /**
     * Returns what purchaseDateTime(DateTime) stored in the purchaseDate field.
     */
    @Nullable
    public DateTime purchaseDateTime() {
        return purchaseDate;
    }

    /**
     * Returns what transaction(StringType) stored; the getter carries the Id suffix, the setter
     * does not.
     */
    @Nullable
    public StringType transactionId() {
        return transaction;
    }

    @Nullable
    public StringType registerId() {
        return registerId;
    }

    @Nullable
    public StringType merchantName() {
        return merchantName;
    }

    @Nullable
    public StringType storePhone() {
        return storePhone;
    }

    @Nullable
    public StringType storeNumber() {
        return storeNumber;
    }

    @Nullable
    public StringType storeCity() {
        return storeCity;
    }

    @Nullable
    public StringType storeState() {
        return storeState;
    }

    @Nullable
    public StringType storeZip() {
        return storeZip;
    }

    @Nullable
    public StringType paymentTerminalId() {
        return paymentTerminalId;
    }

    @Nullable
    public StringType paymentTransactionId() {
        return paymentTransactionId;
    }

    @Nullable
    public StringType storeCountry() {
        return storeCountry;
    }

    /**
     * Returns the value set by storeAddress(StringType), held in the field named address.
     */
    @Nullable
    public StringType storeAddress() {
        return address;
    }

    @Nullable
    public StringType taxId() {
        return taxId;
    }

    @Nullable
    public StringType mallName() {
        return mallName;
    }

    @Nullable
    public StringType longTransactionId() {
        return longTransactionId;
    }

    @Nullable
    public StringType last4Digits() {
        return last4Digits;
    }

    @Nullable
    public String merchantSource() {
        return merchantSource;
    }

    /**
     * Returns the unknown retailer's banner id if detectedBannerId(int) was never called.
     */
    public int detectedBannerId() {
        return detectedBannerId;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    @Nullable
    public StringType subtotalMatches() {
        return subtotalMatches;
    }

    @Nullable
    public StringType combinedRaw() {
        return combinedRaw;
    }

    public boolean instacartShopper() {
        return instacartShopper;
    }

    @Nullable
    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    /**
     * Returns 0 if neither the setter nor a direct write to the public field has happened.
     */
    public int merchantMatchBannerIdIfFuel() {
        return merchantMatchBannerIdIfFuel;
    }

    @Nullable
    public String merchantMatchNameIfFuel() {
        return merchantMatchNameIfFuel;
    }

    public boolean loyaltyProgram() {
        return loyaltyProgram;
    }

    @Nullable
    public com.microblink.internal.merchant.dto.Merchant.LogoMerchant logoMerchant() {
        return logoMerchant;
    }

    @Nullable
    public StringType channel() {
        return channel;
    }

    public int charactersTotal() {
        return charactersTotal;
    }

    public float confidenceTotal() {
        return confidenceTotal;
    }

    /**
     * -1 means ocrConfidence(float) has not been called on this receipt.
     */
    public float ocrConfidence() {
        return ocrConfidence;
    }

    public boolean foundScreen() {
        return foundScreen;
    }

    @Nullable
    public MerchantResult longTailMerchant() {
        return longTailMerchant;
    }

    @Nullable
    public StringType purchaseType() {
        return purchaseType;
    }

    public void sortProductsByLineNumber() {
        synchronized (lock) {
            Collections.sort(ocrProducts, (productA, productB) -> productA.line - productB.line);
        }
    }

    /**
     * Same ascending, stable ordering applied to discounts by their line field, for example 4, 1,
     * 2 becomes 1, 2, 4.
     */
    public void sortCouponsByLineNumber() {
        synchronized (lock) {
            Collections.sort(discounts, (couponA, couponB) -> couponA.line - couponB.line);
        }
    }

    /**
     * Declared apart from the other fields; its setter and getter take no lock.
     */
    @Nullable
    private MerchantResult textBasedMerchant;

    /**
     * Replaces the stored result, and null clears it.
     */
    public void textBasedMerchant(@Nullable MerchantResult textBasedMerchant) {
        this.textBasedMerchant = textBasedMerchant;
    }

    @Nullable
    public MerchantResult textBasedMerchant() {
        return textBasedMerchant;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads every field without the lock, including the lock object itself through Object's
        // default string; lists and the map print through their own toString, so large product
        // lists make this string long.
        return "Receipt{" +
                "lock=" + lock +
                ", ocrProducts=" + ocrProducts +
                ", instacartShopper=" + instacartShopper +
                ", discounts=" + discounts +
                ", paymentMethods=" + paymentMethods +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", subTotal=" + subTotal +
                ", total=" + total +
                ", tip=" + tip +
                ", taxes=" + taxes +
                ", purchaseDate=" + purchaseDate +
                ", cashier=" + cashier +
                ", transaction=" + transaction +
                ", registerId=" + registerId +
                ", merchantName=" + merchantName +
                ", storePhone=" + storePhone +
                ", storeNumber=" + storeNumber +
                ", storeCity=" + storeCity +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", paymentTerminalId=" + paymentTerminalId +
                ", paymentTransactionId=" + paymentTransactionId +
                ", storeCountry=" + storeCountry +
                ", yelpId='" + yelpId + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                ", address=" + address +
                ", candidateMap=" + candidateMap +
                ", rawResults=" + rawResults +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", longTransactionId=" + longTransactionId +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", detectedBannerId=" + detectedBannerId +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", subtotalMatches=" + subtotalMatches +
                ", combinedRaw=" + combinedRaw +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", loyaltyProgram=" + loyaltyProgram +
                ", logoMerchant=" + logoMerchant +
                ", channel=" + channel +
                ", confidenceTotal=" + confidenceTotal +
                ", charactersTotal=" + charactersTotal +
                ", ocrConfidence=" + ocrConfidence +
                ", foundScreen=" + foundScreen +
                ", longTailMerchant=" + longTailMerchant +
                ", purchaseType=" + purchaseType +
                ", merchantMatchBannerIdIfFuel=" + merchantMatchBannerIdIfFuel +
                ", merchantMatchNameIfFuel='" + merchantMatchNameIfFuel + '\'' +
                ", textBasedMerchant=" + textBasedMerchant +
                '}';
    }
}
