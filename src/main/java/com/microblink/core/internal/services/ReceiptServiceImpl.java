/*
 * Implements the receipt lookups through the Retrofit ReceiptServiceApi on the shared
 * ServiceGenerator's 30-second client. Each call executes synchronously and returns the body on a
 * 2xx response. On an error response it passes the error body text to Timberland.e, and on an
 * exception it passes the exception, returning null in both cases. buildAggregateParams flattens
 * the request list into indexed form keys built by indexedKey, and aggregateResults sends that
 * map.
 */
package com.microblink.core.internal.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.Timberland;
import com.microblink.core.network.ReceiptServiceApi;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * A service for generic receipt related information querying.
 */
public final class ReceiptServiceImpl implements ReceiptService {

    /**
     * Two requests give six entries, ereceipt[0][blink_receipt_id] through
     * ereceipt[1][order_number], and an empty list gives an empty map. HashMap keeps no order and
     * accepts null values from the requests.
     */
    public final Map<String, String> buildAggregateParams(@NonNull List<AggregateRequest> aggregateRequests) {
        final Map<String, String> aggregateRequestsMap = new HashMap<>();
        for (int i = 0; i < aggregateRequests.size(); i++) {
            final AggregateRequest aggregateRequest = aggregateRequests.get(i);

            aggregateRequestsMap.put(indexedKey(i, "blink_receipt_id"), aggregateRequest.blinkReceiptId());
            aggregateRequestsMap.put(indexedKey(i, "merchant_name"), aggregateRequest.merchantName());
            aggregateRequestsMap.put(indexedKey(i, "order_number"), aggregateRequest.orderNumber());
        }
        return aggregateRequestsMap;
    }

    @WorkerThread
    @Override
    public @Nullable List<EReceipt> aggregateResults(@NonNull List<AggregateRequest> aggregateRequests) {
        try {
            final Map<String, String> params = buildAggregateParams(aggregateRequests);
            // execute() blocks the calling thread until the response or a timeout, which is why
            // these methods are marked WorkerThread.
            final Response<List<EReceipt>> response = ServiceGenerator.getInstance()
                    .createService(ReceiptServiceApi.class)
                    .aggregate(params)
                    .execute();
            // For a non-2xx status the body is null and the reason is in errorBody, handled below.
            if (response.isSuccessful()) {
                return response.body();
            }
            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    @WorkerThread
    @Override
    public @Nullable Bitmap frame(@NonNull String frameId) {
        try {
            final Response<ResponseBody> response = ServiceGenerator.getInstance()
                    .createService(ReceiptServiceApi.class)
                    .frame(frameId)
                    .execute();
            if (response.isSuccessful()) {
                // try-with-resources closes the body once decoding finishes. decodeStream returns
                // null when the bytes are not a decodable image, so callers can get null even on
                // success.
                try (ResponseBody body = response.body()) {
                    return BitmapFactory.decodeStream(body.byteStream());
                }
            }
            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    @WorkerThread
    @Override
    public @Nullable ReceiptInfo information(@NonNull String entry) {
        try {
            // The id is appended as an encoded query parameter, and the complete URL string is
            // passed to the API call.
            final Uri.Builder uriBuilder = Uri.parse("https://licensing.service-host.example/api/debugs/blink_receipt_id")
                    .buildUpon()
                    .appendQueryParameter("blink_receipt_id", entry);

            final Response<ReceiptInfo> response = ServiceGenerator.getInstance()
                    .createService(ReceiptServiceApi.class)
                    .information(uriBuilder.toString())
                    .execute();

            if (response.isSuccessful()) {
                return response.body();
            }
            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    public final String indexedKey(int index, @NonNull String key) {
        // Locale.US keeps the index in ASCII digits on any device locale; indexedKey(2,
        // "merchant_name") gives "ereceipt[2][merchant_name]".
        return String.format(Locale.US, "ereceipt[%d][%s]", index, key);
    }
}
