package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

/**
 * Allows for removing some events from analytics tracking based on simple flags.
 */
public interface TrackingEventKillSwitches {

    /**
     * @param testName the name of the AB test
     * @return whether the ab test should be used for some event tracking
     */
    boolean shouldRunTrackingForABTest(@NonNull String testName);

    /**
     * @param featureName the name of the AB feature
     * @return whether the ab feature should be used for some event tracking
     */
    boolean shouldRunTrackingForFeature(@NonNull String featureName);
}
