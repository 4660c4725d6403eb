/*
 * Builds CardsOnboardingRepository objects that need one value known only at call time, an event
 * name, alongside two injected dependencies. It does not implement Dagger's Factory interface
 * because its get takes that argument. CardsOnboardingRepository_Factory_Impl wraps it to expose
 * the CardsOnboardingRepository.Factory interface.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.repository;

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
public final class CardsOnboardingRepository_Factory {
  // This is the com.Zenrilor.ZenrilorMobile.utils FeatureAvailability, not the
  // features.shared.utils one that the wizard receives.
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // Supplies the shared enrollment repository that each cards repository is built with.
  private final Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider;

  private CardsOnboardingRepository_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentOnboardingRepositoryProvider = enrollmentOnboardingRepositoryProvider;
  }

  public static CardsOnboardingRepository_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentOnboardingRepository> enrollmentOnboardingRepositoryProvider) {
    return new CardsOnboardingRepository_Factory(featureAvailabilityProvider, enrollmentOnboardingRepositoryProvider);
  }

  // Static, so a caller that already holds both dependencies can build the repository directly,
  // skipping the providers.
  public static CardsOnboardingRepository newInstance(String eventName,
      FeatureAvailability featureAvailability,
      EnrollmentOnboardingRepository enrollmentOnboardingRepository) {
    return new CardsOnboardingRepository(eventName, featureAvailability, enrollmentOnboardingRepository);
  }

  // The event name passes through unchanged, while the two dependencies are fetched from the
  // providers on every call. Each call constructs a new repository, even when the same name is
  // given twice.
  public CardsOnboardingRepository get(String eventName) {
    return newInstance(eventName, featureAvailabilityProvider.get(), enrollmentOnboardingRepositoryProvider.get());
  }
}
