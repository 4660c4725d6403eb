/*
 * Builds P2POnboardingRepository objects from five call-time values (event name, expense, chosen
 * funding source id, favorite flag and note) plus two injected dependencies. It is not a Dagger
 * Factory because get takes arguments. P2POnboardingRepository_Factory_Impl exposes it through the
 * repository's Factory interface.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class P2POnboardingRepository_Factory {
  // Read on every get together with the enrollment repository provider; neither value is cached by
  // this class.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider;

  private P2POnboardingRepository_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentOnboardingRepositoryProvider = enrollmentOnboardingRepositoryProvider;
  }

  public static P2POnboardingRepository_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider) {
    return new P2POnboardingRepository_Factory(featureAvailabilityProvider, enrollmentOnboardingRepositoryProvider);
  }

  // chosenFundingSourceId and isFavoritePayment are boxed types, so null is a legal argument for
  // them and is forwarded unchanged to the repository constructor.
  public static P2POnboardingRepository newInstance(String eventName, PaymentValue expense,
      Long chosenFundingSourceId, Boolean isFavoritePayment, String note,
      FeatureAvailability featureAvailability,
      EnrollmentOnboardingRepository enrollmentOnboardingRepository) {
    return new P2POnboardingRepository(eventName, expense, chosenFundingSourceId, isFavoritePayment, note, featureAvailability, enrollmentOnboardingRepository);
  }

  // The five call-time values pass straight through in order. Only the two dependencies come from
  // providers, and each call constructs a new repository.
  public P2POnboardingRepository get(String eventName, PaymentValue expense,
      Long chosenFundingSourceId, Boolean isFavoritePayment, String note) {
    return newInstance(eventName, expense, chosenFundingSourceId, isFavoritePayment, note, featureAvailabilityProvider.get(), enrollmentOnboardingRepositoryProvider.get());
  }
}
