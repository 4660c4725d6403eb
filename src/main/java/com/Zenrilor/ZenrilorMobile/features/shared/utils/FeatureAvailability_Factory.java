/*
 * Supplies FeatureAvailability objects built from a Prefs_ value and a FeatureSupportProvider.
 * Each get() call asks both providers once, cache first, and passes the results to the constructor
 * through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureAvailability_Factory implements Factory<FeatureAvailability> {
  private final Provider<Prefs_> cacheProvider;

  private final Provider<FeatureSupportProvider> supportProvider;

  private FeatureAvailability_Factory(Provider<Prefs_> cacheProvider,
      Provider<FeatureSupportProvider> supportProvider) {
    this.cacheProvider = cacheProvider;
    this.supportProvider = supportProvider;
  }

  @Override
  public FeatureAvailability get() {
    // The arguments must follow newInstance(cache, support). The two types differ, so swapping
    // them would not compile.
    return newInstance(cacheProvider.get(), supportProvider.get());
  }

  public static FeatureAvailability_Factory create(Provider<Prefs_> cacheProvider,
      Provider<FeatureSupportProvider> supportProvider) {
    return new FeatureAvailability_Factory(cacheProvider, supportProvider);
  }

  public static FeatureAvailability newInstance(Prefs_ cache, FeatureSupportProvider support) {
    return new FeatureAvailability(cache, support);
  }
}
