/*
 * Sets four fields of an AvatarImageHelperFragment (prefs, dataManager, eventTracking,
 * permissionRequestRegister) from the providers passed to create. injectMembers pulls one value
 * from each provider, in that order, and passes it to a matching static setter that writes the
 * field directly. The static setters can also be called alone to set one field. The fields must be
 * visible within this package for the direct assignments to compile.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AvatarImageHelperFragment_MembersInjector implements MembersInjector<AvatarImageHelperFragment> {
  private final Provider<Prefs_> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  // Private, so instances are built only through create.
  private AvatarImageHelperFragment_MembersInjector(Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
  }

  public static MembersInjector<AvatarImageHelperFragment> create(Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    return new AvatarImageHelperFragment_MembersInjector(prefsProvider, dataManagerProvider, eventTrackingProvider, permissionRequestRegisterProvider);
  }

  @Override
  public void injectMembers(AvatarImageHelperFragment instance) {
    // Each get runs at injection time, not at create time, so values are resolved again on every
    // injectMembers call. If one provider throws, the fields before it stay set and those after it
    // stay unset.
    injectPrefs(instance, prefsProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
  }

  // The annotation records the fully qualified name of the field this setter writes.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.prefs")
  public static void injectPrefs(AvatarImageHelperFragment instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.dataManager")
  public static void injectDataManager(AvatarImageHelperFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.eventTracking")
  public static void injectEventTracking(AvatarImageHelperFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(AvatarImageHelperFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }
}
