/*
 * Sets the appLock and eventTracking fields on a BiometricsConsentFragment after it has been
 * created. create captures the two providers, and injectMembers draws one value from each, appLock
 * first. Each value is stored through a static setter that assigns the field without any checks.
 */
package com.Zenrilor.ZenrilorMobile.features.applock;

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
public final class BiometricsConsentFragment_MembersInjector implements MembersInjector<BiometricsConsentFragment> {
  private final Provider<AppLock> appLockProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private BiometricsConsentFragment_MembersInjector(Provider<AppLock> appLockProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.appLockProvider = appLockProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<BiometricsConsentFragment> create(
      Provider<AppLock> appLockProvider, Provider<EventTracking> eventTrackingProvider) {
    return new BiometricsConsentFragment_MembersInjector(appLockProvider, eventTrackingProvider);
  }

  // If appLockProvider.get() throws, eventTracking is never reached and keeps its previous value,
  // because the two assignments run one after the other with no recovery.
  @Override
  public void injectMembers(BiometricsConsentFragment instance) {
    injectAppLock(instance, appLockProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment.appLock")
  public static void injectAppLock(BiometricsConsentFragment instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  // Can be called alone, for example to replace only the tracker on a fragment whose appLock is
  // already set.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentFragment.eventTracking")
  public static void injectEventTracking(BiometricsConsentFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
