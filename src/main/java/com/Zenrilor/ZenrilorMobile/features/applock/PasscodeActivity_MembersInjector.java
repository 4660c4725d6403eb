/*
 * Populates an already created PasscodeActivity with five dependencies: DataManager,
 * EventTracking, AppLock, PasscodeBiometrics and CurrentUserMetadata. The five providers are given
 * once to create. Each injectMembers call resolves every provider again and writes the result into
 * the activity through a dedicated static method. Those methods assign the fields directly, so the
 * activity's fields must stay reachable from this package and must not be final.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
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
public final class PasscodeActivity_MembersInjector implements MembersInjector<PasscodeActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<AppLock> appLockProvider;

  // This provider feeds the activity's field named biometrics, not passcodeBiometrics, so a rename
  // must keep injectBiometrics and its field signature in step.
  private final Provider<PasscodeBiometrics> biometricsProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private PasscodeActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<AppLock> appLockProvider,
      Provider<PasscodeBiometrics> biometricsProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.appLockProvider = appLockProvider;
    this.biometricsProvider = biometricsProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<PasscodeActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<AppLock> appLockProvider,
      Provider<PasscodeBiometrics> biometricsProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new PasscodeActivity_MembersInjector(dataManagerProvider, eventTrackingProvider, appLockProvider, biometricsProvider, currentUserMetadataProvider);
  }

  // The order is dataManager, eventTracking, appLock, biometrics, then currentUserMetadata. If a
  // provider throws partway, say at the third step, the first two fields are already set while
  // appLock, biometrics and currentUserMetadata are left untouched.
  @Override
  public void injectMembers(PasscodeActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectAppLock(instance, appLockProvider.get());
    injectBiometrics(instance, biometricsProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity.dataManager")
  public static void injectDataManager(PasscodeActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity.eventTracking")
  public static void injectEventTracking(PasscodeActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity.appLock")
  public static void injectAppLock(PasscodeActivity instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  // Null is stored as given, because nothing here checks the value.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity.biometrics")
  public static void injectBiometrics(PasscodeActivity instance, PasscodeBiometrics biometrics) {
    instance.biometrics = biometrics;
  }

  // The string in the annotation must name the same field the body writes, currentUserMetadata on
  // PasscodeActivity.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(PasscodeActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
