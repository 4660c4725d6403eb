/*
 * Supplies PaymentOptionsUtilities objects built from a FeatureAvailability dependency. create
 * keeps the provider. Each get() resolves it and passes the value to newInstance, which calls the
 * constructor. No scope is recorded, so each call yields its own utilities object.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.utils;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentOptionsUtilities_Factory implements Factory<PaymentOptionsUtilities> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private PaymentOptionsUtilities_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public PaymentOptionsUtilities get() {
    // FeatureAvailability is fetched anew for every utilities object rather than once when the
    // factory is created.
    return newInstance(featureAvailabilityProvider.get());
  }

  public static PaymentOptionsUtilities_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PaymentOptionsUtilities_Factory(featureAvailabilityProvider);
  }

  public static PaymentOptionsUtilities newInstance(FeatureAvailability featureAvailability) {
    // This forwards the argument unchanged, so a null from the provider reaches the constructor.
    return new PaymentOptionsUtilities(featureAvailability);
  }
}
