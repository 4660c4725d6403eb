/*
 * Sends one synchronous duplicate-search request and returns its parsed DuplicateSearchResponse.
 * parameters flattens SearchParameters into an ordered map of form fields. Receipt values that are
 * null or empty are left out, and each product becomes a group of products[i][key] entries built
 * by productKey. Fraud-related values pass through FraudMapper and are sent as one JSON string.
 * execute sends the map through ReceiptRemoteService and returns the shared EMPTY response
 * whenever it has no usable body or anything throws. So the method never returns null.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.FraudMapper;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class DuplicateSearchServiceImpl
        implements DuplicateSearchService {

    /**
     * Every field is at its default, so duplicate() is false and duplicateBlinkReceiptIds() is
     * null for every failure result.
     */
    private static final DuplicateSearchResponse EMPTY = new DuplicateSearchResponse();

    /**
     * A LinkedHashMap keeps keys in the order they are put, so the request fields appear in the
     * order below. Each StringType is unwrapped with TypeValueUtils, and the key is added only
     * when the unwrapped string is non-empty.
     */
    private Map<String, String> parameters(@NonNull SearchParameters parameters) {
        Map<String, String> request = new LinkedHashMap<>();
        String blinkReceiptId = parameters.blinkReceiptId();
        if (!StringUtils.isNullOrEmpty(blinkReceiptId)) {
            request.put("blink_receipt_id", blinkReceiptId);
        }
        String barcode = parameters.barcode();
        if (!StringUtils.isNullOrEmpty(barcode)) {
            request.put("barcode", barcode);
        }
        StringType phone = parameters.phoneNumber();
        if (phone != null) {
            String value = TypeValueUtils.value(phone);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("phone_number", value);
            }
        }
        StringType zip = parameters.zipCode();
        if (zip != null) {
            String value = TypeValueUtils.value(zip);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("zip_code", value);
            }
        }
        FloatType total = parameters.total();
        if (total != null) {
            float value = TypeValueUtils.value(total);
            // PricingUtils.valid filters out totals it rejects. When it returns false, the "total"
            // key is left out entirely rather than sent as 0.
            if (PricingUtils.valid(value)) {
                request.put("total", String.valueOf(value));
            }
        }
        StringType last4CreditCard = parameters.last4CreditCard();
        if (last4CreditCard != null) {
            String value = TypeValueUtils.value(last4CreditCard);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("last_4_cc", value);
            }
        }
        StringType purchasedDate = parameters.date();
        if (purchasedDate != null) {
            String value = TypeValueUtils.value(purchasedDate);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("purchased_date", value);
            }
        }
        StringType purchasedTime = parameters.time();
        if (purchasedTime != null) {
            String value = TypeValueUtils.value(purchasedTime);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("purchased_time_hh_mm", value);
            }
        }
        StringType transactionId = parameters.transactionId();
        if (transactionId != null) {
            String value = TypeValueUtils.value(transactionId);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("transaction_id", value);
            }
        }
        StringType cashierId = parameters.cashierId();
        if (cashierId != null) {
            String value = TypeValueUtils.value(cashierId);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("cashier_id", value);
            }
        }
        StringType merchantName = parameters.merchantName();
        if (merchantName != null) {
            String value = TypeValueUtils.value(merchantName);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("merchant_name", value);
            }
        }
        StringType register = parameters.registerId();
        if (register != null) {
            String value = TypeValueUtils.value(register);
            if (!StringUtils.isNullOrEmpty(value)) {
                request.put("register_id", value);
            }
        }
        List<Product> products = parameters.products();
        // product_count is always sent, including "0" when the list is null or empty. This lets
        // the receiver expect indices 0 to size-1.
        final int size = !CollectionUtils.isNullOrEmpty(products) ? products.size() : 0;
        request.put("product_count", String.valueOf(size));
        if (size > 0) {
            for (int index = 0; index < size; index++) {
                // Description and product number are added only when present.
                try {
                    // Each product is wrapped in its own try, so an exception on one product is
                    // logged and the loop moves on to the next. Any keys already put for that
                    // index stay in the map.
                    Product product = products.get(index);
                    String description = TypeValueUtils.value(product.description());
                    if (!StringUtils.isNullOrEmpty(description)) {
                        // Example: for index 2, this puts "products[2][rsd]" with the description
                        // text.
                        request.put(productKey(index, "rsd"), description);
                    }
                    String productNumber = TypeValueUtils.value(product.productNumber());
                    if (!StringUtils.isNullOrEmpty(productNumber)) {
                        request.put(productKey(index, "rpn"), productNumber);
                    }
                    // Quantity is not optional.
                    request.put(productKey(index, "quantity"),
                            String.valueOf(TypeValueUtils.value(product.quantity())));
                    FloatType price = product.totalPrice();
                    // A product whose price fails validation is still sent, with price "0", so
                    // every index keeps a price key.
                    if (PricingUtils.valid(price)) {
                        request.put(productKey(index, "price"),
                                String.valueOf(TypeValueUtils.value(price)));
                    } else {
                        request.put(productKey(index, "price"), "0");
                    }
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }
        // fraudData is optional.
        try {
            // Any exception from FraudMapper or from serialization is logged and only drops
            // "fraud_data_json". The rest of the request is still returned.
            FraudMapper mapper = new FraudMapper(
                    parameters.screenFound(),
                    parameters.merchantConfidence(),
                    parameters.merchantDetectionResults());
            Map<String, Object> fraudData = mapper.transform(parameters.fraudData());
            // Only a non-empty mapped result is serialized with the shared Gson instance and sent.
            if (!CollectionUtils.isNullOrEmpty(fraudData)) {
                request.put("fraud_data_json", SerializationUtils.gson.toJson(fraudData));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return request;
    }

    private String productKey(int index, String key) {
        // Locale.US keeps the index in ASCII digits whatever the device locale is. A null or empty
        // key gives "products[i][]".
        return String.format(Locale.US, "products[%d][%s]",
                index, StringUtils.isNullOrEmpty(key) ? "" : key);
    }

    @Override
    @NonNull
    @WorkerThread
    public DuplicateSearchResponse execute(@NonNull SearchParameters parameters) {
        try {
            Map<String, String> request = parameters(parameters);
            Call<DuplicateSearchResponse> call = ServiceGenerator.getInstance()
                    .createService(ReceiptRemoteService.class)
                    .duplicateSearch(request);
            Response<DuplicateSearchResponse> response = call.execute();
            // A successful response whose body is null falls through to EMPTY at the end of the
            // method.
            if (response.isSuccessful()) {
                DuplicateSearchResponse model = response.body();
                if (model != null) {
                    // An error flag in the body is only logged, and the model is still returned to
                    // the caller, so callers must check error() themselves.
                    if (model.error()) {
                        Timberland.e("duplicate search error message: " + model.message());
                    }
                    return model;
                }
            } else {
                // A non-2xx status logs the error body and then returns EMPTY.
                Timberland.e(ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return EMPTY;
    }

}
