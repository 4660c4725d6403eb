/*
 * Looks up location data for an IP address through a Retrofit remote service, either
 * asynchronously (enqueue) or blocking (execute), and turns every failure into the shared EMPTY
 * result instead of an exception or null. Each call is added to a thread-safe list while in flight
 * and removed when it finishes, so cancel() can reach calls that are still pending. An
 * asynchronous call that was cancelled ends without notifying the listener; otherwise the listener
 * is called once.
 */
package com.microblink.internal.services.ip;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.ServiceGenerator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LocationServiceImpl implements LocationLookupService {

    /**
     * The same instance is returned or passed on every failure path, and also when a successful
     * response has no body, so callers get it instead of null.
     */
    private static final LocationResult EMPTY;

    private static final String PRO_IP_HOST_API = "https://pro.ip-api.com/json";
    private static final String TAG = "LocationServiceImpl";

    static {
        EMPTY = new LocationResult();
    }

    /**
     * Holds each unfinished call made by enqueue or execute so that cancel() can reach it.
     */
    private List<Call> calls;

    /**
     * CopyOnWriteArrayList lets callback threads remove calls while cancel() walks the list from
     * another thread.
     */
    public LocationServiceImpl() {
        calls = new CopyOnWriteArrayList<>();
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull String ip, @NonNull final OnCompleteListener<LocationResult> listener) {
        try {
            final LocationRemoteService remoteService = ServiceGenerator.createService(LocationRemoteService.class);
            final Call<LocationResult> call = remoteService.locationLookup(PRO_IP_HOST_API, ip);
            // The call is registered before it is enqueued, so a cancel() issued before the
            // response arrives can still reach it.
            calls.add(call);

            call.enqueue(new Callback<LocationResult>() {
                @Override
                public void onFailure(@NonNull Call<LocationResult> call, @NonNull Throwable t) {
                    // The call is removed first on every outcome, so the list holds only calls
                    // still in flight.
                    calls.remove(call);
                    // A call stopped through cancel() is reported as a failure; returning here
                    // keeps cancellation from reaching the listener.
                    if (call.isCanceled()) {
                        return;
                    }

                    Logger.e(TAG, t.toString());
                    listener.onComplete(EMPTY);
                }

                @Override
                public void onResponse(@NonNull Call<LocationResult> call, @NonNull Response<LocationResult> response) {
                    calls.remove(call);
                    if (response.isSuccessful()) {
                        LocationResult result = response.body();
                        // A successful response can still have a null body; EMPTY is passed in
                        // that case.
                        listener.onComplete(result == null ? EMPTY : result);
                    } else {
                        Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                        listener.onComplete(EMPTY);
                    }
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown synchronously here, such as while creating the service or
            // the call, before any callback could run.
            Logger.e(TAG, ex.toString());
            listener.onComplete(EMPTY);
        }
    }

    @Override
    public LocationResult execute(@NonNull String ip) {
        try {
            final LocationRemoteService remoteService = ServiceGenerator.createService(LocationRemoteService.class);

            final Call<LocationResult> call = remoteService.locationLookup(PRO_IP_HOST_API, ip);
            calls.add(call);

            Response<LocationResult> response;
            // The finally removes the call even when execute() throws, for example on an I/O
            // error, before the outer catch turns that into EMPTY.
            try {
                response = call.execute();
            } finally {
                calls.remove(call);
            }
            if (response.isSuccessful()) {
                LocationResult result = response.body();
                return result == null ? EMPTY : result;
            } else {
                Logger.e(TAG, ServiceUtils.errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
            return EMPTY;
        }
    }
}
