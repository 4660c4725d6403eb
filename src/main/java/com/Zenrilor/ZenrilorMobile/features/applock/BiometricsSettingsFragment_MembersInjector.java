/*
 * Gives a BiometricsSettingsFragment four collaborators: a DataManager, an EventTracking, an
 * AppLock and a PasscodeBiometrics. create keeps the four providers, and injectMembers resolves
 * them one by one and hands each value to its own static inject method, which writes straight into
 * the fragment's field. The fragment is never constructed here. It must already exist, and its
 * fields must be visible from this package.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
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
public final class BiometricsSettingsFragment_MembersInjector implements MembersInjector<BiometricsSettingsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<AppLock> appLockProvider;

  private final Provider<PasscodeBiometrics> passcodeBiometricsProvider;

  private BiometricsSettingsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<AppLock> appLockProvider,
      Provider<PasscodeBiometrics> passcodeBiometricsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.appLockProvider = appLockProvider;
    this.passcodeBiometricsProvider = passcodeBiometricsProvider;
  }

  public static MembersInjector<BiometricsSettingsFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<AppLock> appLockProvider, Provider<PasscodeBiometrics> passcodeBiometricsProvider) {
    return new BiometricsSettingsFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, appLockProvider, passcodeBiometricsProvider);
  }

  // Values are fetched only when injectMembers runs, not when create is called, so a provider only
  // has to be able to deliver at injection time. The order is dataManager, eventTracking, appLock,
  // then passcodeBiometrics. A failure partway leaves the later fields as they were.
  @Override
  public void injectMembers(BiometricsSettingsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectAppLock(instance, appLockProvider.get());
    injectPasscodeBiometrics(instance, passcodeBiometricsProvider.get());
  }

  // Each static inject method overwrites its field unconditionally, so calling one after
  // injectMembers replaces the injected value.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment.dataManager")
  public static void injectDataManager(BiometricsSettingsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment.eventTracking")
  public static void injectEventTracking(BiometricsSettingsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment.appLock")
  public static void injectAppLock(BiometricsSettingsFragment instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsSettingsFragment.passcodeBiometrics")
  public static void injectPasscodeBiometrics(BiometricsSettingsFragment instance,
      PasscodeBiometrics passcodeBiometrics) {
    instance.passcodeBiometrics = passcodeBiometrics;
  }
}
