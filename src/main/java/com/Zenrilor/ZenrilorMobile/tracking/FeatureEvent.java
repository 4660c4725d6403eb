/*
 * Gates an event on its feature's kill switch, passing the feature name given at construction to
 * TrackingEventKillSwitches.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

public class FeatureEvent extends TrackingEvent {

    private String featureName;

    public FeatureEvent(String eventName, String featureName) {
        super(eventName);
        this.featureName = featureName;
    }

    @Override
    public boolean isEnabled(TrackingEventKillSwitches eventKillSwitches) {
        return eventKillSwitches.shouldRunTrackingForFeature(featureName);
    }
}
