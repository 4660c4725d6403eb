/*
 * Fills the five dependency fields of a ZenrilorP2PFundingSourceSettingDialogFragment. create
 * stores one Provider per dependency without calling any. injectMembers then obtains each value
 * through get() and passes it to a static method that assigns exactly one field. The static
 * methods take the target and the value as arguments and share no state, so each one can be used
 * alone to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PFundingSourceSettingDialogFragment> {
  /**
   * Providers rather than values are held, so nothing is created until injectMembers runs, and
   * every later call asks each provider again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * All five parameter types are distinct, so a misordered argument is caught at compile time
   * instead of reaching the wrong field.
   */
  private ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Wraps the private constructor and calls no provider, so provider failures show up only during
   * injection.
   */
  public static MembersInjector<ZenrilorP2PFundingSourceSettingDialogFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorP2PFundingSourceSettingDialogFragment_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, eventTrackingProvider, enrollmentApiProvider, featureAvailabilityProvider);
  }

  /**
   * Writes dataManager directly, which requires that field on the fragment to be non-private and
   * accessible from this package. The annotation names the target field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment.dataManager")
  public static void injectDataManager(ZenrilorP2PFundingSourceSettingDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PFundingSourceSettingDialogFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PFundingSourceSettingDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorP2PFundingSourceSettingDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettingDialogFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(
      ZenrilorP2PFundingSourceSettingDialogFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * Assigns dataManager, fundingSourceRepository, eventTracking, enrollmentApi and
   * featureAvailability in that order. A throwing get() stops there, and the fields before it stay
   * set while later ones keep their old values. Values are stored without null checks.
   */
  @Override
  public void injectMembers(ZenrilorP2PFundingSourceSettingDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }
}
