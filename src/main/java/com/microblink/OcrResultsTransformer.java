/*
 * Copies one OcrResult onto a Receipt that it holds for its lifetime, so successive frames can be
 * folded into the same receipt. With clearReceipt true, which the one-argument constructor
 * chooses, products, discounts and payments are cleared before each frame's are added; with false
 * they accumulate across calls. Scalar fields are passed on only when present: prices when
 * PricingUtils.valid accepts them, strings when non-empty, and parsed ids and totals when not -1.
 * Merchant name, fuel merchant name and channel are set only while the receipt lacks one, and
 * products and coupons are re-sorted by line number after each merge.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDateTransformer;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrDiscountMapper;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPaymentMethodMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.OcrProduct;

import java.util.List;

final class OcrResultsTransformer {

    /**
     * Channel text used when the OCR gave no channel string but detectedQSR reported a QSR
     * receipt. It is paired with the fixed confidence below.
     */
    private static final String QUICK_SERVICE_CHANNEL = "Quick Service";
    private static final float QUICK_SERVICE_CHANNEL_CONFIDENCE = 1.0f;

    @NonNull
    private final Receipt receipt;
    /**
     * Decides whether transform wipes the receipt's products, discounts and payments before adding
     * this frame's.
     */
    private final boolean clearReceipt;

    /**
     * Defaults to clearing, so each transform replaces those lists rather than appending to them.
     */
    OcrResultsTransformer(@NonNull Receipt receipt) {
        this(receipt, true);
    }

    OcrResultsTransformer(@NonNull Receipt receipt, boolean clearReceipt) {
        this.receipt = receipt;
        this.clearReceipt = clearReceipt;
    }

    public void transform(@NonNull OcrResult ocrResult) {
        final OcrResult result = ocrResult;
        if (clearReceipt) {
            // Cleared before the null check on products, so with clearReceipt true a frame with no
            // products still empties the receipt's product list.
            receipt.clearOcrProducts();
        }
        if (result.products != null && result.products.length > 0) {
            final OcrProduct[] products = result.products;
            for (OcrProduct p : products) {
                // Null entries inside the array are skipped one at a time, and the rest of the
                // array is still added.
                if (p != null) {
                    receipt.addOcrProduct(p);
                }
            }
        }
        // sort the receipt products by line numbers here
        receipt.sortProductsByLineNumber();

        if (clearReceipt) {
            receipt.clearDiscounts();
        }

        final OcrDiscount[] discounts = result.discounts;
        if (discounts != null) {
            // The mapper's output is applied only when non-empty. A non-null but empty discounts
            // array therefore leaves the receipt's discounts as they stood after the optional
            // clear.
            final List<OcrDiscount> discountList = new OcrDiscountMapper().transform(discounts);
            if (!CollectionUtils.isNullOrEmpty(discountList)) {
                receipt.discounts(discountList);
            }
        }
        // sort the receipt coupons by line numbers here
        receipt.sortCouponsByLineNumber();
        // Date and time are combined from the whole result by OcrDateTransformer. A null outcome
        // leaves any purchase date set by an earlier frame in place.
        final DateTime dateTime = new OcrDateTransformer().transform(result);
        if (dateTime != null) {
            receipt.purchaseDateTime(dateTime);
        }
        receipt.instacartShopper(result.instacartShopper);
        // OcrResult prices default to -31000 as not detected. Each price here reaches the receipt
        // only if PricingUtils.valid accepts it, and it carries its own confidence.
        if (PricingUtils.valid(result.tip)) {
            receipt.tip(TypeValueUtils.valueOf(result.tip, result.tipConfidence));
        }
        if (PricingUtils.valid(result.total)) {
            receipt.total(TypeValueUtils.valueOf(result.total, result.totalConfidence));
        }
        if (PricingUtils.valid(result.subTotal)) {
            receipt.subTotal(TypeValueUtils.valueOf(result.subTotal, result.subTotalConfidence));
        }
        if (PricingUtils.valid(result.taxes)) {
            receipt.taxes(TypeValueUtils.valueOf(result.taxes, result.taxesConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.cashier)) {
            receipt.cashier(TypeValueUtils.valueOf(result.cashier, result.cashierConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.transaction)) {
            receipt.transaction(TypeValueUtils.valueOf(result.transaction, result.transactionConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.register)) {
            receipt.registerId(TypeValueUtils.valueOf(result.register, result.registerConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.store)) {
            receipt.storeNumber(TypeValueUtils.valueOf(result.store, result.storeConfidence));
        }
        if (clearReceipt) {
            // Like products and discounts, payments are cleared whether or not this frame has any,
            // and only when clearReceipt is true.
            receipt.clearPayments();
        }

        if (result.paymentMethods != null) {
            final List<OcrPaymentMethod> paymentList = new OcrPaymentMethodMapper()
                    .transform(result.paymentMethods);
            if (!CollectionUtils.isNullOrEmpty(paymentList)) {
                receipt.addPayments(paymentList);
            }
        }
        if (!StringUtils.isNullOrEmpty(result.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(result.street, result.streetConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(result.city, result.cityConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.state)) {
            receipt.storeState(TypeValueUtils.valueOf(result.state, result.stateConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(result.zip, result.zipConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.paymentTerminalId)) {
            receipt.paymentTerminalId(TypeValueUtils.valueOf(result.paymentTerminalId, result.paymentTerminalIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.paymentTransactionId)) {
            receipt.paymentTransactionId(TypeValueUtils.valueOf(result.paymentTransactionId, result.paymentTransactionIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.taxId)) {
            receipt.taxId(TypeValueUtils.valueOf(result.taxId, result.taxIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.mall)) {
            receipt.mallName(TypeValueUtils.valueOf(result.mall, result.mallConfidence));
        }
        // detectedBannerId returns -1 for a missing or unparseable id, so such frames leave the
        // receipt's banner id untouched.
        int detectedBannerId = result.detectedBannerId();
        if (detectedBannerId != -1) {
            receipt.detectedBannerId(detectedBannerId);
        }
        // Filled only while the receipt has no merchant name. The first frame that supplies one
        // wins, and later frames cannot replace it, unlike totals, which are passed on at every
        // valid frame.
        if (receipt.merchantName() == null) {
            String merchantName = result.merchantMatchName;
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                receipt.merchantName(TypeValueUtils.valueOf(merchantName, result.merchantMatchNameConfidence));
            }
        }

        // Set whenever the receipt's value is null or empty, even if this frame's value is null as
        // well.
        if (StringUtils.isNullOrEmpty(receipt.merchantMatchNameIfFuel())) {
            receipt.merchantMatchNameIfFuel(result.merchantMatchNameIfFuel);
        }

        int merchantMatchBannerIdIfFuel = result.merchantMatchBannerIdIfFuel();
        if (merchantMatchBannerIdIfFuel != -1) {
            receipt.merchantMatchBannerIdIfFuel(merchantMatchBannerIdIfFuel);
        }

        final OcrPhone[] phones = result.phones;
        // Passed to storePhone whenever the array is non-null, without the emptiness check used
        // for discounts and payments.
        if (phones != null) {
            receipt.storePhone(new OcrPhoneMapper().transform(phones));
        }
        if (!StringUtils.isNullOrEmpty(result.last4Digits)) {
            receipt.last4Digits(TypeValueUtils.valueOf(result.last4Digits, result.last4DigitsConfidence));
        }

        if (!StringUtils.isNullOrEmpty(result.longTransactionId)) {
            receipt.longTransactionId(TypeValueUtils.valueOf(result.longTransactionId, result.longTransactionIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.purchaseType)) {
            receipt.purchaseType(TypeValueUtils.valueOf(result.purchaseType, result.purchaseTypeConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.subtotalMatches)) {
            receipt.subtotalMatches(TypeValueUtils.valueOf(result.subtotalMatches, result.subtotalMatchesConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.combinedRaw)) {
            receipt.combinedRaw(TypeValueUtils.valueOf(result.combinedRaw, result.combinedRawConfidence));
        }
        if (!StringUtils.isNullOrEmpty(result.merchantMatchGuess)) {
            receipt.merchantMatchGuess(TypeValueUtils.valueOf(result.merchantMatchGuess, result.merchantMatchGuessConfidence));
        }
        String rawResults = result.rawResults;
        if (!StringUtils.isNullOrEmpty(rawResults)) {
            receipt.addRawResult(rawResults);
        }
        // confidenceTotal and charactersTotal default to 0 on OcrResult, so they pass these checks
        // unless set to -1. ocrConfidence defaults to -1 and is skipped when never set.
        if (result.confidenceTotal != -1) {
            receipt.confidenceTotal(result.confidenceTotal);
        }
        if (result.charactersTotal != -1) {
            receipt.charactersTotal(result.charactersTotal);
        }
        if (result.ocrConfidence != -1) {
            receipt.ocrConfidence(result.ocrConfidence);
        }
        if (result.loyaltyProgram != null) {
            receipt.loyaltyProgram(result.loyaltyProgram);
        }
        // Channel precedence: a channel already on the receipt is kept. Otherwise the OCR channel
        // string is used, and failing that, a non-empty csvQsr or channelQsr yields Quick Service
        // at confidence 1.0. If none apply, the receipt's channel stays null.
        if (receipt.channel() == null) {
            StringType channel = null;
            if (!StringUtils.isNullOrEmpty(result.channel)) {
                channel = TypeValueUtils.valueOf(result.channel, result.channelConfidence);
            } else if (result.detectedQSR()) {
                channel = TypeValueUtils.valueOf(QUICK_SERVICE_CHANNEL, QUICK_SERVICE_CHANNEL_CONFIDENCE);
            }
            if (channel != null) {
                receipt.channel(channel);
            }
        }
    }
}
