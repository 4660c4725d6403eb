/*
 * Sends promotion validation, audience search and debug-log requests through Retrofit services
 * created by ServiceGenerator. promotions builds its form fields from a PromotionQuery and sends
 * the query's slugs alongside them. It returns a Promotions filled with status code, id, sent
 * fields, raw body and duration, which debug can later post together with its request map. Every
 * call blocks, and each method reports failure through its return value instead of throwing
 * Exceptions.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.LatLng;
import com.microblink.core.Timberland;
import com.microblink.core.api.PvpApi;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.SurveyResponseMapper;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Implementation of local promotion service
 */
public final class PromotionServiceImpl implements PromotionService {

    public SurveyResponseMapper mapper = new SurveyResponseMapper();

    @NonNull
    @Override
    public String debug(final int statusCode, @Nullable final Map<String, String> requests, @NonNull final Promotions promotions, @Nullable final String receiptId, final long duration) {
        // Success returns fixed confirmation text, a non-2xx reply returns the error body message,
        // and any exception returns its toString().
        try {
            final Map<String, String> parameters = new LinkedHashMap<>();
            parameters.put("debugger", String.valueOf(true));
            parameters.put("source", "android");
            if (!StringUtils.isNullOrEmpty(receiptId)) {
                parameters.put("blink_receipt_id", receiptId);
            }
            parameters.put("status_code", String.valueOf(statusCode));
            parameters.put("duration", String.valueOf(duration));
            String requestParams = null;
            // The sent fields are serialized to JSON; for a null or empty map, placeholder text is
            // sent as the request instead.
            if (!CollectionUtils.isNullOrEmpty(requests)) {
                requestParams = SerializationUtils.gson.toJson(requests);
            }
            parameters.put("request", StringUtils.isNullOrEmpty(requestParams) ? "no requests found!" : requestParams);
            // Only the raw body stored on the Promotions is logged, so a Promotions without raw
            // sends the no-response placeholder.
            final String responseParams = promotions.raw();
            parameters.put("response", StringUtils.isNullOrEmpty(responseParams) ? "no response found!" : responseParams);
            final PvpApi debugApi = ServiceGenerator.getInstance().createService(PvpApi.class);
            final Response<String> debugResponse = debugApi.debugLogs("https://licensing.vendor.example/api/debugs/pvp_logs", parameters).execute();
            return debugResponse.isSuccessful() ? "promotion logs successful!" : ServiceGenerator.getInstance().errorMessage(debugResponse.errorBody());
        } catch (Exception e) {
            Timberland.e(e);
            return e.toString();
        }
    }

    @Override
    @WorkerThread
    @Nullable
    public Promotions promotions(@NonNull final String id, @NonNull final PromotionQuery queries) {
        try {
            // parameters() is taken once, and the same map is both sent and attached through
            // fields(), so the result records exactly what was posted.
            final Map<String, String> parameters = queries.parameters();
            final PvpApi api = ServiceGenerator.getInstance().createService(PvpApi.class);
            final Response<String> response = api.validateReceipt("https://pvp-api.vendor.example/api/v2/promotions/validate_receipt", parameters, queries.slugs()).execute();
            final int statusCode = response.code();
            final long duration = ServiceGenerator.getInstance().duration(response.raw());
            // check if request was successful
            if (response.isSuccessful()) {
                final String result = response.body();
                if (!StringUtils.isNullOrEmpty(result)) {
                    // Gson fills the serialized fields; the transient metadata is excluded from
                    // the JSON mapping and is set afterwards through the fluent setters.
                    return SerializationUtils.gson.fromJson(result, Promotions.class).code(statusCode).id(id).raw(result).fields(parameters).duration(duration);
                } else {
                    // empty response body
                    return new Promotions().code(statusCode).id(id).fields(parameters).raw("unable to decode raw body").message(ServiceGenerator.getInstance().errorMessage(response.errorBody())).duration(duration);
                }
            } else {
                // On a non-2xx status the result has no raw body, only the code, fields, id,
                // duration and error body message.
                return new Promotions().code(statusCode).fields(parameters).id(id).duration(duration).message(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
            // Unlike the HTTP error cases, an exception yields null, so callers must handle a null
            // Promotions.
            return null;
        }
    }

    @WorkerThread
    @Nullable
    @Override
    public SearchByAudienceUser search(@Nullable final String deviceId, @Nullable final LatLng center) {
        try {
            // Without a center, both coordinates stay null and are passed as null to
            // searchByAudienceUser.
            Double lat = null;
            Double lon = null;
            if (center != null) {
                lat = center.latitude;
                lon = center.longitude;
            }
            final PvpApi api = ServiceGenerator.getInstance().createService(PvpApi.class);
            final Response<SearchByAudienceUser> response = api.searchByAudienceUser("https://pvp-api.vendor.example/api/v2/promotions/search_by_audience_user", deviceId, lat, lon).execute();
            // Only a successful response returns its body; an error response is logged, and it and
            // any exception fall through to return null.
            if (response.isSuccessful()) {
                // worked as expected
                return response.body();
            } else {
                // something went wrong
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

}
