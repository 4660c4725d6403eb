/*
 * Produces PaymentSourceConverter objects from a FeatureAvailability provider and a
 * FundingSourceRepository provider, the same two dependencies that OnboardingTrackingContext
 * takes. get draws one value from each provider, feature availability first, and newInstance calls
 * the constructor with them, so each call gives a new converter.
 * PaymentSourceUiStateFactory_Impl_Factory receives converters through a provider of this type.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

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
public final class PaymentSourceConverter_Factory implements Factory<PaymentSourceConverter> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private PaymentSourceConverter_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
  }

  @Override
  public PaymentSourceConverter get() {
    return newInstance(featureAvailabilityProvider.get(), fundingSourceRepositoryProvider.get());
  }

  public static PaymentSourceConverter_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    return new PaymentSourceConverter_Factory(featureAvailabilityProvider, fundingSourceRepositoryProvider);
  }

  /**
   * The argument order follows the converter constructor. Because the two parameters are distinct
   * types, a mismatch would not compile.
   */
  public static PaymentSourceConverter newInstance(FeatureAvailability featureAvailability,
      FundingSourceRepository fundingSourceRepository) {
    return new PaymentSourceConverter(featureAvailability, fundingSourceRepository);
  }
}
