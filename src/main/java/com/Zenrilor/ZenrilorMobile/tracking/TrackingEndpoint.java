package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Interface through which tracking events should be submitted.
 */
public interface TrackingEndpoint {

    /**
     * Log an event associated with a set of optional parameters.
     */
    void logEvent(@NonNull String eventName, @Nullable Map<String, Object> parameters);

    /**
     * Submit events.
     */
    void submitEvents();

    /**
     * Clear the user data.
     */
    void clearUserData();

    /**
     * Update the user's ID.
     */
    void updateUserId(@NonNull Long personId);
}
