/*
 * Holds what one frame of receipt OCR recognized, as public mutable fields, most of them a value
 * paired with a float confidence. Prices start at -31000 and strings at null until a detection
 * fills them. The helper methods turn raw fields into derived answers: banner id strings are
 * parsed into ints with -1 for absent or unparseable, detectedQSR reduces two QSR fields to a
 * boolean, and hasProducts guards the products array. OcrResultsTransformer reads these fields and
 * copies only the present ones onto a Receipt, so the defaults here decide what counts as missing.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Defines result of single recognition frame.
 */
public final class OcrResult implements RecognizerResult {
    // Prices use -31000 as the "not detected" value.
    /**
     * Detected subtotal
     */
    public float subTotal = -31000.0f;
    /**
     * Each confidence float sits beside the value it scores, and the transformer passes the pair
     * together into TypeValueUtils.valueOf. A confidence therefore reaches the receipt only when
     * its value does.
     */
    public float subTotalConfidence;
    /**
     * Detected total
     */
    public float total = -31000.0f;
    public float totalConfidence;
    /**
     * Detected tax
     */
    public float taxes = -31000.0f;
    public float taxesConfidence;
    /**
     * Starts at 0, not -1, so the transformer's != -1 check passes and copies it even when nothing
     * set it. Only an explicit -1 keeps it off the receipt.
     */
    public float confidenceTotal = 0;
    /**
     * Same rule as confidenceTotal: the default 0 is copied, while -1 is skipped.
     */
    public int charactersTotal = 0;
    /**
     * Raw ocr confidence
     */
    public float ocrConfidence = -1;
    /**
     * For string fields like this one, null or empty means not detected. The transformer checks
     * each with StringUtils.isNullOrEmpty and then does not call the receipt setter at all, so an
     * empty frame value does not reach the receipt.
     */
    @Nullable
    public String paymentTransactionId;
    public float paymentTransactionIdConfidence;
    /**
     * Uses the same -31000 default as the other prices and reaches the receipt only when
     * PricingUtils.valid accepts it.
     */
    public float tip = -31000.0f;
    public float tipConfidence;
    /**
     * Copied onto the receipt on every transform with no presence check, so a frame that leaves it
     * false passes false along.
     */
    public boolean instacartShopper = false;
    public float instacartShopperConfidence;
    @Nullable
    public String paymentTerminalId;
    public float paymentTerminalIdConfidence;
    @Nullable
    public String merchantLogo;
    @Nullable
    public String merchantCsv;
    @Nullable
    public String merchantSource;
    @Nullable
    public String longTransactionId;
    public float longTransactionIdConfidence;
    @Nullable
    public String last4Digits;
    public float last4DigitsConfidence;
    @Nullable
    public String merchantMatchName;
    public float merchantMatchNameConfidence;
    @Nullable
    public String merchantMatchBannerId;
    public float merchantMatchBannerIdConfidence;
    /**
     * Detected date
     */
    @Nullable
    public String date;
    /**
     * Detected time
     */
    @Nullable
    public String time;
    public float dateConfidence;
    public float timeConfidence;
    @Nullable
    public String cashier;
    public float cashierConfidence;
    @Nullable
    public String transaction;
    public float transactionConfidence;
    @Nullable
    public String register;
    public float registerConfidence;
    @Nullable
    public String store;
    public float storeConfidence;
    /**
     * Detected discounts
     */
    @Nullable
    public OcrDiscount[] discounts;
    /**
     * Detected products
     */
    @Nullable
    public OcrProduct[] products;
    /**
     * Detected phones
     */
    @Nullable
    public OcrPhone[] phones;
    /**
     * Found payment methods.
     */
    @Nullable
    public OcrPaymentMethod[] paymentMethods;
    /**
     *  Results statistics, can be <code>null</code>.
     */
    @Nullable
    public StatsResults stats;
    /**
     * Handed to the receipt's addRawResult on each transform where it is non-empty, rather than
     * through a setter like the other strings.
     */
    @Nullable
    public String rawResults;
    @Nullable
    public String mall;
    public float mallConfidence;
    @Nullable
    public String taxId;
    public float taxIdConfidence;
    @Nullable
    public String retailerName;
    public float retailerNameConfidence;
    @Nullable
    public String street;
    public float streetConfidence;
    @Nullable
    public String city;
    public float cityConfidence;
    @Nullable
    public String state;
    public float stateConfidence;
    @Nullable
    public String zip;
    public float zipConfidence;
    /**
     * Possible merchant name matches.
     */
    @Nullable
    public String merchantCandidates;
    public float merchantCandidatesConfidence;

    @Nullable
    public String merchantMatchGuess;
    public float merchantMatchGuessConfidence;

    @Nullable
    public String subtotalMatches;
    public float subtotalMatchesConfidence;

    @Nullable
    public String combinedRaw;
    public float combinedRawConfidence;
    /**
     * Boxed so that null can mean not detected. The transformer forwards it only when non-null, so
     * an explicit false still gets through.
     */
    @Nullable
    public Boolean loyaltyProgram;
    @Nullable
    public String channel;
    public float channelConfidence;
    /**
     * Together with channelQsr, a non-empty value here makes detectedQSR true. The transformer
     * turns that into a Quick Service channel when no channel string was found.
     */
    @Nullable
    public String csvQsr;
    public float csvQsrConfidence;
    @Nullable
    public String channelQsr;
    public float channelQsrConfidence;
    /**
     * The purchase type.
     */
    @Nullable
    public String purchaseType;
    public float purchaseTypeConfidence;
    /**
     * Fraud information detected on the receipt.
     */
    @Nullable
    public HashMap<String, String> fraudInfo;
    /**
     * The banner id matched for a fuel purchase.
     */
    @Nullable
    public String merchantMatchBannerIdIfFuel;
    /**
     * The merchant name matched for a fuel purchase.
     */
    @Nullable
    public String merchantMatchNameIfFuel;

    /**
     * Returns the detected banner id if one was found and is a valid number, otherwise returns -1.
     * @return banner id of detected merchant
     */
    public int detectedBannerId() {
        // Parses the stored string on each call. "42" gives 42, while "42a" or "3000000000" (past
        // Integer.MAX_VALUE) throws, is logged through Timberland and yields -1. A stored "-1"
        // also parses to -1, so callers cannot tell it apart from a missing id.
        if (!StringUtils.isNullOrEmpty(merchantMatchBannerId)) {
            try {
                return Integer.parseInt(merchantMatchBannerId);
            } catch (Exception e) {
                Timberland.e(e);
                return -1;
            }
        } else {
            // we don't have banner id
            return -1;
        }
    }

    /**
     * Returns whether the detected receipt is a QSR receipt, based on all data points.
     *
     * @return {@code true} if the receipt is detected as a QSR receipt, {@code false} otherwise.
     */
    public boolean detectedQSR() {
        // True as soon as either csvQsr or channelQsr is non-empty; the confidences of those
        // fields play no part.
        return !StringUtils.isNullOrEmpty(csvQsr) || !StringUtils.isNullOrEmpty(channelQsr);
    }

    /**
     * False for both a null array and an empty one, so callers need no separate null check before
     * indexing or iterating.
     */
    public boolean hasProducts() {
        return products != null && products.length > 0;
    }

    /**
     * Applies the same parse-or-minus-one rule as detectedBannerId, but to
     * merchantMatchBannerIdIfFuel. The transformer forwards the number only when it differs from
     * -1.
     */
    public int merchantMatchBannerIdIfFuel() {
        if (!StringUtils.isNullOrEmpty(merchantMatchBannerIdIfFuel)) {
            try {
                return Integer.parseInt(merchantMatchBannerIdIfFuel);
            } catch (Exception e) {
                Timberland.e(e);
                return -1;
            }
        } else {
            return -1;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays are printed element by element through Arrays.toString, which writes null for an
        // absent array. Prices never detected appear as -31000.0 and confidences never set appear
        // as 0.0.
        return "OcrResult{" +
                "paymentTransactionId='" + paymentTransactionId + '\'' +
                ", paymentTransactionIdConfidence=" + paymentTransactionIdConfidence +
                ", isInstacartShopper=" + instacartShopper +
                ", paymentTerminalId='" + paymentTerminalId + '\'' +
                ", paymentTerminalIdConfidence=" + paymentTerminalIdConfidence +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", merchantCsv='" + merchantCsv + '\'' +
                ", merchantSource='" + merchantSource + '\'' +
                ", longTransactionId='" + longTransactionId + '\'' +
                ", longTransactionIdConfidence=" + longTransactionIdConfidence +
                ", last4Digits='" + last4Digits + '\'' +
                ", last4DigitsConfidence=" + last4DigitsConfidence +
                ", merchantMatchName='" + merchantMatchName + '\'' +
                ", merchantMatchNameConfidence=" + merchantMatchNameConfidence +
                ", merchantMatchBannerId='" + merchantMatchBannerId + '\'' +
                ", merchantMatchBannerIdConfidence=" + merchantMatchBannerIdConfidence +
                ", subTotal=" + subTotal +
                ", subTotalConfidence=" + subTotalConfidence +
                ", total=" + total +
                ", totalConfidence=" + totalConfidence +
                ", taxes=" + taxes +
                ", taxesConfidence=" + taxesConfidence +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", dateConfidence=" + dateConfidence +
                ", timeConfidence=" + timeConfidence +
                ", cashier='" + cashier + '\'' +
                ", cashierConfidence=" + cashierConfidence +
                ", transaction='" + transaction + '\'' +
                ", transactionConfidence=" + transactionConfidence +
                ", register='" + register + '\'' +
                ", registerConfidence=" + registerConfidence +
                ", store='" + store + '\'' +
                ", storeConfidence=" + storeConfidence +
                ", discounts=" + Arrays.toString(discounts) +
                ", products=" + Arrays.toString(products) +
                ", phones=" + Arrays.toString(phones) +
                ", paymentMethods=" + Arrays.toString(paymentMethods) +
                ", stats=" + stats +
                ", rawResults='" + rawResults + '\'' +
                ", mall='" + mall + '\'' +
                ", mallConfidence=" + mallConfidence +
                ", taxId='" + taxId + '\'' +
                ", taxIdConfidence=" + taxIdConfidence +
                ", retailerName='" + retailerName + '\'' +
                ", retailerNameConfidence=" + retailerNameConfidence +
                ", street='" + street + '\'' +
                ", streetConfidence=" + streetConfidence +
                ", city='" + city + '\'' +
                ", cityConfidence=" + cityConfidence +
                ", state='" + state + '\'' +
                ", stateConfidence=" + stateConfidence +
                ", zip='" + zip + '\'' +
                ", zipConfidence=" + zipConfidence +
                ", merchantCandidates='" + merchantCandidates + '\'' +
                ", merchantCandidatesConfidence=" + merchantCandidatesConfidence +
                ", merchantMatchGuess='" + merchantMatchGuess + '\'' +
                ", merchantMatchGuessConfidence=" + merchantMatchGuessConfidence +
                ", subtotalMatches='" + subtotalMatches + '\'' +
                ", subtotalMatchesConfidence=" + subtotalMatchesConfidence +
                ", combinedRaw='" + combinedRaw + '\'' +
                ", combinedRawConfidence=" + combinedRawConfidence +
                ", confidenceTotal=" + confidenceTotal +
                ", charactersTotal=" + charactersTotal +
                ", ocrConfidence=" + ocrConfidence +
                ", loyaltyProgram=" + loyaltyProgram +
                ", channel='" + channel + '\'' +
                ", channelConfidence=" + channelConfidence +
                ", csvQsr='" + csvQsr + '\'' +
                ", csvQsrConfidence=" + csvQsrConfidence +
                ", channelQsr='" + channelQsr + '\'' +
                ", channelQsrConfidence=" + channelQsrConfidence +
                ", purchaseType=" + purchaseType +
                ", purchaseTypeConfidence=" + purchaseTypeConfidence +
                ", fraudInfo=" + fraudInfo +
                ", merchantMatchBannerIdIfFuel='" + merchantMatchBannerIdIfFuel + '\'' +
                ", merchantMatchNameIfFuel='" + merchantMatchNameIfFuel + '\'' +
                '}';
    }
}
