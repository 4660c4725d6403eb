/*
 * Dagger-generated factory that builds ServerTrackingKillSwitches from DataManager and
 * FeatureAvailability providers. create stores the two providers, and get pulls a current value
 * from each and hands them to newInstance, which calls the injected constructor directly.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Reusable scope is only recorded here as metadata; this factory itself keeps no instance.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServerTrackingKillSwitches_Factory implements Factory<ServerTrackingKillSwitches> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private ServerTrackingKillSwitches_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  @Override
  public ServerTrackingKillSwitches get() {
    // Each call asks both providers again and builds a new object.
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get());
  }

  public static ServerTrackingKillSwitches_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ServerTrackingKillSwitches_Factory(dataManagerProvider, featureAvailabilityProvider);
  }

  // Static so the class can be constructed directly from ready dependencies without going through
  // providers.
  public static ServerTrackingKillSwitches newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability) {
    return new ServerTrackingKillSwitches(dataManager, featureAvailability);
  }
}
