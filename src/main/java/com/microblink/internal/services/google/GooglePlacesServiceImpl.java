/*
 * Fetches place details for a place id from a details endpoint through a Retrofit service, either
 * asynchronously to a listener or synchronously on a worker thread. Each call is recorded so
 * cancel can stop every outstanding request. Failures are logged and turned into a shared empty
 * response, and a cancelled asynchronous call notifies no one.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GooglePlacesServiceImpl implements GooglePlacesService {

    private static final String LOOKUP_PLACE_HOST_API =
            "https://maps.googleapis.com/maps/api/place/details/json";

    /**
     * Shared result for a null body, an unsuccessful status or any caught error, so these paths
     * never hand null to callers.
     */
    private static final GooglePlaceResponse EMPTY = new GooglePlaceResponse();

    /**
     * A copy-on-write list allows calls to be added from several threads while the list is being
     * iterated, without a ConcurrentModificationException.
     */
    private final List<Call<?>> calls = new CopyOnWriteArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull String placeId,
                        @NonNull String apiKey,
                        @NonNull OnCompleteListener<GooglePlaceResponse> onCompleteListener) {
        try {
            final Call<GooglePlaceResponse> call = ServiceGenerator.getInstance()
                    .createService(GoogleRemoteService.class)
                    .lookupByPlaceId(LOOKUP_PLACE_HOST_API, apiKey, placeId);
            // Registered before enqueueing so a later cancel can reach the in-flight call.
            calls.add(call);

            call.enqueue(new Callback<GooglePlaceResponse>() {
                @Override
                public void onResponse(@NonNull Call<GooglePlaceResponse> call, @NonNull Response<GooglePlaceResponse> response) {
                    // If the listener throws on a successful response, the error is logged and the
                    // listener is not called again.
                    try {
                        if (response.isSuccessful()) {
                            GooglePlaceResponse placeResponse = response.body();
                            onCompleteListener.onComplete(placeResponse == null ? EMPTY : placeResponse);
                        } else {
                            Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                            onCompleteListener.onComplete(EMPTY);
                        }
                    } catch (Exception e) {
                        Timberland.e(e);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<GooglePlaceResponse> call, @NonNull Throwable t) {
                    // Cancellation is silent: the listener is not called for a cancelled call.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);
                    onCompleteListener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Exceptions while creating or enqueueing the call report EMPTY synchronously on the
            // caller's thread.
            Timberland.e(e);
            onCompleteListener.onComplete(EMPTY);
        }
    }

    @NonNull
    @WorkerThread
    @Override
    public GooglePlaceResponse execute(@NonNull String placeId, @NonNull String apiKey) {
        try {
            final Call<GooglePlaceResponse> call = ServiceGenerator.getInstance()
                    .createService(GoogleRemoteService.class)
                    .lookupByPlaceId(LOOKUP_PLACE_HOST_API, apiKey, placeId);
            // Registered before executing so that cancel from another thread can reach the
            // blocking call.
            calls.add(call);

            final Response<GooglePlaceResponse> response = call.execute();
            if (response.isSuccessful()) {
                GooglePlaceResponse placeResponse = response.body();
                return placeResponse == null ? EMPTY : placeResponse;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception e) {
            Timberland.e(e);
            return EMPTY;
        }
    }
}
