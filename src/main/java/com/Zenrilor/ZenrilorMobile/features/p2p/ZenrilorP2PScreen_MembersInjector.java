/*
 * Injects the P2P screen with the same five dependency types the onboarding activity uses,
 * including the tracking context from the onboarding utils package. A caller passes five providers
 * to create. injectMembers then calls get on each provider and writes the results through the
 * static setters. The setters are public and static, so a single field can be set without the
 * injector.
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
 * Sets the five injected fields of a ZenrilorP2PScreen. It uses the same dependencies as the
 * onboarding activity injector but fills them in its own order.
 */
public final class ZenrilorP2PScreen_MembersInjector implements MembersInjector<ZenrilorP2PScreen> {
  /**
   * The constructor, create and injectMembers all list the tracking context first. The static
   * setters below are sorted by field name instead, so their order says nothing about injection
   * order.
   */
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * The providers are only stored, and none is called until injectMembers. Building the injector
   * therefore creates no DataManager, EnrollmentApi or other dependency.
   */
  public ZenrilorP2PScreen_MembersInjector(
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

  public static MembersInjector<ZenrilorP2PScreen> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
      return new ZenrilorP2PScreen_MembersInjector(onboardingTrackingContextProvider, eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider, enrollmentApiProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes the enrollmentApi field that the annotation names, directly and without a null check.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PScreen instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorP2PScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorP2PScreen instance, OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * The tracking context goes in first and the enrollment API last. If a get call throws, the
   * fields before it are already written and those after it stay unset. For example, a failure in
   * the data manager provider leaves the tracking context and event tracking set, but feature
   * availability and the enrollment API not.
   */
  @Override
  public void injectMembers(ZenrilorP2PScreen instance) {
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }
}
