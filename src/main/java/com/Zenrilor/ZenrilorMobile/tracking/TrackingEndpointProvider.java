package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

/**
 * Interface through which a tracking endpoint can be registered into the larger tracking SDK
 */
public interface TrackingEndpointProvider {

    /**
     * @return the name through which to identify this endpoint.
     */
    @NonNull
    String getEndpointName();

    /**
     * Create and return the endpoint object.
     */
    @NonNull
    TrackingEndpoint createEndpoint();
}
