/*
 * Fills the injected fields of AddFriendsScreen from four providers. The prefs, data manager and
 * permissions manager fields belong to PhoneContactsActivity and are set through that class's
 * injector helpers; the event tracker is assigned directly. injectMembers calls get() on every
 * provider each time it runs, so whether instances are shared depends on how the providers are
 * bound.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFriendsScreen_MembersInjector implements MembersInjector<AddFriendsScreen> {
  private final Provider<Prefs_> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public AddFriendsScreen_MembersInjector(
      Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
        this.prefsProvider = prefsProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.eventTrackingProvider = eventTrackingProvider;
      }

  /**
   * Static factory that does the same as the constructor, with the providers in the same order.
   */
  public static MembersInjector<AddFriendsScreen> create(
      Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new AddFriendsScreen_MembersInjector(
        prefsProvider, dataManagerProvider, permissionsManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(AddFriendsScreen instance) {
    // The base-class fields are filled first, then the field declared on AddFriendsScreen itself.
    PhoneContactsActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PhoneContactsActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    PhoneContactsActivity_MembersInjector.injectPermissionsManager(
        instance, permissionsManagerProvider.get());
    instance.eventTracking = eventTrackingProvider.get();
  }

  /**
   * Sets only the event tracker, leaving the base-class fields untouched.
   */
  public static void injectEventTracking(
      AddFriendsScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
