/*
 * Keeps four providers, and when injectMembers runs it takes one value from each and stores it in
 * the matching field of the target through a public static helper per field. The helpers take an
 * already-resolved value, so a caller holding the values can set single fields without these
 * providers. The field order here differs from the AccountSetupWebView injector and starts with
 * eventTracking.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills the four injected fields of a ZenrilorP2PFundingSourceSettings that already exists. The
 * object is constructed elsewhere.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PFundingSourceSettings_MembersInjector implements MembersInjector<ZenrilorP2PFundingSourceSettings> {
  /**
   * Only the Provider is stored and get is deferred to each injectMembers call, so injecting two
   * objects calls every provider's get twice.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Arguments are stored as given without null checks, so a null provider fails only once
   * injectMembers reaches it.
   */
  public ZenrilorP2PFundingSourceSettings_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  /**
   * Returns a new injector on every call, so two calls give two separate objects over the same
   * providers.
   */
  public static MembersInjector<ZenrilorP2PFundingSourceSettings> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    return new ZenrilorP2PFundingSourceSettings_MembersInjector(eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider, enrollmentApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorP2PFundingSourceSettings instance) {
    // Fields are set in this fixed order, eventTracking first and enrollmentApi last, so an
    // exception from one get leaves earlier fields assigned and later ones untouched.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  /**
   * Writes the value directly, so the field must not be private, and null is stored as-is,
   * replacing any earlier value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettings.eventTracking")
  public static void injectEventTracking(ZenrilorP2PFundingSourceSettings instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettings.dataManager")
  public static void injectDataManager(ZenrilorP2PFundingSourceSettings instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettings.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorP2PFundingSourceSettings instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettings.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PFundingSourceSettings instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }
}
