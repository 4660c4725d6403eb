/*
 * Dagger factory that builds ApiHostProvider.ApiHostProviderImpl from a SharedPreferences drawn
 * from a provider. The metadata records Singleton scope and a Named qualifier on the injected
 * preferences.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiHostProvider_ApiHostProviderImpl_Factory implements Factory<ApiHostProvider.ApiHostProviderImpl> {
  // Supplies the preferences handed to each new ApiHostProviderImpl.
  private final Provider<SharedPreferences> encryptedPrefsProvider;

  private ApiHostProvider_ApiHostProviderImpl_Factory(
      Provider<SharedPreferences> encryptedPrefsProvider) {
    this.encryptedPrefsProvider = encryptedPrefsProvider;
  }

  @Override
  public ApiHostProvider.ApiHostProviderImpl get() {
    // Each call asks the provider again and builds a new instance, and nothing here caches it.
    return newInstance(encryptedPrefsProvider.get());
  }

  public static ApiHostProvider_ApiHostProviderImpl_Factory create(
      Provider<SharedPreferences> encryptedPrefsProvider) {
    return new ApiHostProvider_ApiHostProviderImpl_Factory(encryptedPrefsProvider);
  }

  // Static path that builds the implementation directly from given preferences, without a
  // provider.
  public static ApiHostProvider.ApiHostProviderImpl newInstance(SharedPreferences encryptedPrefs) {
    return new ApiHostProvider.ApiHostProviderImpl(encryptedPrefs);
  }
}
