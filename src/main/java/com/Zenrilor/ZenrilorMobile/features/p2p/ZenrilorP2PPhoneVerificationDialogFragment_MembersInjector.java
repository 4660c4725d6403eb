/*
 * Sets five dependencies on a ZenrilorP2PPhoneVerificationDialogFragment: coreApi, enrollmentApi,
 * eventTracking, onboardingTrackingContext and networkStatus. create builds an injector that keeps
 * the five providers. injectMembers asks each provider for one value in that order and passes it
 * to a static setter, and each setter writes one field. The setters read no injector state, so
 * they can also be called on their own with any value.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Injects five dependencies into ZenrilorP2PPhoneVerificationDialogFragment. It is the only
 * injector here that takes CoreApi, EnrollmentApi and NetworkStatusProvider.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PPhoneVerificationDialogFragment> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Holds a Provider of NetworkStatusProvider. Its get() yields the object stored in the
   * fragment's networkStatus field, and that get() is the last of the five calls per injection.
   */
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  /**
   * Arguments arrive in the order create takes them, which is also the order injectMembers uses
   * them. Nothing is validated here, so a null provider surfaces only when its get() is called.
   */
  private ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector(
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  public static MembersInjector<ZenrilorP2PPhoneVerificationDialogFragment> create(
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    return new ZenrilorP2PPhoneVerificationDialogFragment_MembersInjector(coreApiProvider, enrollmentApiProvider, eventTrackingProvider, onboardingTrackingContextProvider, networkStatusProvider);
  }

  /**
   * Makes five get() calls per invocation, one per provider, and writes each result before asking
   * the next provider. If eventTrackingProvider.get() throws, coreApi and enrollmentApi are
   * already set on the fragment and the last two fields keep their old values. Injecting the same
   * fragment twice overwrites all five fields with fresh results.
   */
  @Override
  public void injectMembers(ZenrilorP2PPhoneVerificationDialogFragment instance) {
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * Stores the value as it is, null included. The annotation gives the full name of the field this
   * method writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment.coreApi")
  public static void injectCoreApi(ZenrilorP2PPhoneVerificationDialogFragment instance,
      CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PPhoneVerificationDialogFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PPhoneVerificationDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(
      ZenrilorP2PPhoneVerificationDialogFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * The field and method are named networkStatus while the type is NetworkStatusProvider. The
   * setter assigns the object passed in, not a Provider wrapper around it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PPhoneVerificationDialogFragment.networkStatus")
  public static void injectNetworkStatus(ZenrilorP2PPhoneVerificationDialogFragment instance,
      NetworkStatusProvider networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
