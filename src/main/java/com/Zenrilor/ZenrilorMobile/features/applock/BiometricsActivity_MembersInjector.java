/*
 * Fills the appLock, dataManager and eventTracking fields of a BiometricsActivity that already
 * exists; it never constructs the activity. injectMembers takes one value from each of the three
 * providers and writes it through a matching static helper. Each helper assigns the field
 * directly, so those fields cannot be private. The helpers can also be called on their own to set
 * a single field.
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
public final class BiometricsActivity_MembersInjector implements MembersInjector<BiometricsActivity> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private BiometricsActivity_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.appLockProvider = appLockProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<BiometricsActivity> create(
      Provider<AppLock> appLockProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new BiometricsActivity_MembersInjector(appLockProvider, dataManagerProvider, eventTrackingProvider);
  }

  // Fields are set in a fixed order: appLock, then dataManager, then eventTracking. If a provider
  // throws, the fields after it keep whatever value they had before, and the activity is left
  // partly injected.
  @Override
  public void injectMembers(BiometricsActivity instance) {
    injectAppLock(instance, appLockProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // The annotation names the exact field this method writes.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity.appLock")
  public static void injectAppLock(BiometricsActivity instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity.dataManager")
  public static void injectDataManager(BiometricsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsActivity.eventTracking")
  public static void injectEventTracking(BiometricsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
