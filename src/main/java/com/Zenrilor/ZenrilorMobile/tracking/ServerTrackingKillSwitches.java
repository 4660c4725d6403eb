/*
 * Answers the tracking layer's suppression questions from server-provided config: endpoint and
 * event names are checked against kill-switch lists held by DataManager, AB tests by whether they
 * are running, and features by their ad-feature tracking flag. Nothing is cached here; each call
 * reads the current values, so new config applies on the next check.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.Reusable;

import javax.inject.Inject;

/**
 * Implementation of the tracking kill switches that uses the server-provided config signals
 */
@Reusable
public class ServerTrackingKillSwitches implements TrackingEventKillSwitches, TrackingEndpointKillSwitches {

    private DataManager dataManager;
    private FeatureAvailability featureAvailability;

    @Inject
    public ServerTrackingKillSwitches(
        DataManager dataManager,
        FeatureAvailability featureAvailability) {
        this.dataManager = dataManager;
        this.featureAvailability = featureAvailability;
    }

    @Override
    public boolean isEndpointSuppressed(@NonNull String endpointName) {
        // A null list suppresses nothing; the getter is read twice, once for the null check and
        // once for the lookup, and the same holds for the event list below.
        return dataManager.getTrackingEndpointKillSwitches() != null &&
            dataManager.getTrackingEndpointKillSwitches().contains(endpointName);
    }

    @Override
    public boolean isEventSuppressed(@NonNull String eventName) {
        return dataManager.getEventTrackingKillSwitches() != null &&
            dataManager.getEventTrackingKillSwitches().contains(eventName);
    }

    @Override
    public boolean shouldRunTrackingForABTest(@NonNull String testName) {
        return dataManager.testIsRunning(testName);
    }

    @Override
    public boolean shouldRunTrackingForFeature(@NonNull String featureName) {
        return featureAvailability.getAdFeature(featureName).getTrackingEnabled();
    }
}
