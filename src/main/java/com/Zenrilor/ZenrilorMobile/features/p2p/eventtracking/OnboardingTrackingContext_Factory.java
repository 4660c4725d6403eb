/*
 * Builds OnboardingTrackingContext objects for Dagger from two providers, one for
 * FeatureAvailability and one for FundingSourceRepository. The static create method keeps the
 * providers in a new factory without calling them. Each later get call asks both providers for a
 * value, feature availability first and then the repository, and hands the values to newInstance,
 * which calls the constructor. newInstance can also be called directly with ready objects, which
 * skips the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnboardingTrackingContext_Factory implements Factory<OnboardingTrackingContext> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private OnboardingTrackingContext_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
  }

  @Override
  public OnboardingTrackingContext get() {
    // Builds a new context on every call. Whether two contexts share a dependency depends only on
    // whether the provider returns the same instance each time.
    return newInstance(featureAvailabilityProvider.get(), fundingSourceRepositoryProvider.get());
  }

  public static OnboardingTrackingContext_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    return new OnboardingTrackingContext_Factory(featureAvailabilityProvider, fundingSourceRepositoryProvider);
  }

  public static OnboardingTrackingContext newInstance(FeatureAvailability featureAvailability,
      FundingSourceRepository fundingSourceRepository) {
    return new OnboardingTrackingContext(featureAvailability, fundingSourceRepository);
  }
}
