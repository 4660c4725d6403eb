/*
 * Gives an existing SentimentReviewPromptDialogFragment its event tracker and Prefs_ value. create
 * keeps the two providers, and injectMembers calls each one and stores the result through a static
 * setter that writes one field. The two setters need no injector and can set a field by hand.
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
public final class SentimentReviewPromptDialogFragment_MembersInjector implements MembersInjector<SentimentReviewPromptDialogFragment> {
    private final Provider<EventTracking> eventTrackingProvider;

    private final Provider<Prefs_> prefs_Provider;

    /**
     * Private, so create is the only entry point. No provider is queried at construction time.
     */
    private SentimentReviewPromptDialogFragment_MembersInjector(
            Provider<EventTracking> eventTrackingProvider, Provider<Prefs_> prefs_Provider) {
        this.eventTrackingProvider = eventTrackingProvider;
        this.prefs_Provider = prefs_Provider;
    }

    public static MembersInjector<SentimentReviewPromptDialogFragment> create(
            Provider<EventTracking> eventTrackingProvider, Provider<Prefs_> prefs_Provider) {
        return new SentimentReviewPromptDialogFragment_MembersInjector(eventTrackingProvider, prefs_Provider);
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment.eventTracking")
    public static void injectEventTracking(SentimentReviewPromptDialogFragment instance,
            EventTracking eventTracking) {
        instance.eventTracking = eventTracking;
    }

    /**
     * The annotation names the fragment field being written. Because the write is a direct
     * assignment, that field cannot be private to the fragment class.
     */
    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.SentimentReviewPromptDialogFragment.prefs_")
    public static void injectPrefs_(SentimentReviewPromptDialogFragment instance, Prefs_ prefs_) {
        instance.prefs_ = prefs_;
    }

    /**
     * Each call queries both providers anew, with tracking first and prefs second.
     */
    @Override
    public void injectMembers(SentimentReviewPromptDialogFragment instance) {
        injectEventTracking(instance, eventTrackingProvider.get());
        injectPrefs_(instance, prefs_Provider.get());
    }
}
