/*
 * Sets the biometrics field of a BiometricPromptDestination after the object exists. injectMembers
 * reads one PasscodeBiometrics from the stored provider on each call and assigns it through
 * injectBiometrics. Other code can also call injectBiometrics directly with an object it already
 * holds.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeBiometrics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BiometricPromptDestination_MembersInjector implements MembersInjector<BiometricPromptDestination> {
  private final Provider<PasscodeBiometrics> biometricsProvider;

  private BiometricPromptDestination_MembersInjector(
      Provider<PasscodeBiometrics> biometricsProvider) {
    this.biometricsProvider = biometricsProvider;
  }

  public static MembersInjector<BiometricPromptDestination> create(
      Provider<PasscodeBiometrics> biometricsProvider) {
    return new BiometricPromptDestination_MembersInjector(biometricsProvider);
  }

  /**
   * A new value is requested from the provider on every call. Injecting the same instance twice
   * replaces the field with whatever the provider returns the second time.
   */
  @Override
  public void injectMembers(BiometricPromptDestination instance) {
    injectBiometrics(instance, biometricsProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.BiometricPromptDestination.biometrics")
  public static void injectBiometrics(BiometricPromptDestination instance,
      PasscodeBiometrics biometrics) {
    instance.biometrics = biometrics;
  }
}
