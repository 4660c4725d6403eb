/*
 * Builds CardsOnboardingTrackingContext objects from a FundingSourceRepository and a
 * FeatureAvailability. Providers are stored at construction and read only inside get(), so
 * creating the factory does not require either dependency to exist yet; newInstance skips the
 * providers entirely.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.utils;

import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardsOnboardingTrackingContext_Factory implements Factory<CardsOnboardingTrackingContext> {
  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public CardsOnboardingTrackingContext_Factory(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public CardsOnboardingTrackingContext get() {
    // Both providers are asked again on every call and a fresh context is returned, so two
    // consumers that each call get() receive separate objects unless a provider itself hands back
    // a shared instance.
    return newInstance(fundingSourceRepositoryProvider.get(), featureAvailabilityProvider.get());
  }

  public static CardsOnboardingTrackingContext_Factory create(
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    // Arguments pass straight to the constructor in the same order, repository first.
    return new CardsOnboardingTrackingContext_Factory(fundingSourceRepositoryProvider, featureAvailabilityProvider);
  }

  public static CardsOnboardingTrackingContext newInstance(
      FundingSourceRepository fundingSourceRepository, FeatureAvailability featureAvailability) {
    return new CardsOnboardingTrackingContext(fundingSourceRepository, featureAvailability);
  }
}
