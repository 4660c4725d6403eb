/*
 * Fills the four injected fields of a SettingsScreen: dataManager, prefs, featureAvailability and
 * eventTracking. injectMembers fetches one value from each stored provider and writes it through
 * the matching static setter. SettingsScreen reads these fields in its view setup, click handlers
 * and timeout dialog, so they need to be filled before any of those run.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsScreen_MembersInjector
    implements MembersInjector<SettingsScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Stores the four providers as given. No value is requested until injectMembers runs, and a null
   * provider fails only there.
   */
  public SettingsScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.prefsProvider = prefsProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * Same as the constructor. The providers must be given in this order.
   */
  public static MembersInjector<SettingsScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<Prefs_> prefsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new SettingsScreen_MembersInjector(
        dataManagerProvider,
        prefsProvider,
        featureAvailabilityProvider,
        eventTrackingProvider);
  }

  /**
   * Every call asks each provider again, so sharing depends on each provider's scope. Values are
   * stored without a null check.
   */
  @Override
  public void injectMembers(SettingsScreen instance) {
    // If a provider throws, the fields after it stay unset while the earlier ones keep their new
    // values.
    injectDataManager(instance, dataManagerProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  public static void injectDataManager(
      SettingsScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * This assigns the field directly, so prefs in SettingsScreen must stay non-private. The same
   * holds for the other three setters.
   */
  public static void injectPrefs(SettingsScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  public static void injectFeatureAvailability(
      SettingsScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  public static void injectEventTracking(
      SettingsScreen instance, EventTracking eventTracking) {
    // Calling any setter again simply overwrites the field, including with null.
    instance.eventTracking = eventTracking;
  }
}
