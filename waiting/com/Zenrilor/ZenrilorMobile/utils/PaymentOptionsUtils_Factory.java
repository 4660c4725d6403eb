/*
 * Builds PaymentOptionsUtils objects, passing its single FeatureAvailability dependency to the
 * constructor.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentOptionsUtils_Factory implements Factory<PaymentOptionsUtils> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public PaymentOptionsUtils_Factory(Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  // Creates a fresh PaymentOptionsUtils on every call and reads the provider each time. This
  // factory keeps no instance, so any reuse depends on its caller.
  @Override
  public PaymentOptionsUtils get() {
    return newInstance(featureAvailabilityProvider.get());
  }

  public static PaymentOptionsUtils_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PaymentOptionsUtils_Factory(featureAvailabilityProvider);
  }

  // A static path that bypasses the provider, for callers that already hold a FeatureAvailability.
  public static PaymentOptionsUtils newInstance(FeatureAvailability featureAvailability) {
    return new PaymentOptionsUtils(featureAvailability);
  }
}
