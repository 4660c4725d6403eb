/*
 * Flattens a recognized Receipt, session stats and an optional merchant lookup result into a
 * String-to-String map for a summary tracking event. Keys are bracketed paths built by the helpers
 * at the end, such as receipt[subtotal], products[0][quantity], store[store_city] and
 * merchant[source]. Most fields are added only when present and non-empty, while frame count, OCR
 * speed, session length, latitude, longitude and merchant[got_results] are written on every call.
 * Numbers are stored in their Java toString form.
 */
package com.microblink;

import com.microblink.core.FloatType;
import com.microblink.core.DateTime;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.internal.DateUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Utility class to create map with results for summary tracking.
 */
final class SummaryUtils {

    private static final String TAG = "SummaryUtils";

    /**
     * A null or empty format gives "merchant[]"; the other key helpers use the same fallback.
     */
    private static String merchantKey(String format) {
        return String.format(Locale.US, "merchant[%s]", Utility.isNullOrEmpty(format) ? "" : format);
    }

    /**
     * Converts Receipt instance into key value map
     *
     * @param stats          info about average OCR time and frame rate
     * @param receipt        recognition results represented as Receipt
     * @param merchantResult merchant result models
     *
     * @return key value map for summary event tracking
     */
    public static Map<String, String> parameters(@NonNull SummaryStats stats,
                                                 @NonNull Receipt receipt,
                                                 @Nullable MerchantResult merchantResult) {
        // retailer is dereferenced with no null check, so the receipt must have a retailer.
        final Retailer retailer = receipt.retailer();

        final Map<String, String> map = new HashMap<>();

        // These two entries are written for every receipt; receiptId is put as is, and HashMap
        // accepts a null value.
        map.put(summaryKey("blink_receipt_id"), receipt.receiptId());
        map.put(summaryKey("banner_id"), Integer.toString(retailer.bannerId()));

        final DateTime purchaseDateTime = receipt.purchaseDateTime();
        if (purchaseDateTime != null) {
            final Date date = purchaseDateTime.dateTime();
            if (date != null) {
                // purchased_date uses day-month-year, and purchased_time repeats that date
                // followed by a literal T and a 24-hour time, so the time entry carries the full
                // timestamp.
                final String shortDate = DateUtils.dateToString("dd-MM-yyyy", date);
                if (!Utility.isNullOrEmpty(shortDate)) {
                    map.put(summaryKey("purchased_date"), shortDate);
                }
                final String shortTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ss", date);
                if (!Utility.isNullOrEmpty(shortTime)) {
                    map.put(summaryKey("purchased_time"), shortTime);
                }
            }
        }
        final String registerId = TypeValueUtils.value(receipt.register());
        if (!Utility.isNullOrEmpty(registerId)) {
            map.put(summaryKey("register_id"), registerId);
        }
        final String transactionId = TypeValueUtils.value(receipt.transactionId());
        if (!Utility.isNullOrEmpty(transactionId)) {
            map.put(summaryKey("transaction_id"), transactionId);
        }
        final FloatType subTotal = receipt.subTotal();
        if (subTotal != null) {
            map.put(summaryKey("subtotal"), subTotal.valueToString());
        }
        final String retailerName = retailer.name();
        if (!Utility.isNullOrEmpty(retailerName)) {
            map.put(summaryKey("merchant_name"), retailerName);
        }
        // frame_count, ocr_speed and session_length are written on every call, whatever was
        // recognized.
        map.put(summaryKey("frame_count"), Integer.toString(stats.frameCount()));
        map.put(summaryKey("ocr_speed"), Long.toString(stats.averageOcrTime()));

        final String cashierId = TypeValueUtils.value(receipt.cashierId());
        if (!Utility.isNullOrEmpty(cashierId)) {
            // The single cashier value is written under both cashier_name and cashier_id.
            map.put(summaryKey("cashier_name"), cashierId);
            map.put(summaryKey("cashier_id"), cashierId);
        }

        map.put(summaryKey("session_length"), Long.toString(stats.duration()));

        final List<OcrPaymentMethod> paymentMethods = receipt.ocrPaymentMethods();
        if (!Utility.isNullOrEmpty(paymentMethods)) {
            // Payment keys are indexed by list position, so the second method gives
            // receipt[payment][1][payment_price].
            for (int i = 0; i < paymentMethods.size(); i++) {
                final OcrPaymentMethod paymentMethod = paymentMethods.get(i);
                map.put(paymentKey(i, "payment_type_id"), Integer.toString(paymentMethod.line));
                map.put(paymentKey(i, "payment_price"), Float.toString(paymentMethod.price));

                final String itemText = paymentMethod.itemText;
                // A non-empty itemText replaces the line number stored just above under the same
                // payment_type_id key, since the map keeps only the last put.
                if (!Utility.isNullOrEmpty(itemText)) {
                    map.put(paymentKey(i, "payment_type_id"), itemText);
                }
            }
        }

        final List<OcrProduct> products = receipt.ocrProducts();
        if (!Utility.isNullOrEmpty(products)) {
            // product_count counts every list entry, including null ones that the loop skips, and
            // indexes stay tied to list positions, so a null entry leaves a gap.
            map.put(summaryKey("product_count"), Integer.toString(products.size()));
            for (int i = 0; i < products.size(); i++) {
                final OcrProduct product = products.get(i);
                if (product != null) {
                    final String sku = product.sku;
                    if (!Utility.isNullOrEmpty(sku)) {
                        // The sku is reused as id, upc and receipt_product_number.
                        map.put(productKey(i, "id"), sku);
                        map.put(productKey(i, "upc"), sku);
                        map.put(productKey(i, "receipt_product_number"), sku);
                    }
                    map.put(productKey(i, "purchased_price"), Float.toString(product.totalPrice));
                    map.put(productKey(i, "regular_price"), Float.toString(product.fullPrice));
                    try {
                        // discounted is true only when the regular price exceeds the purchased
                        // price by more than MIN_PRICE_THRESHOLD; equal prices give false.
                        map.put(productKey(i, "discounted"), Boolean.toString((product.fullPrice - product.totalPrice) > Utility.MIN_PRICE_THRESHOLD));
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    final String uom = product.uom;
                    if (!Utility.isNullOrEmpty(uom)) {
                        map.put(productKey(i, "unit_of_measure"), uom);
                    }
                    // quantity and unit_quantity both hold product.quantity.
                    map.put(productKey(i, "quantity"), Integer.toString(product.quantity));
                    map.put(productKey(i, "unit_quantity"), Integer.toString(product.quantity));
                    map.put(productKey(i, "unit_price"), Float.toString(product.uomPrice));
                }
            }
        }

        // Latitude and longitude are written on every call as "0.0", the text Double.toString
        // gives for zero.
        map.put(summaryKey("latitude"), Double.toString(0));
        map.put(summaryKey("longitude"), Double.toString(0));
        // Store fields unwrap with an empty-string default, so a missing value fails the emptiness
        // check and is not written.
        final String storeAddress = TypeValueUtils.value(receipt.storeAddress(), "");
        if (!Utility.isNullOrEmpty(storeAddress)) {
            map.put(storeKey("store_address"), storeAddress);
        }
        final String storeCity = TypeValueUtils.value(receipt.storeCity(), "");
        if (!Utility.isNullOrEmpty(storeCity)) {
            map.put(storeKey("store_city"), storeCity);
        }
        final String storeState = TypeValueUtils.value(receipt.storeState(), "");
        if (!Utility.isNullOrEmpty(storeState)) {
            map.put(storeKey("store_state"), storeState);
        }
        final String storeZipCode = TypeValueUtils.value(receipt.storeZip(), "");
        if (!Utility.isNullOrEmpty(storeZipCode)) {
            map.put(storeKey("store_zip_code"), storeZipCode);
        }
        // Country, Google place id and Yelp id are plain strings on the receipt and are checked
        // directly.
        if (!Utility.isNullOrEmpty(receipt.storeCountry())) {
            map.put(storeKey("store_country"), receipt.storeCountry());
        }
        final String storePhoneNumber = TypeValueUtils.value(receipt.storePhone(), "");
        if (!Utility.isNullOrEmpty(storePhoneNumber)) {
            map.put(storeKey("store_phone_number"), storePhoneNumber);
        }
        if (!Utility.isNullOrEmpty(receipt.googlePlaceId())) {
            map.put(storeKey("google_place_id"), receipt.googlePlaceId());
        }
        if (!Utility.isNullOrEmpty(receipt.yelpId())) {
            map.put(storeKey("yelp_place_id"), receipt.yelpId());
        }
        final String storeName = TypeValueUtils.value(receipt.merchantName(), "");
        if (!Utility.isNullOrEmpty(storeName)) {
            map.put(storeKey("merchant_name"), storeName);
        }
        if (merchantResult != null) {
            // The merchant section is filled only when a lookup result is given, and it repeats
            // the receipt id under merchant[blink_receipt_id].
            map.put(merchantKey("blink_receipt_id"), receipt.receiptId());
            if (!Utility.isNullOrEmpty(merchantResult.merchantSource())) {
                map.put(merchantKey("source"), merchantResult.merchantSource());
            }
            if (!Utility.isNullOrEmpty(merchantResult.googlePlaceId)) {
                map.put(merchantKey("google_place_id"), merchantResult.googlePlaceId);
            }
            if (!Utility.isNullOrEmpty(merchantResult.name)) {
                map.put(merchantKey("merchant_name"), merchantResult.name);
            }
            if (!Utility.isNullOrEmpty(merchantResult.yelpId)) {
                map.put(merchantKey("yelp_place_id"), merchantResult.yelpId);
            }
        }
        // Written on every call: "true" when a merchant result was passed, otherwise "false".
        map.put(merchantKey("got_results"), Boolean.toString(merchantResult != null));

        return map;
    }

    private static String paymentKey(int index, String value) {
        // For example paymentKey(0, "payment_price") gives receipt[payment][0][payment_price];
        // Locale.US keeps the index in ASCII digits.
        return String.format(Locale.US, "receipt[payment][%d][%s]", index, Utility.isNullOrEmpty(value) ? "" : value);
    }

    private static String productKey(int index, String value) {
        // For example productKey(3, "upc") gives products[3][upc].
        return String.format(Locale.US, "products[%d][%s]", index, Utility.isNullOrEmpty(value) ? "" : value);
    }

    private static String storeKey(String value) {
        return String.format(Locale.US, "store[%s]", Utility.isNullOrEmpty(value) ? "" : value);
    }

    private static String summaryKey(String value) {
        // Top-level receipt fields go under receipt[...], so summaryKey("frame_count") gives
        // receipt[frame_count].
        return String.format(Locale.US, "receipt[%s]", Utility.isNullOrEmpty(value) ? "" : value);
    }
}
