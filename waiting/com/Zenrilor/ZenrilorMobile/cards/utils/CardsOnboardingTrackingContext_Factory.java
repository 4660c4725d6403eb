/*
 * Builds CardsOnboardingTrackingContext objects from a DataManager and a FeatureAvailability.
 * get() resolves both providers on each call, and newInstance invokes the constructor with them.
 */
package com.Zenrilor.ZenrilorMobile.cards.utils;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsOnboardingTrackingContext_Factory implements Factory<CardsOnboardingTrackingContext> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public CardsOnboardingTrackingContext_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public CardsOnboardingTrackingContext get() {
    // A new context is built on each call, and no instance is kept.
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get());
  }

  public static CardsOnboardingTrackingContext_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new CardsOnboardingTrackingContext_Factory(dataManagerProvider, featureAvailabilityProvider);
  }

  public static CardsOnboardingTrackingContext newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability) {
    // This factory sits in cards.utils while CardsOnboardingTrackingContext is imported from
    // features.cards.utils, so the constructor must be public for this call to compile.
    return new CardsOnboardingTrackingContext(dataManager, featureAvailability);
  }
}
