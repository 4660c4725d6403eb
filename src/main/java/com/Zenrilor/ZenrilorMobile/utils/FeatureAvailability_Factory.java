/*
 * Dagger-generated factory for FeatureAvailability, a class from another package; get pulls the
 * preferences object and the feature-support provider from their providers and passes both to
 * newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureSupportProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata marks the binding as unscoped, and get builds a new FeatureAvailability
 * each time it is called.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureAvailability_Factory implements Factory<FeatureAvailability> {
  private final Provider<Prefs_> prefsProvider;

  private final Provider<FeatureSupportProvider> supportProvider;

  private FeatureAvailability_Factory(Provider<Prefs_> prefsProvider,
      Provider<FeatureSupportProvider> supportProvider) {
    this.prefsProvider = prefsProvider;
    this.supportProvider = supportProvider;
  }

  @Override
  public FeatureAvailability get() {
    // Providers are read at every get, not at create, so each instance gets their current values.
    return newInstance(prefsProvider.get(), supportProvider.get());
  }

  public static FeatureAvailability_Factory create(Provider<Prefs_> prefsProvider,
      Provider<FeatureSupportProvider> supportProvider) {
    return new FeatureAvailability_Factory(prefsProvider, supportProvider);
  }

  public static FeatureAvailability newInstance(Prefs_ prefs_,
      FeatureSupportProvider supportProvider) {
    return new FeatureAvailability(prefs_, supportProvider);
  }
}
