/*
 * Supplies `PermissionsManager` objects to Dagger from providers for the data manager, preferences
 * and event tracking. `get()` resolves all three and calls the constructor through `newInstance`.
 * This class does no caching, so every `get()` call returns a new manager.
 */
package com.Zenrilor.ZenrilorMobile.services;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsManager_Factory implements Factory<PermissionsManager> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public PermissionsManager_Factory(Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  @Override
  public PermissionsManager get() {
    // Providers are resolved in constructor argument order: data manager, preferences, then event
    // tracking.
    return newInstance(dataManagerProvider.get(), prefsProvider.get(), eventTrackingProvider.get());
  }

  /**
   * Static equivalent of the constructor; the providers are only stored, not resolved.
   */
  public static PermissionsManager_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider, Provider<EventTracking> eventTrackingProvider) {
    return new PermissionsManager_Factory(dataManagerProvider, prefsProvider, eventTrackingProvider);
  }

  /**
   * Builds a manager directly from values the caller already holds, bypassing the providers.
   */
  public static PermissionsManager newInstance(DataManager dataManager, Prefs_ prefs,
      EventTracking eventTracking) {
    return new PermissionsManager(dataManager, prefs, eventTracking);
  }
}
