/*
 * Injects an EventTracking and an AppLock into an existing BiometricsConsentDialogFragment. create
 * stores the two providers, and injectMembers pulls a value from each on every call. Each value
 * goes through the matching static method, which writes the package-visible field directly.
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
public final class BiometricsConsentDialogFragment_MembersInjector implements MembersInjector<BiometricsConsentDialogFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<AppLock> appLockProvider;

  private BiometricsConsentDialogFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<AppLock> appLockProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.appLockProvider = appLockProvider;
  }

  public static MembersInjector<BiometricsConsentDialogFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<AppLock> appLockProvider) {
    return new BiometricsConsentDialogFragment_MembersInjector(eventTrackingProvider, appLockProvider);
  }

  // Each call asks the providers again, so injecting the same fragment twice replaces both fields
  // with whatever the providers return the second time. eventTracking is written before appLock.
  @Override
  public void injectMembers(BiometricsConsentDialogFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectAppLock(instance, appLockProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment.eventTracking")
  public static void injectEventTracking(BiometricsConsentDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Passing null simply stores null, because no check is made before the assignment.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.applock.BiometricsConsentDialogFragment.appLock")
  public static void injectAppLock(BiometricsConsentDialogFragment instance, AppLock appLock) {
    instance.appLock = appLock;
  }
}
