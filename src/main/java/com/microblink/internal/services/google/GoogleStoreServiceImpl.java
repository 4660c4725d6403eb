/*
 * Looks up stores through the Google Places text search endpoint. The search text is a formatted
 * phone number, a free-text query or a street/city/state address, and each is sent with a
 * parameter map built from location and radius. The three enqueue methods run the request
 * asynchronously and report through an OnCompleteListener, while the three execute methods block
 * and return the result. Every Retrofit call created is appended to one shared list, so cancel()
 * can stop all of them. Errors are logged and, apart from the cases noted at the callbacks, turned
 * into the shared EMPTY response rather than null or a thrown exception.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.merchant.AddressSearchRequest;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleStoreServiceImpl implements GoogleStoreService {
    /**
     * Handed to every caller whenever no real response is available, so results from different
     * failed lookups are the very same object.
     */
    private static final GoogleLookupResponse EMPTY = new GoogleLookupResponse();
    /**
     * Passed as the first argument of every lookUpStore call, so all six request methods hit this
     * one endpoint.
     */
    private static final String LOOKUP_STORE_HOST_API = "https://maps.googleapis.com/maps/api/place/textsearch/json";

    /**
     * Turns the request's raw phone number into search text; only enqueue and execute use it, not
     * the query or address paths.
     */
    private final PhoneNumberFormatter formatter;
    /**
     * Written by every request method and iterated by cancel(); the copy-on-write list lets one
     * thread add calls while another cancels without a ConcurrentModificationException.
     */
    private final List<Call<?>> calls;

    /**
     * Default construction uses GooglePhoneNumberFormatter for the phone-number lookups.
     */
    public GoogleStoreServiceImpl() {
        this(new GooglePhoneNumberFormatter());
    }

    private GoogleStoreServiceImpl(@NonNull PhoneNumberFormatter formatter) {
        this.calls = new CopyOnWriteArrayList<>();
        this.formatter = formatter;
    }

    @Override
    public void cancel() {
        // Cancels the calls collected so far; an async call cancelled this way reaches onFailure
        // with isCanceled() true, and a blocking execute throws into its catch.
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request,
                        @NonNull OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // The formatted number becomes the search text, so a phone lookup is sent as a text
            // query like the others.
            final String formattedNumber = formatter.format(request.phoneNumber());
            final String key = request.apiKey();

            // Builds the call from the endpoint URL, the formatted number, the API key and a map
            // derived from the request's location and radius, on a service proxy created for this
            // request.
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, formattedNumber, key,
                            GoogleServiceUtils.createQueryMap(request.location(), request.radius()));
            // Registered before enqueueing so cancel() can reach the call while it is in flight.
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call,
                                      @NonNull Throwable t) {
                    // A cancelled call produces no listener callback at all, so a caller that
                    // cancels must not wait for one.
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    // Network and conversion failures reach the listener as EMPTY, never as null.
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            final GoogleLookupResponse resp = response.body();
                            // A 2xx reply with no body is also mapped to EMPTY.
                            listener.onComplete(resp != null ? resp : EMPTY);
                        } else {
                            // For a non-2xx reply the error body is logged through
                            // ServiceGenerator, and the listener still gets EMPTY.
                            Timberland.e(ServiceGenerator.getInstance()
                                    .errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            // Anything thrown while building or enqueueing the call is reported with EMPTY on the
            // calling thread, before this method returns.
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public void enqueueQuery(@NonNull GoogleQueryRequest request,
                             @NonNull OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // The query is used as-is as the search text, without phone formatting.
            final String query = request.query();
            final Map<String, String> params = GoogleServiceUtils.
                    createQueryMap(request.location(), request.radius());
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, query, request.apiKey(), params);
            calls.add(call);
            // Callback handling matches enqueue: cancellation is silent, while failures and
            // non-2xx replies give EMPTY.
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call,
                                      @NonNull Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            final GoogleLookupResponse resp = response.body();
                            listener.onComplete(resp != null ? resp : EMPTY);
                        } else {
                            Timberland.e(ServiceGenerator.getInstance()
                                    .errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public void enqueueStoreByAddress(@NonNull AddressSearchRequest request,
                                      @NonNull OnCompleteListener<GoogleLookupResponse> listener) {
        try {
            // Street, city and state are joined into one address string by GoogleServiceUtils and
            // sent as the search text.
            final String address = GoogleServiceUtils
                    .concatAddress(request.street(), request.city(), request.state());
            final Map<String, String> params = GoogleServiceUtils.
                    createQueryMap(request.location(), request.radius());
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, address, request.apiKey(), params);
            calls.add(call);
            call.enqueue(new Callback<GoogleLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<GoogleLookupResponse> call,
                                      @NonNull Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<GoogleLookupResponse> call,
                                       @NonNull Response<GoogleLookupResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            final GoogleLookupResponse resp = response.body();
                            listener.onComplete(resp != null ? resp : EMPTY);
                        } else {
                            Timberland.e(ServiceGenerator.getInstance()
                                    .errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @NonNull
    @Override
    @WorkerThread
    public GoogleLookupResponse execute(@NonNull StoreLookupRequest request) {
        try {
            final String key = request.apiKey();
            final String formattedNumber = formatter.format(request.phoneNumber());
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, formattedNumber, key,
                            GoogleServiceUtils
                                    .createQueryMap(request.location(), request.radius()));
            // Listed so that cancel() from another thread can abort the blocking execute below,
            // which then throws into the catch.
            calls.add(call);
            final Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final GoogleLookupResponse resp = response.body();
                return resp != null ? resp : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            // Any exception, including cancellation or I/O failure, yields EMPTY instead of
            // propagating.
            Timberland.e(e);
            return EMPTY;
        }
    }

    /**
     * Blocking address lookup; here the non-2xx path falls through to the final return, giving the
     * same EMPTY result as execute.
     */
    @NonNull
    @Override
    @WorkerThread
    public GoogleLookupResponse executeLookupStoreByAddress(@NonNull AddressSearchRequest request) {
        try {
            final String address = GoogleServiceUtils
                    .concatAddress(request.street(), request.city(), request.state());
            final Map<String, String> params = GoogleServiceUtils.
                    createQueryMap(request.location(), request.radius());
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, address, request.apiKey(), params);
            calls.add(call);
            final Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final GoogleLookupResponse resp = response.body();
                return resp != null ? resp : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        // Reached after a non-2xx reply or any caught exception.
        return EMPTY;
    }

    /**
     * Blocking free-text lookup with the same flow as executeLookupStoreByAddress.
     */
    @NonNull
    @Override
    @WorkerThread
    public GoogleLookupResponse executeQuery(@NonNull GoogleQueryRequest request) {
        try {
            final String key = request.apiKey();
            final String query = request.query();
            final Call<GoogleLookupResponse> call = ServiceGenerator.getInstance()
                    .createShortService(GoogleRemoteService.class)
                    .lookUpStore(LOOKUP_STORE_HOST_API, query, key,
                            GoogleServiceUtils
                                    .createQueryMap(request.location(), request.radius()));
            calls.add(call);
            final Response<GoogleLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final GoogleLookupResponse resp = response.body();
                return resp != null ? resp : EMPTY;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return EMPTY;
    }
}
