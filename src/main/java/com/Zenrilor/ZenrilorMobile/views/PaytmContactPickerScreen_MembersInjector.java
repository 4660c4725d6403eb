/*
 * Injects a PaytmContactPickerScreen with five dependencies. Preferences, data manager and
 * permission-request register are written through PhoneContactsActivity_MembersInjector's static
 * setters, while a PhoneUtil and an EventTracking go through this class's own. injectMembers reads
 * each provider once per call and passes the result straight to the setter that assigns the field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "UnusedVariable",
    "KotlinInternal"
})
public final class PaytmContactPickerScreen_MembersInjector implements MembersInjector<PaytmContactPickerScreen> {
  // Its value is passed to PhoneContactsActivity_MembersInjector.injectPrefs, so this class never
  // writes that field itself.
  private final Provider<Prefs_> prefsProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // Stores the five providers without reading them, so nothing is obtained before injectMembers,
  // and null providers are not rejected here.
  public PaytmContactPickerScreen_MembersInjector(Provider<Prefs_> prefsProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider) {
    this.prefsProvider = prefsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PaytmContactPickerScreen> create(
      Provider<Prefs_> prefsProvider, Provider<DataManager> dataManagerProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider) {
    return new PaytmContactPickerScreen_MembersInjector(prefsProvider, dataManagerProvider, permissionRequestRegisterProvider, phoneUtilProvider, eventTrackingProvider);
  }

  // The three fields handled by the PhoneContactsActivity injector are set first, then the two
  // declared on this screen. A provider that throws stops the sequence, leaving earlier fields
  // assigned. A repeat call re-reads all five providers and overwrites every field.
  @Override
  public void injectMembers(PaytmContactPickerScreen instance) {
    PhoneContactsActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PhoneContactsActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    PhoneContactsActivity_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // Assigns directly with no null check. The annotation string names the field written, and that
  // field must be reachable from this package.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PaytmContactPickerScreen.phoneUtil")
  public static void injectPhoneUtil(PaytmContactPickerScreen instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PaytmContactPickerScreen.eventTracking")
  public static void injectEventTracking(PaytmContactPickerScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
