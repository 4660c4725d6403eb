/*
 * Supplies the event tracker and the Prefs_ object to an existing ReviewPromptDialogFragment.
 * injectMembers reads both providers given to create and assigns each value through its static
 * method, which can also be called on its own.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReviewPromptDialogFragment_MembersInjector implements MembersInjector<ReviewPromptDialogFragment> {
    private final Provider<EventTracking> eventTrackingProvider;

    private final Provider<Prefs_> prefs_Provider;

    /**
     * Reachable only through create. The providers are kept for later and not called here.
     */
    private ReviewPromptDialogFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
            Provider<Prefs_> prefs_Provider) {
        this.eventTrackingProvider = eventTrackingProvider;
        this.prefs_Provider = prefs_Provider;
    }

    public static MembersInjector<ReviewPromptDialogFragment> create(
            Provider<EventTracking> eventTrackingProvider, Provider<Prefs_> prefs_Provider) {
        return new ReviewPromptDialogFragment_MembersInjector(eventTrackingProvider, prefs_Provider);
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment.eventTracking")
    public static void injectEventTracking(ReviewPromptDialogFragment instance,
            EventTracking eventTracking) {
        instance.eventTracking = eventTracking;
    }

    /**
     * Assigns the prefs_ field directly, so that field must stay visible from this package. A null
     * Prefs_ is stored without a check.
     */
    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptDialogFragment.prefs_")
    public static void injectPrefs_(ReviewPromptDialogFragment instance, Prefs_ prefs_) {
        instance.prefs_ = prefs_;
    }

    /**
     * eventTracking is set before prefs_. If the first provider throws, prefs_ is not touched.
     */
    @Override
    public void injectMembers(ReviewPromptDialogFragment instance) {
        injectEventTracking(instance, eventTrackingProvider.get());
        injectPrefs_(instance, prefs_Provider.get());
    }
}
