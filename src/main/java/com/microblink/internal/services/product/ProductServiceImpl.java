/*
 * Sends product lookups to a fixed remote endpoint through Retrofit. Each request turns the items
 * into indexed query parameters and adds its Call to a shared list so cancel can reach it; the
 * Call is removed once it ends. The blocking execute turns every failure into the shared EMPTY
 * response. enqueue instead hands failures to the listener as a response that carries the
 * throwable.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProductServiceImpl implements ProductService {
    /**
     * This one shared instance is returned for every empty or bodiless result, so callers get the
     * same object each time.
     */
    private static ProductLookupResponse EMPTY = new ProductLookupResponse();
    private static final String PRODUCT_INTEL_API_HOST = "https://licensing.vendor.example/api/products/product_intelligence_lookup";
    private static final String TAG = "ProductServiceImpl";

    private static final String BANNER_ID_KEY = "banner_id";
    /**
     * Format patterns that take the item's position in the list, e.g. products[0][rsd] for the
     * first item.
     */
    private static final String RSD_KEY = "products[%d][rsd]";
    private static final String UNIT_PRICE_KEY = "products[%d][unit_price]";
    private static final String RPN_KEY = "products[%d][rpn]";

    /**
     * Every started call is added here so cancel can stop it. Calls are removed when they finish.
     */
    private List<Call> calls = new CopyOnWriteArrayList<>();

    /**
     * Builds the query map. Example: bannerId 7, no number, and the items ("MILK", "12", 2.5f) and
     * (null, null, 0f) give banner_id=7, products[0][rsd]=MILK, products[0][rpn]=12 and
     * products[0][unit_price]=2.50. The second item adds nothing, but a third would still use
     * index 2.
     */
    private Map<String, String> parameters(@NonNull List<ProductLookupItem> searches, int bannerId, @Nullable String normalizedNumber) {
        Map<String, String> params = new HashMap<>();

        // Locale.US keeps the digits ASCII whatever the device locale is.
        params.put(BANNER_ID_KEY, String.format(Locale.US, "%d", bannerId));

        if (!Utility.isNullOrEmpty(normalizedNumber)) {
            params.put("phone_number", normalizedNumber);
        }

        // The index advances for every item, even one that adds no key, so the indices match list
        // positions.
        int i = 0;
        for (ProductLookupItem p : searches) {
            String desc = p.description();
            if (!Utility.isNullOrEmpty(desc)) {
                String key = String.format(Locale.US, RSD_KEY, i);
                params.put(key, desc);
            }
            String productNumber = p.productNumber();
            if (!Utility.isNullOrEmpty(productNumber)) {
                String key = String.format(Locale.US, RPN_KEY, i);
                params.put(key, productNumber);
            }
            float unitPrice = p.unitPrice();
            // A price of exactly zero is left out; negative prices are still sent.
            if (unitPrice != 0f) {
                String key = String.format(Locale.US, UNIT_PRICE_KEY, i);
                // Rounded to two decimals with a dot separator, e.g. 2.499f becomes 2.50.
                String value = String.format(Locale.US, "%.2f", unitPrice);
                params.put(key, value);
            }
            i++;
        }

        return params;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull List<ProductLookupItem> searches, int bannerId, @Nullable String normalizedNumber,
                        @NonNull OnCompleteListener<ProductLookupResponse> onCompleteListener) {
        try {
            // A null or empty list gets EMPTY at once on the caller's thread, and no request is
            // made.
            if (Utility.isNullOrEmpty(searches)) {
                Logger.w(TAG, "product look up searches array is null or empty!");
                onCompleteListener.onComplete(EMPTY);
                return;
            }

            ProductLookupRemoteService service = ServiceGenerator.createShortService(ProductLookupRemoteService.class);
            Map<String, String> params = parameters(searches, bannerId, normalizedNumber);
            Call<ProductLookupResponse> call = service.execute(PRODUCT_INTEL_API_HOST, params);
            // Registered before enqueue so that a cancel arriving during the start still reaches
            // it.
            calls.add(call);

            call.enqueue(new Callback<ProductLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<ProductLookupResponse> call, @NonNull Throwable t) {
                    calls.remove(call);
                    // A cancelled call ends here without notifying the listener, so a cancel means
                    // no callback at all.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    onCompleteListener.onComplete(new ProductLookupResponse(t));
                }

                @Override
                public void onResponse(@NonNull Call<ProductLookupResponse> call, @NonNull Response<ProductLookupResponse> response) {
                    calls.remove(call);
                    try {
                        if (response.isSuccessful()) {
                            ProductLookupResponse productResponse = response.body();
                            // A 2xx reply with no body becomes EMPTY, so the listener never
                            // receives null.
                            onCompleteListener.onComplete(productResponse == null ? EMPTY : productResponse);
                        } else {
                            // A non-2xx reply becomes a response whose throwable holds the error
                            // body's message.
                            String error = ServiceUtils.errorMessage(response.errorBody());
                            Logger.e(TAG, error);
                            onCompleteListener.onComplete(new ProductLookupResponse(new Throwable(error)));
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        onCompleteListener.onComplete(new ProductLookupResponse(e));
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the service, the params or the call reach the listener as a
            // response carrying the exception.
            Logger.e(TAG, e.toString());
            onCompleteListener.onComplete(new ProductLookupResponse(e));
        }
    }

    @NonNull
    @Override
    public ProductLookupResponse execute(@NonNull List<ProductLookupItem> searches, int bannerId, @Nullable String normalizedNumber) {
        try {
            if (Utility.isNullOrEmpty(searches)) {
                Logger.e(TAG, "product look up searches array is null or empty!");
                return EMPTY;
            }

            Map<String, String> params = parameters(searches, bannerId, normalizedNumber);

            ProductLookupRemoteService service = ServiceGenerator.createShortService(ProductLookupRemoteService.class);
            Call<ProductLookupResponse> call = service.execute(PRODUCT_INTEL_API_HOST, params);
            calls.add(call);

            Response<ProductLookupResponse> response;
            try {
                // Blocks the calling thread. The finally removes the call from the list even when
                // execute throws.
                response = call.execute();
            } finally {
                calls.remove(call);
            }

            if (response.isSuccessful()) {
                ProductLookupResponse productResponse = response.body();
                return productResponse == null ? EMPTY : productResponse;
            }
            Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
            // HTTP errors and exceptions both return EMPTY with no throwable; only the log records
            // the cause.
            return EMPTY;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return EMPTY;
        }
    }
}
