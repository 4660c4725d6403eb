/*
 * Injects three dependencies into an already built ContactSupportReviewPromptDialogFragment. The
 * providers passed to create are held in fields, and each injectMembers call reads every provider
 * once and assigns the result through a static per-field method. Nothing is cached between calls,
 * so a fragment receives whatever the providers return at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ContactSupportReviewPromptDialogFragment_MembersInjector implements MembersInjector<ContactSupportReviewPromptDialogFragment> {
    private final Provider<EventTracking> eventTrackingProvider;

    private final Provider<FeatureAvailability> featureAvailabilityProvider;

    private final Provider<DataManager> dataManagerProvider;

    /**
     * Private so that instances come only from create. Storing the providers resolves nothing yet.
     */
    private ContactSupportReviewPromptDialogFragment_MembersInjector(
            Provider<EventTracking> eventTrackingProvider,
            Provider<FeatureAvailability> featureAvailabilityProvider,
            Provider<DataManager> dataManagerProvider) {
        this.eventTrackingProvider = eventTrackingProvider;
        this.featureAvailabilityProvider = featureAvailabilityProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Accepts null providers without complaint. The failure appears later as a
     * NullPointerException when injectMembers calls get().
     */
    public static MembersInjector<ContactSupportReviewPromptDialogFragment> create(
            Provider<EventTracking> eventTrackingProvider,
            Provider<FeatureAvailability> featureAvailabilityProvider,
            Provider<DataManager> dataManagerProvider) {
        return new ContactSupportReviewPromptDialogFragment_MembersInjector(eventTrackingProvider, featureAvailabilityProvider, dataManagerProvider);
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment.eventTracking")
    public static void injectEventTracking(ContactSupportReviewPromptDialogFragment instance,
            EventTracking eventTracking) {
        instance.eventTracking = eventTracking;
    }

    /**
     * Sets the field by plain assignment, which requires it to be reachable from this package. A
     * null value is stored as is, while a null instance throws NullPointerException.
     */
    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment.featureAvailability")
    public static void injectFeatureAvailability(
            ContactSupportReviewPromptDialogFragment instance,
            FeatureAvailability featureAvailability) {
        instance.featureAvailability = featureAvailability;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.reviewprompt.ContactSupportReviewPromptDialogFragment.dataManager")
    public static void injectDataManager(ContactSupportReviewPromptDialogFragment instance,
            DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * Runs eventTracking, then featureAvailability, then dataManager. An exception from a provider
     * stops the sequence, so only the fields before it are assigned.
     */
    @Override
    public void injectMembers(ContactSupportReviewPromptDialogFragment instance) {
        injectEventTracking(instance, eventTrackingProvider.get());
        injectFeatureAvailability(instance, featureAvailabilityProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
    }
}
