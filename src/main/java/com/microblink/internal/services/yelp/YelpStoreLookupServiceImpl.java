/*
 * Looks up businesses on Yelp by phone number. Each request gets a YelpRemoteService from
 * ServiceGenerator.createShortService, formats the phone with the formatter, and sends the API key
 * as a bearer header. It also records the Call so that cancel can stop all calls made by this
 * instance. In both execute and enqueue, any failure (a transport error, a non-successful status,
 * a null body or an exception) is turned into the shared EMPTY response, so neither path hands
 * back null.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.lookup.StoreLookUpService;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YelpStoreLookupServiceImpl implements StoreLookUpService<YelpBusinessLookupResponse> {

    private static final String LOOKUP_STORE_API_HOST = "https://api.yelp.com/v3/businesses/search/phone";
    /**
     * One instance is returned for every failure and empty body, so callers get the same object
     * each time.
     */
    private static final YelpBusinessLookupResponse EMPTY = new YelpBusinessLookupResponse();
    /**
     * Every call made by this instance is added here, so that cancel covers earlier requests as
     * well as the latest.
     */
    private final List<Call<?>> calls = new ArrayList<>();
    private final PhoneNumberFormatter formatter;

    public YelpStoreLookupServiceImpl() {
        this(new YelpPhoneFormatter());
    }

    /**
     * The formatter can only be chosen from inside this class; the public constructor always uses
     * YelpPhoneFormatter.
     */
    private YelpStoreLookupServiceImpl(@NonNull PhoneNumberFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request,
                        @NonNull OnCompleteListener<YelpBusinessLookupResponse> listener) {
        try {
            final YelpRemoteService remoteService = ServiceGenerator.getInstance()
                    .createShortService(YelpRemoteService.class);
            final Call<YelpBusinessLookupResponse> call = remoteService.lookUpStore(LOOKUP_STORE_API_HOST,
                    ServiceUtils.bearer(request.apiKey()), formatter.format(request.phoneNumber()));
            calls.add(call);
            call.enqueue(new Callback<YelpBusinessLookupResponse>() {
                @Override
                public void onFailure(@NonNull Call<YelpBusinessLookupResponse> call, @NonNull Throwable t) {
                    // A cancelled call returns without notifying the listener, so after cancel the
                    // caller gets no completion.
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(t);
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<YelpBusinessLookupResponse> call,
                                       @NonNull Response<YelpBusinessLookupResponse> response) {
                    // An exception from the listener itself is also caught here, and the listener
                    // is not called again.
                    try {
                        if (response.isSuccessful()) {
                            final YelpBusinessLookupResponse storeResults = response.body();
                            // A successful status with no body still gives the listener EMPTY
                            // instead of null.
                            listener.onComplete(storeResults == null ? EMPTY : storeResults);
                        } else {
                            // A non-successful status is logged with the error body and then
                            // reported as EMPTY.
                            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            listener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the call are reported right away on
            // the calling thread with EMPTY.
            Timberland.e(e);
            listener.onComplete(EMPTY);
        }
    }

    @NonNull
    @Override
    @WorkerThread
    public YelpBusinessLookupResponse execute(@NonNull StoreLookupRequest request) {
        // This blocks until the response arrives, so it must not run on the main thread.
        try {
            final YelpRemoteService remoteService = ServiceGenerator.getInstance()
                    .createShortService(YelpRemoteService.class);
            final Call<YelpBusinessLookupResponse> call = remoteService.lookUpStore(LOOKUP_STORE_API_HOST,
                    ServiceUtils.bearer(request.apiKey()), formatter.format(request.phoneNumber()));
            calls.add(call);

            // A network failure or a cancel made while waiting surfaces here as an exception,
            // which the catch below turns into EMPTY.
            final Response<YelpBusinessLookupResponse> response = call.execute();
            if (response.isSuccessful()) {
                final YelpBusinessLookupResponse storeResults = response.body();
                return storeResults == null ? EMPTY : storeResults;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        // This is reached only after an exception was caught and logged.
        return EMPTY;
    }
}
