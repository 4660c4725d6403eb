/*
 * Fills the five dependency fields of the P2P settings fragment. The injector holds one provider
 * per field. injectMembers reads each provider once per call and routes the value through the
 * matching public static setter, which writes the fragment's field. The dependency types are those
 * of the P2P screen, with the tracking context taken from the onboarding utils package.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.onboarding.utils.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the five injected fields of a ZenrilorP2PSettingsFragment, in the same order as the P2P
 * screen injector.
 */
public final class ZenrilorP2PSettingsFragment_MembersInjector implements MembersInjector<ZenrilorP2PSettingsFragment> {
  /**
   * The fields keep providers, not values, so a single injector can serve many fragments. Each
   * fragment gets whatever the providers return at injection time.
   */
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Parameter order is tracking context, event tracking, data manager, feature availability, then
   * enrollment API. create forwards its arguments in exactly this order.
   */
  public ZenrilorP2PSettingsFragment_MembersInjector(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  public static MembersInjector<ZenrilorP2PSettingsFragment> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
      return new ZenrilorP2PSettingsFragment_MembersInjector(onboardingTrackingContextProvider, eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider, enrollmentApiProvider);
  }

  /**
   * The setters are listed by field name, not by injection order. Each assigns its argument
   * directly, null included, so the target field has to be reachable from this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PSettingsFragment.dataManager")
  public static void injectDataManager(ZenrilorP2PSettingsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PSettingsFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PSettingsFragment instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PSettingsFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PSettingsFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PSettingsFragment.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorP2PSettingsFragment instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PSettingsFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorP2PSettingsFragment instance, OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * Five get calls run in a fixed order. A throwing provider leaves the fragment partly filled,
   * with only the earlier fields set. Running injectMembers again on the same fragment replaces
   * every field with a new get result.
   */
  @Override
  public void injectMembers(ZenrilorP2PSettingsFragment instance) {
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }
}
