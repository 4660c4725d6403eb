/*
 * Forwards location lookups for an IP address to a LocationLookupService, either blocking through
 * executeLocationLookup or asynchronously through fetchLocation, which passes the service's
 * completion value on to a Listener.
 */
package com.microblink.internal.services.ip;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public class LocationLookupRepository {

    public interface Listener {
        void onLocationChange(@NonNull LocationResult result);
    }

    private static final String TAG = "LocationLookupRepository";

    private final LocationLookupService service;

    public LocationLookupRepository(@NonNull LocationLookupService service) {
        this.service = service;
    }

    public LocationResult executeLocationLookup(@NonNull String ip) {
        return service.execute(ip);
    }

    /**
     * The listener is called on whichever thread the service uses to call onComplete.
     */
    public void fetchLocation(final String ip, final Listener listener) {
        service.enqueue(ip, new OnCompleteListener<LocationResult>() {
            @Override
            public void onComplete(@NonNull LocationResult value) {
                listener.onLocationChange(value);
            }
        });
    }
}
