/*
 * Sends receipt scan data to a remote receipt service through Retrofit. summary flattens
 * ScanOptions, SummaryStats, ScanResults and an optional MerchantResult into an ordered map of
 * bracketed form keys such as receipt[total] or products[0][upc]. It adds the qualified promotion
 * ids and enqueues the call, so its listener fires later on Retrofit's callback. images keeps only
 * the files that DiskUtils matches to the receipt id, uploads them one by one with blocking calls,
 * and calls back when the last one has returned. Failures are logged and passed to the listener as
 * a shared empty response instead of null or a thrown exception.
 */
package com.microblink.internal.services.receipt.summary;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Coupon;
import com.microblink.core.FloatType;
import com.microblink.OnCompleteListener;
import com.microblink.PaymentMethod;
import com.microblink.Product;
import com.microblink.Promotion;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.TypeValueUtils;
import com.microblink.internal.DateUtils;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.ServiceGenerator;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryServiceImpl implements SummaryService {
    private static final String TAG = "SummaryServiceImpl";
    /**
     * Shared empty responses are handed to listeners when a call fails or returns no body. Because
     * they are static, every caller gets the same instances.
     */
    private static final SummaryResponse EMPTY_SUMMARY = new SummaryResponse();
    private static final SummaryMediaResponse EMPTY_SUMMARY_IMAGE = new SummaryMediaResponse();

    /**
     * Builds the form key for a coupon field. For example, position 2 and key coupon_sku give
     * coupons[2][coupon_sku], and a null or empty key leaves the last brackets empty. Locale.US
     * keeps %d in ASCII digits on any device locale.
     */
    private String couponKey(int position, String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "coupons[%d][%s]", position, fixedKey);
    }

    /**
     * Keeps the files that DiskUtils ties to the id, in input order. If the check throws for a
     * file, the exception is logged and that file is left out, and the scan goes on.
     */
    private List<File> filter(@NonNull List<File> files, @NonNull String id) {
        final List<File> array = new ArrayList<>();
        for (File file : files) {
            try {
                if (DiskUtils.containsId(file, id)) {
                    array.add(file);
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
        return array;
    }

    /**
     * Returns the first non-null payment whose card type or card issuer is non-empty. It returns
     * null for a null or empty list, or when no entry has either value.
     */
    @Nullable
    private PaymentMethod findPaymentWithCardInfo(@Nullable List<PaymentMethod> payments) {
        if (!Utility.isNullOrEmpty(payments)) {
            for (PaymentMethod payment : payments) {
                if (payment != null) {
                    String type = TypeValueUtils.value(payment.cardType());
                    String issuer = TypeValueUtils.value(payment.cardIssuer());
                    if (!Utility.isNullOrEmpty(type) || !Utility.isNullOrEmpty(issuer)) {
                        return payment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a key under merchant, such as merchant[source]; a null or empty key gives merchant[].
     */
    private String merchantKey(String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "merchant[%s]", fixedKey);
    }

    /**
     * The LinkedHashMap sends fields in the order they are put here, and a later put on the same
     * key replaces the earlier value. Optional text values are added only when non-empty. Some
     * fields, such as banner_id, taxes and the zero coordinates, are always put.
     */
    private Map<String, String> parameters(@NonNull ScanOptions options, @Nullable SummaryStats stats,
                                           @NonNull ScanResults results, @Nullable MerchantResult merchant) {
        final Map<String, String> params = new LinkedHashMap<>();
        // date time
        Date date = DateUtils.datePlusTime(TypeValueUtils.value(results.receiptDate()), TypeValueUtils.value(results.receiptTime()));
        if (date != null) {
            String datePart = DateUtils.dateToString("dd-MM-yyyy", date);
            if (!Utility.isNullOrEmpty(datePart)) {
                params.put(receiptKey("purchased_date"), datePart);
            }
            // Despite its name, purchased_time repeats the day, month and year before the literal
            // T, then adds the time and a zone offset.
            String timePart = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);
            if (!Utility.isNullOrEmpty(timePart)) {
                params.put(receiptKey("purchased_time"), timePart);
            }
        }
        // retailerId() is dereferenced without a check. An exception anywhere in this method is
        // caught in summary, which then reports the empty response.
        params.put(receiptKey("banner_id"), Integer.toString(results.retailerId().bannerId()));
        // barcode, latitude and longitude are always sent as fixed placeholder values: an empty
        // string and zeros.
        params.put(receiptKey("barcode"), "");
        params.put(receiptKey("latitude"), String.valueOf(0));
        params.put(receiptKey("longitude"), String.valueOf(0));
        params.put(receiptKey("country_code"), options.countryCode());
        // subtotalMatches is sent as the text true or false.
        params.put(receiptKey("sum_prices_equal_subtotal"), String.valueOf(results.subtotalMatches()));
        String source = results.merchantSource();
        if (!Utility.isNullOrEmpty(source)) {
            params.put(receiptKey("merchant_source"), source);
        }
        String store = TypeValueUtils.value(results.storeNumber());
        if (!Utility.isNullOrEmpty(store)) {
            params.put(receiptKey("store_location_number"), store);
        }
        // summary stats
        if (stats != null) {
            params.put(receiptKey("ocr_speed"), Long.toString(stats.averageOcrTime()));
            params.put(receiptKey("frame_count"), Integer.toString(stats.frameCount()));
            params.put(receiptKey("session_length"), Long.toString(stats.duration()));
        }
        // payments
        List<PaymentMethod> payments = results.paymentMethods();
        // The payment block is skipped entirely for a null or empty list. TextUtils.join uses each
        // PaymentMethod's toString, so two methods give a comma-separated value of the form A,B.
        if (!Utility.isNullOrEmpty(payments)) {
            // payment types
            String types = TextUtils.join(",", payments);
            // per payment method
            final int size = payments.size();
            // Per-payment keys are indexed from 0 in list order; for example, the second method's
            // amount goes to receipt[payment][1][payment_price]. The price is always put, while
            // the name, card type and issuer are put only when non-empty.
            for (int i = 0; i < size; i++) {
                // at position
                PaymentMethod method = payments.get(i);
                // price
                float price = TypeValueUtils.value(method.amount());
                params.put(paymentKey(i, "payment_price"), String.valueOf(price));
                // method name
                String name = TypeValueUtils.value(method.paymentMethod());
                if (!Utility.isNullOrEmpty(name)) {
                    params.put(paymentKey(i, "payment_method"), name);
                }
                // card type
                String type = TypeValueUtils.value(method.cardType());
                if (!Utility.isNullOrEmpty(type)) {
                    params.put(paymentKey(i, "card_type"), type);
                }
                // card issuer
                String issuer = TypeValueUtils.value(method.cardIssuer());
                if (!Utility.isNullOrEmpty(issuer)) {
                    params.put(paymentKey(i, "card_issuer"), issuer);
                }
            }
            // types
            if (!Utility.isNullOrEmpty(types)) {
                // The joined list goes to receipt[payment_method]. This is a different key from
                // the per-payment receipt[payment][i][payment_method].
                params.put(receiptKey("payment_method"), types);
            }
        }
        // The receipt-level card_type and card_issuer both come from one payment, the first that
        // has either value, so they never mix two payments.
        PaymentMethod payment = findPaymentWithCardInfo(payments);
        if (payment != null) {
            // type
            String cardType = TypeValueUtils.value(payment.cardType());
            if (!Utility.isNullOrEmpty(cardType)) {
                params.put(receiptKey("card_type"), cardType);
            }
            // issuer
            String cardIssuer = TypeValueUtils.value(payment.cardIssuer());
            if (!Utility.isNullOrEmpty(cardIssuer)) {
                params.put(receiptKey("card_issuer"), cardIssuer);
            }
        }
        // cashier id
        String cashierId = TypeValueUtils.value(results.cashierId());
        if (!Utility.isNullOrEmpty(cashierId)) {
            params.put(receiptKey("cashier_id"), cashierId);
        }
        // register id
        String registerId = TypeValueUtils.value(results.registerId());
        if (!Utility.isNullOrEmpty(registerId)) {
            params.put(receiptKey("register_id"), registerId);
        }
        // last 4cc
        String last4 = TypeValueUtils.value(results.last4cc());
        if (!Utility.isNullOrEmpty(last4)) {
            params.put(receiptKey("last_4_cc"), last4);
        }
        // products
        List<Product> products = results.products();
        // product_count is the list size, and product i gets keys of the form products[i][...].
        if (!Utility.isNullOrEmpty(products)) {
            params.put(receiptKey("product_count"), String.valueOf(products.size()));
            for (int i = 0; i < products.size(); i++) {
                // at position
                Product product = products.get(i);
                // description
                String name = TypeValueUtils.value(product.description());
                if (!Utility.isNullOrEmpty(name)) {
                    params.put(productKey(i, "receipt_short_description"), name);
                }
                // upc
                String upc = product.upc();
                // upc is read directly rather than through TypeValueUtils. receipt_product_number
                // is sent only when a upc is present.
                if (!Utility.isNullOrEmpty(upc)) {
                    params.put(productKey(i, "upc"), upc);
                    // product number
                    String number = TypeValueUtils.value(product.productNumber());
                    if (!Utility.isNullOrEmpty(number)) {
                        params.put(productKey(i, "receipt_product_number"), number);
                    }
                }
                // prices
                params.put(productKey(i, "purchased_price"), String.valueOf(product.totalPrice()));
                // purchased_price and regular_price carry totalPrice and fullPrice as given.
                params.put(productKey(i, "regular_price"), String.valueOf(product.fullPrice()));
                try {
                    // discounted is true only when fullPrice exceeds totalPrice by more than
                    // 0.001. For example, 3.99 against 3.49 gives true, while equal prices give
                    // false. An exception here is logged, and only this field is left out for this
                    // product.
                    params.put(productKey(i, "discounted"), String.valueOf((product.fullPrice() - product.totalPrice()) > 0.001));
                } catch (Exception ex) {
                    Logger.e(TAG, ex.toString());
                }
                // measures
                String unitOfMeasure = TypeValueUtils.value(product.unitOfMeasure());
                if (!Utility.isNullOrEmpty(unitOfMeasure)) {
                    params.put(productKey(i, "unit_of_measure"), unitOfMeasure);
                }
                // quantity and unit_quantity are both filled from the same quantity value.
                params.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                params.put(productKey(i, "unit_quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                // unit price
                params.put(productKey(i, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));
                // brand
                String brand = product.brand();
                if (!Utility.isNullOrEmpty(brand)) {
                    params.put(productKey(i, "brand"), brand);
                }
                // product name
                String productName = product.productName();
                if (!Utility.isNullOrEmpty(productName)) {
                    params.put(productKey(i, "product_name"), productName);
                }
                // size
                String size = product.size();
                if (!Utility.isNullOrEmpty(size)) {
                    params.put(productKey(i, "size"), size);
                }

                // Competitor rewards group
                String competitorRewardsGroup = product.competitorRewardsGroup();
                if (!Utility.isNullOrEmpty(competitorRewardsGroup)) {
                    params.put(productKey(i, "fetch_competitor_rewards_group"), competitorRewardsGroup);
                }

                // url
                String imageUrl = product.imageUrl();
                if (!Utility.isNullOrEmpty(imageUrl)) {
                    params.put(productKey(i, "image_url"), imageUrl);
                }
                // category
                String category = product.category();
                if (!Utility.isNullOrEmpty(category)) {
                    params.put(productKey(i, "category"), category);
                }
            }
        }
        // subtotal
        FloatType subtotal = results.subtotal();
        // subtotal and total are sent only when non-null, but taxes is put with no null check.
        if (subtotal != null) {
            params.put(receiptKey("subtotal"), String.valueOf(TypeValueUtils.value(subtotal)));
        }
        // taxes
        params.put(receiptKey("taxes"), String.valueOf(TypeValueUtils.value(results.taxes())));
        // transaction id
        String transactionId = TypeValueUtils.value(results.transactionId());
        if (!Utility.isNullOrEmpty(transactionId)) {
            params.put(receiptKey("transaction_id"), transactionId);
        }
        // merchant name
        String merchantName = TypeValueUtils.value(results.merchantName());
        // A merchant name is written twice, under receipt[merchant_name] and store[merchant_name].
        if (!Utility.isNullOrEmpty(merchantName)) {
            params.put(receiptKey("merchant_name"), merchantName);
            params.put(storeKey("merchant_name"), merchantName);
        }
        // blink_receipt_id and sdk_version are put without any emptiness check.
        params.put(receiptKey("blink_receipt_id"), results.blinkReceiptId());
        params.put(receiptKey("sdk_version"), ReceiptSdk.versionName());
        // total
        FloatType total = results.total();
        if (total != null) {
            params.put(receiptKey("total"), String.valueOf(TypeValueUtils.value(total)));
        }
        // local is reused for each store field. Address, city, state, zip and phone go under both
        // a store key and a receipt key, while country gets only store[store_country].
        String local = TypeValueUtils.value(results.storeAddress());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_address"), local);
            params.put(receiptKey("address"), local);
        }
        local = TypeValueUtils.value(results.storeCity());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_city"), local);
            params.put(receiptKey("city"), local);
        }
        local = TypeValueUtils.value(results.storeState());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_state"), local);
            params.put(receiptKey("state"), local);
        }
        local = TypeValueUtils.value(results.storeZip());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_zip_code"), local);
            params.put(receiptKey("zip_code"), local);
        }
        local = TypeValueUtils.value(results.storeCountry());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_country"), local);
        }
        local = TypeValueUtils.value(results.storePhone());
        if (!Utility.isNullOrEmpty(local)) {
            params.put(storeKey("store_phone_number"), local);
            params.put(receiptKey("phone_number"), local);
        }
        // Store coordinates are always sent as zero and store_types as empty.
        params.put(storeKey("store_latitude"), String.valueOf(0));
        params.put(storeKey("store_longitude"), String.valueOf(0));
        params.put(storeKey("store_types"), "");
        // merchant
        if (merchant != null) {
            // Merchant fields are sent only when a merchant result exists, and then
            // merchant_accepted is always true. After this block, merchant[got_results] is put in
            // every case, true or false, depending on whether merchant is non-null.
            params.put(merchantKey("blink_receipt_id"), results.blinkReceiptId());
            if (!Utility.isNullOrEmpty(merchant.merchantSource())) {
                params.put(merchantKey("source"), merchant.merchantSource());
            }
            if (!Utility.isNullOrEmpty(merchant.googlePlaceId)) {
                params.put(merchantKey("google_place_id"), merchant.googlePlaceId);
            }
            if (!Utility.isNullOrEmpty(merchant.name)) {
                params.put(merchantKey("merchant_name"), merchant.name);
            }
            if (!Utility.isNullOrEmpty(merchant.yelpId)) {
                params.put(merchantKey("yelp_place_id"), merchant.yelpId);
            }
            params.put(merchantKey("merchant_accepted"), String.valueOf(true));
        }
        // got results
        params.put(merchantKey("got_results"), Boolean.toString(merchant != null));
        // coupons
        List<Coupon> coupons = results.coupons();
        // Coupon keys are indexed from 0. Amount and product_index are always sent, while sku,
        // description and type are sent only when present.
        if (!Utility.isNullOrEmpty(coupons)) {
            for (int i = 0; i < coupons.size(); i++) {
                Coupon coupon = coupons.get(i);
                // sku
                String sku = TypeValueUtils.value(coupon.sku());
                if (!Utility.isNullOrEmpty(sku)) {
                    params.put(couponKey(i, "coupon_sku"), sku);
                }
                // description
                String description = TypeValueUtils.value(coupon.description());
                if (!Utility.isNullOrEmpty(description)) {
                    params.put(couponKey(i, "coupon_description"), description);
                }
                // amount
                params.put(couponKey(i, "coupon_amount"), String.valueOf(coupon.amount()));
                // product index
                params.put(couponKey(i, "product_index"), String.valueOf(coupon.relatedProductIndex()));
                // type
                Enum type = coupon.type();
                // The coupon type is sent as the enum's toString value.
                if (type != null) {
                    params.put(couponKey(i, "coupon_type"), type.toString());
                }
            }
        }
        return params;
    }

    /**
     * For example, position 0 and payment_price give receipt[payment][0][payment_price].
     */
    private String paymentKey(int position, String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "receipt[payment][%d][%s]", position, fixedKey);
    }

    /**
     * For example, position 3 and upc give products[3][upc].
     */
    private String productKey(int position, String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "products[%d][%s]", position, fixedKey);
    }

    /**
     * Every top-level receipt field goes under receipt[...], and a null or empty key gives
     * receipt[].
     */
    private String receiptKey(@Nullable String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "receipt[%s]", fixedKey);
    }

    /**
     * Builds a key under store, such as store[store_city].
     */
    private String storeKey(String key) {
        String fixedKey = Utility.isNullOrEmpty(key) ? "" : key;
        return String.format(Locale.US, "store[%s]", fixedKey);
    }

    /**
     * Each call to execute blocks until the server answers, so this method must run off Android's
     * main thread. If the filter leaves no files, nothing is uploaded and the listener is not
     * called.
     */
    @Override
    public void images(@NonNull List<File> images, @NonNull String uuid,
                       @NonNull OnCompleteListener<SummaryMediaResponse> callback) {
        final List<File> files = filter(images, uuid);
        if (!Utility.isNullOrEmpty(files)) {
            // _delay stays 0 and goes out as 0.0 in every request.
            final int size = files.size(), _delay = 0;
            int successCount = 0, failedCount = 0;
            for (int i = 0; i < size; i++) {
                try {
                    // receipt image
                    File file = files.get(i);
                    // Each file is sent in a receipt_images[image] part under its own file name,
                    // through a new service instance for every file.
                    if (file != null) {
                        // multi part
                        MultipartBody.Part image = MultipartBody.Part.createFormData("receipt_images[image]",
                                file.getName(), RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, file));
                        // remote service
                        ReceiptRemoteService service = ServiceGenerator.createService(ReceiptRemoteService.class);
                        // response
                        Response<SummaryMediaResponse> response;
                        SummaryMediaResponse result;
                        // index
                        int index = i + 1;
                        // The other parts carry the 1-based index, the delay and the receipt id as
                        // text bodies, so the first file is sent with index 1.
                        response = service.images("https://licensing.service.example/api/receipt_images", image, RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(index)),
                                RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Float.toString(_delay)), RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, uuid)).execute();
                        if (response.isSuccessful()) {
                            // body
                            result = response.body();
                            // Until successes and failures together reach the file count, each
                            // result is dropped and the loop moves on. Only the result for the
                            // final file reaches the listener. For example, with three files where
                            // the first fails and the next two succeed, the third file's body is
                            // reported.
                            successCount += 1;
                            if ((successCount + failedCount) < size) {
                                continue;
                            }
                            Logger.d(TAG, "upload images success count: " + successCount + " failed count: "
                                    + failedCount + " receipt id: " + uuid);
                            // A successful final response with no body becomes the empty response.
                            if (result == null) {
                                result = EMPTY_SUMMARY_IMAGE;
                            }
                        } else {
                            // If the final file fails, the empty response is reported even when
                            // earlier files succeeded. For example, success, success, failure on
                            // three files reports empty.
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            failedCount += 1;
                            if ((successCount + failedCount) >= size) {
                                Logger.e(TAG, "upload images failed count: " + failedCount + " success count: "
                                        + successCount + " receipt id: " + uuid);
                                result = EMPTY_SUMMARY_IMAGE;
                            } else {
                                continue;
                            }
                        }
                        // If the listener throws, the catch below counts that as one more failure.
                        // The sum is then no longer below size, so the listener is called again
                        // with the empty response.
                        callback.onComplete(result);
                    }
                } catch (Exception e) {
                    // An exception counts the file as failed, and the loop goes on with the next
                    // file. Once every file has returned, the empty response is reported.
                    Logger.e(TAG, e.toString());
                    failedCount += 1;
                    if ((successCount + failedCount) < size) {
                        continue;
                    }
                    callback.onComplete(EMPTY_SUMMARY_IMAGE);
                }
            }
        }
    }

    /**
     * Builds the form fields and then enqueues the request, so this method returns before the
     * server replies. An exception while building or enqueuing is logged and reported at once as
     * the empty response.
     */
    @Override
    public void summary(@NonNull ScanOptions options, @Nullable SummaryStats stats, @NonNull ScanResults results,
                        @Nullable MerchantResult merchant, @NonNull OnCompleteListener<SummaryResponse> callback) {
        try {
            // parameters
            Map<String, String> params = parameters(options, stats, results, merchant);
            // promotion ids
            List<String> identifiers = null;
            // identifiers stays null when there are no qualified promotions. Otherwise it holds
            // each promotion id as a decimal string in list order, so 42 becomes "42".
            List<Promotion> promotions = results.qualifiedPromotions();
            if (!Utility.isNullOrEmpty(promotions)) {
                identifiers = Utility.newArrayList();
                for (Promotion promotion : promotions) {
                    identifiers.add(Long.toString(promotion.id()));
                }
            }
            // remote service
            ReceiptRemoteService service = ServiceGenerator.createService(ReceiptRemoteService.class);
            Call<SummaryResponse> call = service.summary(params, identifiers);
            call.enqueue(new Callback<SummaryResponse>() {
                @Override
                public void onFailure(@NonNull Call<SummaryResponse> call, @NonNull Throwable t) {
                    // A cancelled call ends quietly, and the listener is never called.
                    if (call.isCanceled()) {
                        return;
                    }
                    Logger.e(TAG, t.toString());
                    callback.onComplete(EMPTY_SUMMARY);
                }

                @Override
                public void onResponse(@NonNull Call<SummaryResponse> call, @NonNull Response<SummaryResponse> response) {
                    try {
                        // Only a 2xx reply with a body reaches the listener as itself. A missing
                        // body, a non-2xx reply, or an exception while handling either one all
                        // become the empty response.
                        if (response.isSuccessful()) {
                            SummaryResponse result = response.body();
                            callback.onComplete(result == null ? EMPTY_SUMMARY : result);
                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                            callback.onComplete(EMPTY_SUMMARY);
                        }
                    } catch (Exception ex) {
                        // This catch also covers an exception thrown by the listener itself, which
                        // then gets a second call with the empty response.
                        Logger.e(TAG, ex.toString());
                        callback.onComplete(EMPTY_SUMMARY);
                    }
                }
            });
        } catch (Exception ex) {
            // Failures here happen before any request is sent, such as an exception while building
            // the parameters.
            Logger.e(TAG, ex.toString());
            callback.onComplete(EMPTY_SUMMARY);
        }
    }
}
