/*
 * Dagger factory for PinpointEndpoint.PinpointEndpointProvider, filled from Application,
 * KeyCredentials and Prefs_ providers. The empty scope metadata means it is unscoped, and the
 * factory itself caches nothing.
 */
package com.Zenrilor.ZenrilorMobile.tracking;

import android.app.Application;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PinpointEndpoint_PinpointEndpointProvider_Factory implements Factory<PinpointEndpoint.PinpointEndpointProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<Prefs_> prefsProvider;

  private PinpointEndpoint_PinpointEndpointProvider_Factory(
      Provider<Application> applicationProvider, Provider<KeyCredentials> keyCredentialsProvider,
      Provider<Prefs_> prefsProvider) {
    this.applicationProvider = applicationProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * All three providers are queried on every call, so each provider instance captures the current
   * Application, credentials and preferences.
   */
  @Override
  public PinpointEndpoint.PinpointEndpointProvider get() {
    return newInstance(applicationProvider.get(), keyCredentialsProvider.get(), prefsProvider.get());
  }

  public static PinpointEndpoint_PinpointEndpointProvider_Factory create(
      Provider<Application> applicationProvider, Provider<KeyCredentials> keyCredentialsProvider,
      Provider<Prefs_> prefsProvider) {
    return new PinpointEndpoint_PinpointEndpointProvider_Factory(applicationProvider, keyCredentialsProvider, prefsProvider);
  }

  /**
   * Calls the package-private constructor of PinpointEndpointProvider, which is reachable only
   * because this factory shares its package.
   */
  public static PinpointEndpoint.PinpointEndpointProvider newInstance(Application application,
      KeyCredentials keyCredentials, Prefs_ prefs) {
    return new PinpointEndpoint.PinpointEndpointProvider(application, keyCredentials, prefs);
  }
}
