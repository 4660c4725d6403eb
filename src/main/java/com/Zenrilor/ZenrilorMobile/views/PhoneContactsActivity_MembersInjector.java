/*
 * Gives a PhoneContactsActivity its prefs, data manager and permission request register. create
 * keeps three providers, and injectMembers reads each of them once per call and assigns the values
 * to the matching activity fields. The static inject methods assign one field at a time from a
 * value the caller supplies. The prefs field holds a Prefs_ object, not a provider.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PhoneContactsActivity_MembersInjector implements MembersInjector<PhoneContactsActivity> {
  /**
   * The order of these providers matches the order of create's parameters and of the assignments
   * in injectMembers.
   */
  private final Provider<Prefs_> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private PhoneContactsActivity_MembersInjector(Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
  }

  public static MembersInjector<PhoneContactsActivity> create(Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider) {
    return new PhoneContactsActivity_MembersInjector(
        prefsProvider,
        dataManagerProvider,
        permissionRequestRegisterProvider);
  }

  /**
   * If any get throws, earlier assignments stay in place and the remaining fields keep their
   * previous values. Calling it again overwrites all three fields.
   */
  @Override
  public void injectMembers(PhoneContactsActivity instance) {
    instance.prefs = prefsProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.permissionRequestRegister = permissionRequestRegisterProvider.get();
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity.prefs")
  public static void injectPrefs(PhoneContactsActivity instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity.dataManager")
  public static void injectDataManager(PhoneContactsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Assigns permissionRequestRegister alone; the annotation names the target field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PhoneContactsActivity.permissionRequestRegister")
  public static void injectPermissionRequestRegister(PhoneContactsActivity instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }
}
