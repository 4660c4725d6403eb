package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

/**
 * Source of empty events keyed by name; callers add the parameters themselves.
 */
public interface TrackingContext {

    /**
     * Return an object which is an empty tracking event for the given event name.
     */
    TrackingEvent buildEvent(@NonNull String eventName);
}
