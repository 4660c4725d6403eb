/*
 * Sets three fields of a ZenrilorP2POnboardingLandingPage instance from javax.inject providers
 * held since construction. Each injectMembers call pulls one value from each provider and hands it
 * to a static setter, and those setters can also be called on their own to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ZenrilorP2POnboardingLandingPage_MembersInjector implements MembersInjector<ZenrilorP2POnboardingLandingPage> {
  /**
   * Providers are kept rather than values, so every injection fetches fresh results from them.
   */
  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  public ZenrilorP2POnboardingLandingPage_MembersInjector(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider) {
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  /**
   * Static factory matching the constructor, so callers can obtain a MembersInjector without
   * naming this class's constructor.
   */
  public static MembersInjector<ZenrilorP2POnboardingLandingPage> create(
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider) {
    return new ZenrilorP2POnboardingLandingPage_MembersInjector(onboardingTrackingContextProvider, eventTrackingProvider, enrollmentApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorP2POnboardingLandingPage instance) {
    // Fields are set in the order tracking context, event tracking, enrollment API; calling this
    // again on the same instance overwrites all three.
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; the plain assignment
   * needs that field to be visible from this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2POnboardingLandingPage.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2POnboardingLandingPage instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2POnboardingLandingPage.eventTracking")
  public static void injectEventTracking(ZenrilorP2POnboardingLandingPage instance,
      EventTracking eventTracking) {
    // Assigns the value exactly as given, with no null check.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2POnboardingLandingPage.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorP2POnboardingLandingPage instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    // Like the other setters, this is static and keeps no state, so it can run without an
    // injector.
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }
}
