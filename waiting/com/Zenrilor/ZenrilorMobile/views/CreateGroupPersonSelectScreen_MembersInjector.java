/*
 * Fills the four injected fields of CreateGroupPersonSelectScreen, each straight from its own
 * provider. injectMembers reads every provider with get() each time it runs, so whether instances
 * are shared depends on the provider bindings. The static helpers each set one field to a given
 * value, the same assignment injectMembers makes, so a single field can be filled without touching
 * the others.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateGroupPersonSelectScreen_MembersInjector
    implements MembersInjector<CreateGroupPersonSelectScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<Prefs_> prefsProvider;

  public CreateGroupPersonSelectScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> prefsProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.eventTrackingProvider = eventTrackingProvider;
        this.prefsProvider = prefsProvider;
      }

  /**
   * Static factory matching the constructor; the providers must be given in the same order: data
   * manager, permissions manager, event tracker, prefs.
   */
  public static MembersInjector<CreateGroupPersonSelectScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<Prefs_> prefsProvider) {
    return new CreateGroupPersonSelectScreen_MembersInjector(
        dataManagerProvider, permissionsManagerProvider, eventTrackingProvider, prefsProvider);
  }

  @Override
  public void injectMembers(CreateGroupPersonSelectScreen instance) {
    // The fields are set in declaration order, and the screen reads none of them until onCreate
    // has finished injecting.
    instance.dataManager = dataManagerProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
    instance.prefs = prefsProvider.get();
  }

  /**
   * Each of the four static helpers below assigns one field and leaves the rest as they were.
   */
  public static void injectDataManager(
      CreateGroupPersonSelectScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPermissionsManager(
      CreateGroupPersonSelectScreen instance,
      PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectEventTracking(
      CreateGroupPersonSelectScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectPrefs(
      CreateGroupPersonSelectScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
