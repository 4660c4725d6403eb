/*
 * Copies seven collaborators into an AddDetailFragment's fields: data access, permissions, feature
 * availability, key credentials, preferences, event tracking and network status. The constructor
 * or create keeps one javax.inject Provider per collaborator. injectMembers calls get() on each
 * provider and hands the result to the matching static inject method, which assigns the fragment
 * field directly. Every injectMembers call asks each provider again, so whether two fragments
 * share one object depends on how that provider was bound. The static methods can also be called
 * one at a time to set a single field, for example in a test.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector, so an already constructed fragment can be filled in place.
 * The fields it writes must be visible from this package, or the plain assignments below would not
 * compile.
 */
public final class AddDetailFragment_MembersInjector implements MembersInjector<AddDetailFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public AddDetailFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<Prefs_> prefsProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.prefsProvider = prefsProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It adds nothing beyond the
   * new call.
   */
  public static MembersInjector<AddDetailFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<KeyCredentials> keyCredentialsProvider,
      Provider<Prefs_> prefsProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new AddDetailFragment_MembersInjector(dataManagerProvider, permissionsManagerProvider, featureAvailabilityProvider, keyCredentialsProvider, prefsProvider, eventTrackingProvider, networkStatusProvider);
  }

  @Override
  public void injectMembers(AddDetailFragment instance) {
    // Fields are filled in this fixed order, with one get() per provider. A provider that throws
    // leaves the fields after it unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectKeyCredentials(instance, keyCredentialsProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectNetworkStatus(instance, networkStatusProvider.get());
  }

  /**
   * Assigns without a null check, so a null from the provider is stored as is.
   */
  public static void injectDataManager(AddDetailFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPermissionsManager(AddDetailFragment instance, PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectFeatureAvailability(AddDetailFragment instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  public static void injectKeyCredentials(AddDetailFragment instance, KeyCredentials keyCredentials) {
    instance.keyCredentials = keyCredentials;
  }

  public static void injectPrefs(AddDetailFragment instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  public static void injectEventTracking(AddDetailFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectNetworkStatus(AddDetailFragment instance, NetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }
}
