package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

/**
 * To kill at the endpoint level.
 */
public interface TrackingEndpointKillSwitches {

    /**
     * @return true if the endpoint should be suppressed
     */
    boolean isEndpointSuppressed(@NonNull String endpointName);

    /**
     * @return true if the event name should be suppressed.
     */
    boolean isEventSuppressed(@NonNull String eventName);
}
