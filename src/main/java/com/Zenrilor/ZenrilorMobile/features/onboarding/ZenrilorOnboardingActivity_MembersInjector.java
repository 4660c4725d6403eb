/*
 * Fills the dependency fields of the onboarding activity for Dagger. A caller passes five
 * providers to create or the constructor, then calls injectMembers on each activity instance. That
 * method takes one value from each provider and hands it to the static setter for the matching
 * field. The static setters are public, so a single field can also be set without any provider.
 * The injector keeps no state beyond the providers it was given.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding;

import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the five injected fields of a ZenrilorOnboardingActivity from their providers. Each
 * injection asks the providers again rather than reusing stored values.
 */
public final class ZenrilorOnboardingActivity_MembersInjector implements MembersInjector<ZenrilorOnboardingActivity> {
  /**
   * Whether two injected activities share one DataManager is decided by this provider, not by the
   * injector.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * The providers are only stored here, never called, so no dependency is built until
   * injectMembers runs. A null provider is only noticed then, as a NullPointerException on get.
   */
  public ZenrilorOnboardingActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
  }

  /**
   * Takes the same argument order as the constructor and forwards it unchanged. Each parameter has
   * a distinct Provider type, so swapped arguments fail to compile rather than mixing up fields.
   */
  public static MembersInjector<ZenrilorOnboardingActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
      return new ZenrilorOnboardingActivity_MembersInjector(dataManagerProvider, enrollmentApiProvider, featureAvailabilityProvider, eventTrackingProvider, onboardingTrackingContextProvider);
  }

  /**
   * The annotation names the activity field this setter writes. Because the setter assigns the
   * field directly, that field cannot be private. The value is stored as given, null included,
   * with no check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingActivity.dataManager")
  public static void injectDataManager(ZenrilorOnboardingActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingActivity.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorOnboardingActivity instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingActivity.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorOnboardingActivity instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingActivity.eventTracking")
  public static void injectEventTracking(ZenrilorOnboardingActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.onboarding.ZenrilorOnboardingActivity.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorOnboardingActivity instance, OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * Fields are set one at a time: data manager, enrollment API, feature availability, event
   * tracking, tracking context. If a provider's get throws, the fields before it keep their new
   * values and the rest stay as they were, so the activity ends up partly injected.
   */
  @Override
  public void injectMembers(ZenrilorOnboardingActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
  }
}
