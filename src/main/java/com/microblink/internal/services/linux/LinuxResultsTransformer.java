/*
 * Turns a parsed service response into an OcrResult, but only when the response is flagged
 * successful and has no error text; otherwise it logs and returns null. Each present StringType or
 * FloatType is split into a value and a confidence with TypeValueUtils, and amounts are kept only
 * if PricingUtils.valid accepts them. Each list is converted element by element through its own
 * mapper into an array. Plain string ids get a fixed confidence of 100 because they arrive without
 * one.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OcrResult;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.ArrayList;
import java.util.List;

public final class LinuxResultsTransformer implements Mapper<OcrResult, LinuxResponse> {

	@Override
	@Nullable
    public OcrResult transform(@NonNull final LinuxResponse input) {
        // success() is false by default and LinuxServiceImpl sets it to true only after parsing a
        // body with no error. A response whose flag was never set, or one that carries an error,
        // falls through to the null return.
        if (input.success() && StringUtils.isNullOrEmpty(input.error())) {
            final OcrResult r = new OcrResult();

            final String paymentTerminalId = input.paymentTerminalId();
            // The terminal id is a plain String with no confidence of its own, so a non-empty
            // value is stored with a fixed confidence of 100. An empty or null string leaves both
            // fields untouched. The transaction id below follows the same rule.
            if (!StringUtils.isNullOrEmpty(paymentTerminalId)) {
            	r.paymentTerminalId = paymentTerminalId;
            	r.paymentTerminalIdConfidence = 100f;
            }
            
            final String paymentTransactionId = input.paymentTransactionId();
            if (!StringUtils.isNullOrEmpty(paymentTransactionId)) {
            	r.paymentTransactionId = paymentTransactionId;
            	r.paymentTransactionIdConfidence = 100f;
            }

            // Merchant fields are copied as they are, nulls included, and get no confidence
            // values.
            r.merchantLogo = input.merchantLogo();
            r.merchantCsv = input.merchantCsv();
            r.merchantSource = input.merchantSource();
            r.merchantMatchName = input.merchantName();

            // time
            StringType t = input.time();
            // When a wrapper is null, the result field and its confidence keep whatever OcrResult
            // starts them at. The same null-guarded pattern repeats for every StringType below.
            if (t != null) {
                r.time = TypeValueUtils.value(t);
                r.timeConfidence = TypeValueUtils.confidence(t);
            }

            // transaction ID
            t = input.longTransactionId();
            if (t != null) {
                r.longTransactionId = TypeValueUtils.value(t);
                r.longTransactionIdConfidence = TypeValueUtils.confidence(t);
            }
            
            // date
            t = input.date();
            if (t != null) {
                r.date = TypeValueUtils.value(t);
                r.dateConfidence = TypeValueUtils.confidence(t);
            }

            // subtotal
            FloatType f = input.subtotal();
            // Amounts go through PricingUtils.valid instead of a plain null check. An amount that
            // is present but rejected therefore leaves subtotal and its confidence unset, just
            // like a missing one.
            if (PricingUtils.valid(f)) {
                r.subTotal = TypeValueUtils.value(f);
                r.subTotalConfidence = TypeValueUtils.confidence(f);
            }

            // total
            f = input.total();
            if (PricingUtils.valid(f)) {
                r.total = TypeValueUtils.value(f);
                r.totalConfidence = TypeValueUtils.confidence(f);
            }

            // taxes
            f = input.taxes();
            if (PricingUtils.valid(f)) {
                r.taxes = TypeValueUtils.value(f);
                r.taxesConfidence = TypeValueUtils.confidence(f);
            }

            // cashier
            t = input.cashier();
            if (t != null) {
                r.cashier = TypeValueUtils.value(t);
                r.cashierConfidence = TypeValueUtils.confidence(t);
            }

            // transaction
            t = input.transaction();
            if (t != null) {
                r.transaction = TypeValueUtils.value(t);
                r.transactionConfidence = TypeValueUtils.confidence(t);
            }

            // register
            t = input.register();
            if (t != null) {
                r.register = TypeValueUtils.value(t);
                r.registerConfidence = TypeValueUtils.confidence(t);
            }

            // tax id
            t = input.taxId();
            if (t != null) {
                r.taxId = TypeValueUtils.value(t);
                r.taxIdConfidence = TypeValueUtils.confidence(t);
            }

            // store
            t = input.store();
            if (t != null) {
                r.store = TypeValueUtils.value(t);
                r.storeConfidence = TypeValueUtils.confidence(t);
            }

            // products
            List<Product> products = input.products();
            // Null entries are skipped, so the array can be shorter than the list. If every entry
            // is null the result is an empty array rather than an unset field.
            if (!CollectionUtils.isNullOrEmpty(products)) {
            	LinuxProductMapper productMapper = new LinuxProductMapper();
            	List<OcrProduct> mappedProducts = new ArrayList<>();
            	for (Product p : products) {
                    if (p != null)
                    	mappedProducts.add(productMapper.transform(p));
            	}
            	
            	// Passing a zero-length array makes toArray allocate a new array of the correct
            	// type and exact size.
            	r.products = mappedProducts.toArray(new OcrProduct[0]);
            }

            // payment methods
            List<PaymentMethod> paymentMethods = input.paymentMethods();
            // Payment methods use the same skip-null-then-array conversion as products, through
            // the payment mapper.
            if (!CollectionUtils.isNullOrEmpty(paymentMethods)) {
                LinuxPaymentMapper paymentMapper = new LinuxPaymentMapper();
                List<OcrPaymentMethod> mappedPaymentMethods = new ArrayList<>();
                for (PaymentMethod p : paymentMethods) {
                	if (p != null)
                		mappedPaymentMethods.add(paymentMapper.transform(p));
                }
            	r.paymentMethods = mappedPaymentMethods.toArray(new OcrPaymentMethod[0]);
            }

            // phones
            List<StringType> phones = input.phones();
            // Phones arrive as bare StringType values, and each non-null one is mapped to an
            // OcrPhone; for example, a list of a, null and b yields an array of two.
            if (!CollectionUtils.isNullOrEmpty(phones)) {
                LinuxPhoneMapper phoneMapper = new LinuxPhoneMapper();
                List<OcrPhone> mappedPhones = new ArrayList<>();
                for (StringType t1 : phones) {
                	if (t1 != null)
                		mappedPhones.add(phoneMapper.transform(t1));
                }
            	r.phones = mappedPhones.toArray(new OcrPhone[0]);
            }

            // discounts
            List<Discount> discounts = input.discounts();
            // Discounts follow the same pattern. A mapper instance is created only when the list
            // has at least one entry.
            if (!CollectionUtils.isNullOrEmpty(discounts)) {
            	LinuxDiscountMapper discountMapper = new LinuxDiscountMapper();
                List<OcrDiscount> mappedDiscounts = new ArrayList<>();
                for (Discount d : discounts) {
                	if (d != null)
                		mappedDiscounts.add(discountMapper.transform(d));
                }
            	r.discounts = mappedDiscounts.toArray(new OcrDiscount[0]);
            }

            // raw text
            r.rawResults = input.rawText();

            // store street
            t = input.storeStreet();
            if (t != null) {
                r.street = TypeValueUtils.value(t);
                r.streetConfidence = TypeValueUtils.confidence(t);
            }

            // store city
            t = input.storeCity();
            if (t != null) {
                r.city = TypeValueUtils.value(t);
                r.cityConfidence = TypeValueUtils.confidence(t);
            }

            // store state
            t = input.storeState();
            if (t != null) {
                r.state = TypeValueUtils.value(t);
                r.stateConfidence = TypeValueUtils.confidence(t);
            }

            // store zip
            t = input.storeZip();
            if (t != null) {
                r.zip = TypeValueUtils.value(t);
                r.zipConfidence = TypeValueUtils.confidence(t);
            }

            // last4CC
            t = input.last4cc();
            if (t != null) {
                r.last4Digits = TypeValueUtils.value(t);
                r.last4DigitsConfidence = TypeValueUtils.confidence(t);
            }

            // subtotal matches
            r.subtotalMatches = input.subtotalMatches() ? "YES" : null;

            // merchant name match guess
            String matched = input.merchantMatchGuess();
            // A non-empty merchant guess is stored with a fixed confidence of 100, since the
            // service sends none. The boolean subtotal flag just above becomes the string YES when
            // true and null when false.
            if (!StringUtils.isNullOrEmpty(matched)) {
                r.merchantMatchGuess = matched;
                r.merchantMatchGuessConfidence = 100.0f;
            }
            
            // character and confidence totals are not provided by this service
            r.charactersTotal = 0;
            r.confidenceTotal = 0;
            
            // OCR confidence of the receipt
            r.ocrConfidence = input.ocrConfidence();
            
            // is receipt considered as a loyalty program
            r.loyaltyProgram = input.loyaltyProgram();
            
            // channel
            t = input.channel();
            // The channel is copied last, with the same null-guarded split into value and
            // confidence. The finished result is returned only on this branch.
            if (t != null) {
                r.channel = TypeValueUtils.value(t);
                r.channelConfidence = TypeValueUtils.confidence(t);
            }
                        
            // done
            return r;
        }

        // something was wrong, and linux result response was not success
        Timberland.e("linux response was not successful!");
        // Null tells callers that no OcrResult could be built. The log line is written in both
        // cases, whether the flag was false or an error string was present.
        return null;
    }

}
