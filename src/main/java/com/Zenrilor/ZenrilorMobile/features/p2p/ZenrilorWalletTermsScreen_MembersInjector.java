/*
 * Fills six fields of an already-built ZenrilorWalletTermsScreen, using the same flow as the
 * wallet screen injector. create stores one provider per dependency, and each injectMembers call
 * takes one value from each provider and passes it to a static inject method that writes a single
 * field. The six fields are a subset of the wallet screen's, but this injector holds its own
 * providers and shares no state with that one. The screen must exist before injectMembers is
 * called.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the six dependency fields of an already-built ZenrilorWalletTermsScreen by assigning them
 * directly. The target fields must stay non-private and non-final and reachable from this package
 * for these assignments to compile.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletTermsScreen_MembersInjector implements MembersInjector<ZenrilorWalletTermsScreen> {
  /**
   * The providers are set once in the constructor and read only in injectMembers.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  /**
   * The constructor is private, so create is the only way in. Arguments are stored exactly as
   * given, with no null check.
   */
  private ZenrilorWalletTermsScreen_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
  }

  /**
   * Each of the six providers has a different type argument, so passing them in the wrong order
   * fails to compile.
   */
  public static MembersInjector<ZenrilorWalletTermsScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    return new ZenrilorWalletTermsScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider, enrollmentApiProvider, onboardingTrackingContextProvider, backgroundJobManagerProvider);
  }

  /**
   * One get per provider, in the listed order: event tracking first and the background job manager
   * last. A get that throws leaves the earlier fields written and the later ones untouched, and a
   * repeated call overwrites every field with fresh values.
   */
  @Override
  public void injectMembers(ZenrilorWalletTermsScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
  }

  /**
   * The signature string must match the target field's qualified name, and it has to be changed
   * together with that field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletTermsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletTermsScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes featureAvailability directly, replacing any value already held and storing null
   * unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletTermsScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletTermsScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  /**
   * Stores whatever OnboardingTrackingContext value it is given, with no check of that value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorWalletTermsScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * This is the last field injectMembers writes, so the screen is fully populated only after this
   * returns.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ZenrilorWalletTermsScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }
}
