/*
 * Tags a tracking event with one A/B test: the constructor fixes the case "a" or "b" from
 * DataManager and adds platform and test attributes. Whether the event is logged is decided by the
 * test's kill switch, unless forceLoggingWithTestCase has been called first.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import androidx.annotation.NonNull;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ABTestEvent extends TrackingEvent {

    public static final String TEST_CASE_A = "a";
    public static final String TEST_CASE_B = "b";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ABTestCase {}

    @NonNull
    private String testName;
    private boolean forceLogging = false;

    public ABTestEvent(@NonNull String eventName, @NonNull DataManager dataManager, @NonNull String testName) {
        super(eventName);
        this.testName = testName;
        // DataManager decides the case, so the same test name in the same state yields the same
        // case.
        final String testCase = dataManager.shouldRunATest(testName) ? TEST_CASE_A : TEST_CASE_B;
        this.attributes.put("platform", "android");
        this.attributes.put("test", testCase);
    }

    /**
     * Overwrites the "test" attribute with any string, not only "a" or "b", and makes isEnabled
     * return true whatever the kill switch says. It returns this so it can be chained onto the
     * constructor.
     */
    @NonNull
    public ABTestEvent forceLoggingWithTestCase(@NonNull String testCase) {
        this.forceLogging = true;
        this.attributes.put("test", testCase);
        return this;
    }

    @Override
    public boolean isEnabled(TrackingEventKillSwitches eventKillSwitches) {
        //The forceLogging flag overrides the kill switch logic
        return this.forceLogging || eventKillSwitches.shouldRunTrackingForABTest(testName);
    }
}
