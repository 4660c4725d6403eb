/*
 * Looks up a store through StoreRemoteService, using the formatted phone number when there is one
 * and otherwise the store number, and always sends the request's banner id. enqueue runs the call
 * asynchronously and reports through the listener, while execute blocks and returns the result.
 * Both give the shared EMPTY response instead of null when there is nothing to look up, the server
 * fails, the body is missing, or an exception is thrown.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.phone.PhoneNumberFormatter;
import com.microblink.internal.services.store.StoreLookUpResponse;
import com.microblink.internal.services.store.StoreRemoteService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreLookUpServiceImpl implements StoresLookupService {
    /**
     * A single instance is returned for every no-result case, so callers can compare against it
     * but must not modify it.
     */
    private final static StoreLookUpResponse EMPTY = new StoreLookUpResponse();
    @NonNull
    private final PhoneNumberFormatter formatter;

    public StoreLookUpServiceImpl() {
        this(new BlinkPhoneNumberFormatter());
    }

    private StoreLookUpServiceImpl(@NonNull PhoneNumberFormatter formatter) {this.formatter = formatter;}

    @Override
    public void cancel() {

    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull OnCompleteListener<StoreLookUpResponse> onComplete) {
        try {
            final String formattedPhoneNumber = formatter.format(request.phoneNumber());
            final int bannerId = request.bannerId();
            final String storeNumber = request.storeNumber();
            final Call<StoreLookUpResponse> call;

            // The phone number wins: a request that has both a phone number and a store number is
            // looked up by phone only, and one with neither makes no network call.
            if (!StringUtils.isNullOrEmpty(formattedPhoneNumber)) {
                StoreRemoteService service = ServiceGenerator.getInstance().createService(StoreRemoteService.class);
                call = service.lookUpStoreByPhoneNumber(formattedPhoneNumber, bannerId);
            } else if (!StringUtils.isNullOrEmpty(storeNumber)) {
                StoreRemoteService service = ServiceGenerator.getInstance().createService(StoreRemoteService.class);
                call = service.lookupStoreByStoreNumber(storeNumber, bannerId);
            } else {
                // Runs synchronously on the caller's thread before enqueue returns.
                onComplete.onComplete(EMPTY);
                return;
            }
            call.enqueue(new Callback<StoreLookUpResponse>() {
                @Override
                public void onFailure(@NonNull Call<StoreLookUpResponse> call, @NonNull Throwable throwable) {
                    // A cancelled call reports nothing to the listener.
                    if (call.isCanceled()) {
                        return;
                    }
                    Timberland.e(throwable);
                    onComplete.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<StoreLookUpResponse> call,
                                       @NonNull Response<StoreLookUpResponse> response) {
                    // This catch also covers the listener. If onComplete throws while handling a
                    // body, it is not called again.
                    try {
                        if (response.isSuccessful()) {
                            final StoreLookUpResponse body = response.body();
                            onComplete.onComplete(body == null ? EMPTY : body);
                        } else {
                            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            onComplete.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                }
            });
        } catch (Exception e) {
            // This covers building and enqueueing the call; if onComplete throws on the
            // early-return path, the exception lands here and the listener is invoked a second
            // time with EMPTY.
            Timberland.e(e);
            onComplete.onComplete(EMPTY);
        }
    }

    /**
     * Chooses the call the same way as enqueue, but call.execute runs the request on the current
     * thread, which is why it is marked as a worker-thread method.
     */
    @NonNull
    @Override
    @WorkerThread
    public StoreLookUpResponse execute(@NonNull StoreLookupRequest request) {
        try {
            final String formattedPhoneNumber = formatter.format(request.phoneNumber());
            final int bannerId = request.bannerId();
            final String storeNumber = request.storeNumber();
            final Call<StoreLookUpResponse> call;

            if (!StringUtils.isNullOrEmpty(formattedPhoneNumber)) {
                StoreRemoteService service = ServiceGenerator.getInstance().createService(StoreRemoteService.class);
                call = service.lookUpStoreByPhoneNumber(formattedPhoneNumber, bannerId);
            } else if (!StringUtils.isNullOrEmpty(storeNumber)) {
                StoreRemoteService service = ServiceGenerator.getInstance().createService(StoreRemoteService.class);
                call = service.lookupStoreByStoreNumber(storeNumber, bannerId);
            } else {
                return EMPTY;
            }
            Response<StoreLookUpResponse> response = call.execute();
            if (response.isSuccessful()) {
                final StoreLookUpResponse body = response.body();
                return body == null ? EMPTY : body;
            }
            // A non-2xx response logs the server's error message and still returns EMPTY rather
            // than throwing.
            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
            return EMPTY;
        } catch (Exception e) {
            Timberland.e(e);
            return EMPTY;
        }
    }
}
