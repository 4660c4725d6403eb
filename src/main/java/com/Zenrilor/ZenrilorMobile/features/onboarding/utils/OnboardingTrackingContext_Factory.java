/*
 * Builds an OnboardingTrackingContext from a data manager and a feature availability for Dagger's
 * object graph. get pulls one value from each provider and passes both to newInstance, which calls
 * the constructor. newInstance can also be used on its own when both values are already at hand.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding.utils;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingTrackingContext_Factory implements Factory<OnboardingTrackingContext> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public OnboardingTrackingContext_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Nothing is cached here, so each call reads both providers again and constructs a new
   * OnboardingTrackingContext.
   */
  @Override
  public OnboardingTrackingContext get() {
    return newInstance(
        dataManagerProvider.get(),
        featureAvailabilityProvider.get());
  }

  public static OnboardingTrackingContext_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
      return new OnboardingTrackingContext_Factory(dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * The argument order matches the OnboardingTrackingContext constructor: data manager first, then
   * feature availability.
   */
  public static OnboardingTrackingContext newInstance(
      DataManager dataManager, FeatureAvailability featureAvailability) {
    return new OnboardingTrackingContext(dataManager, featureAvailability);
  }
}
