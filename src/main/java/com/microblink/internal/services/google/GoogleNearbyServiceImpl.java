/*
 * Queries a nearby-places search endpoint through a Retrofit service for a location, returning
 * NearbySearchResults either to a listener (enqueue) or directly (execute). Both paths build the
 * same query from flattened coordinates, the request's API key, a radius only when positive, and
 * optional rank and type options. Every call made is recorded in a list, so cancel can stop all of
 * them at once. Failures are logged and reported as a shared empty result instead of null, except
 * that a cancelled asynchronous call reports nothing at all.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GoogleNearbyServiceImpl implements GoogleNearbyService  {

    private static final String LOOKUP_NEARBY_HOST_API =
            "https://maps.googleapis.com/maps/api/place/nearbysearch/json";

    /**
     * One instance is returned for every empty or failed outcome, so callers cannot tell a missing
     * body from an HTTP error or a network failure.
     */
    private static final NearbySearchResults EMPTY = new NearbySearchResults();

    /**
     * Holds every call made by this instance; entries are not removed after they complete.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    @Override
    public void cancel() {
        ServiceUtils.cancel(calls);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest location,
                        @NonNull OnCompleteListener<NearbySearchResults> onCompleteListener) {
        try {
            String locationQuery = GoogleServiceUtils.flattenLocationResultCoordinates(location.location());
            String apiKey = location.apiKey();
            // A radius of zero or less becomes null; for example, radius 0 passes null while
            // radius 50 passes 50.
            Integer radius = location.radius() > 0 ? location.radius() : null;

            Map<String, String> options = new HashMap<>();
            // Options are added only when non-empty, so a request with neither rank nor type
            // passes an empty map.
            if (!StringUtils.isNullOrEmpty(location.rank())) {
                options.put("rankby", location.rank());
            }
            if (!StringUtils.isNullOrEmpty(location.type())) {
                options.put("type", location.type());
            }
            final Call<NearbySearchResults> call = ServiceGenerator.getInstance()
                    .createService(GoogleRemoteService.class)
                    .lookupByLocation(LOOKUP_NEARBY_HOST_API, apiKey, locationQuery, radius, options);
            // Registered before enqueueing so that a cancel issued while the call is in flight can
            // reach it.
            calls.add(call);

            call.enqueue(new Callback<NearbySearchResults>() {
                @Override
                public void onResponse(@NonNull Call<NearbySearchResults> call,
                                       @NonNull Response<NearbySearchResults> response) {
                    if (response.isSuccessful()) {
                        try {
                            NearbySearchResults results = response.body();
                            onCompleteListener.onComplete(results == null ? EMPTY : results);
                            return;
                        } catch (Exception e) {
                            // If the listener itself throws here, the error is logged and the
                            // listener is not called again.
                            Timberland.e(e);
                            return;
                        }
                    } else {
                        // An unsuccessful status logs the parsed error body and then falls through
                        // to deliver EMPTY below.
                        Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                    }
                    onCompleteListener.onComplete(EMPTY);
                }

                @Override
                public void onFailure(@NonNull Call<NearbySearchResults> call, @NonNull Throwable t) {
                    // A cancelled call leaves the listener uncalled, so anything waiting on it
                    // after cancel gets no callback.
                    if (call.isCanceled()) {
                        return;
                    }

                    Timberland.e(t);
                    onCompleteListener.onComplete(EMPTY);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the call report EMPTY synchronously
            // on the caller's thread, before any network work.
            Timberland.e(e);
            onCompleteListener.onComplete(EMPTY);
        }
    }

    @NonNull
    @WorkerThread

    @Override
    public NearbySearchResults execute(@NonNull StoreLookupRequest location) {
        try {
            String locationQuery = GoogleServiceUtils.flattenLocationResultCoordinates(location.location());
            String apiKey = location.apiKey();
            Integer radius = location.radius() > 0 ? location.radius() : null;

            Map<String, String> options = new HashMap<>();
            if (!StringUtils.isNullOrEmpty(location.rank())) {
                options.put("rankby", location.rank());
            }
            if (!StringUtils.isNullOrEmpty(location.type())) {
                options.put("type", location.type());
            }

            final Call<NearbySearchResults> call = ServiceGenerator.getInstance()
                    .createService(GoogleRemoteService.class)
                    .lookupByLocation(LOOKUP_NEARBY_HOST_API, apiKey, locationQuery, radius, options);
            calls.add(call);

            final Response<NearbySearchResults> response = call.execute();
            if (response.isSuccessful()) {
                NearbySearchResults results = response.body();
                return results == null ? EMPTY : results;
            } else {
                Timberland.e(ServiceGenerator.getInstance().errorMessage(response.errorBody()));
                return EMPTY;
            }
        } catch (IOException e) {
            // Only IOException is caught here; any other exception from building or running the
            // call propagates to the caller.
            Timberland.e(e);
            return EMPTY;
        }
    }
}
