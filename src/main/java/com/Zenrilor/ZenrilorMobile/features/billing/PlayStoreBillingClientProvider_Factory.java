/*
 * Supplies PlayStoreBillingClientProvider instances through Dagger's Factory interface. create
 * keeps a provider for the application Context and one for FeatureAvailability, and each get reads
 * both and builds a fresh object through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.billing;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty ScopeMetadata records no scope for this binding, and get itself keeps no cached
 * instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlayStoreBillingClientProvider_Factory implements Factory<PlayStoreBillingClientProvider> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private PlayStoreBillingClientProvider_Factory(Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public PlayStoreBillingClientProvider get() {
    return newInstance(applicationContextProvider.get(), featureAvailabilityProvider.get());
  }

  public static PlayStoreBillingClientProvider_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PlayStoreBillingClientProvider_Factory(applicationContextProvider, featureAvailabilityProvider);
  }

  /**
   * Builds the object directly from a Context and FeatureAvailability the caller already holds,
   * without providers; get routes through it so both paths construct the object the same way.
   */
  public static PlayStoreBillingClientProvider newInstance(Context applicationContext,
      FeatureAvailability featureAvailability) {
    return new PlayStoreBillingClientProvider(applicationContext, featureAvailability);
  }
}
