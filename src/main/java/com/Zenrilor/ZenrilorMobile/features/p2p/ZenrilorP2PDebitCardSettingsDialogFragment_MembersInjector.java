/*
 * Sets the four dependency fields of a ZenrilorP2PDebitCardSettingsDialogFragment. create stores
 * one Provider per dependency. injectMembers then calls get() on each provider and passes the
 * result to a static method that assigns one field. Each static method works alone on the instance
 * it receives, with no shared state.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector implements MembersInjector<ZenrilorP2PDebitCardSettingsDialogFragment> {
  /**
   * Only providers are kept. No dependency is obtained until injectMembers runs, and each call to
   * it asks the providers again.
   */
  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * The four parameter types all differ, so a swapped argument is a compile error rather than a
   * wrong assignment.
   */
  private ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Only wraps the constructor. No provider is touched here, so a provider failure appears only
   * during injection.
   */
  public static MembersInjector<ZenrilorP2PDebitCardSettingsDialogFragment> create(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorP2PDebitCardSettingsDialogFragment_MembersInjector(fundingSourceRepositoryProvider, eventTrackingProvider, enrollmentApiProvider, featureAvailabilityProvider);
  }

  /**
   * Direct field assignment, so enrollmentApi on the fragment must remain non-private and
   * accessible from this package. The annotation names the field being written.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorP2PDebitCardSettingsDialogFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment.eventTracking")
  public static void injectEventTracking(ZenrilorP2PDebitCardSettingsDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorP2PDebitCardSettingsDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDebitCardSettingsDialogFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(
      ZenrilorP2PDebitCardSettingsDialogFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * Order is repository, tracking, enrollment, then feature availability. An exception from any
   * get() stops the sequence and leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(ZenrilorP2PDebitCardSettingsDialogFragment instance) {
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }
}
