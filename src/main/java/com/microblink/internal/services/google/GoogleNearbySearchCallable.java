/*
 * Wraps one store lookup request as a Callable that runs a nearby-places search synchronously on
 * whichever thread calls it. Each call creates a fresh nearby service, so no call state is shared
 * between calls.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.concurrent.Callable;

public class GoogleNearbySearchCallable implements Callable<NearbySearchResults> {

    private final StoreLookupRequest request;

    GoogleNearbySearchCallable(@NonNull StoreLookupRequest request) {
        this.request = request;
    }

    @NonNull
    @Override
    public NearbySearchResults call() {

        GoogleNearbyService nearbyService = new GoogleNearbyServiceImpl();
        return nearbyService.execute(request);
    }

    @NonNull
    @Override
    public String toString() {
        return "GoogleNearbySearchCallable{" +
                "request=" + request +
                '}';
    }
}
