/*
 * Builds CurrentUserMetadata through constructor injection from six Providers. get resolves each
 * Provider once, in the constructor's parameter order, and passes the values to newInstance, which
 * calls the constructor. get keeps nothing between calls, so each call returns a new
 * CurrentUserMetadata.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope and Named qualifier are recorded here as metadata only; no code in this
 * class enforces a single instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrentUserMetadata_Factory implements Factory<CurrentUserMetadata> {
  private final Provider<Context> contextProvider;

  private final Provider<Prefs_> cacheProvider;

  private final Provider<KeyCredentials> keyCredentialsProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  // Supplies the SharedPreferences passed to the constructor as encryptedSharedPreferences; this
  // class does nothing to encrypt it.
  private final Provider<SharedPreferences> encryptedSharedPreferencesProvider;

  // Supplies the CoreOAuthConsumer factory, which lets CurrentUserMetadata build consumers from a
  // key and secret alone. The factory fills in the time provider and host provider itself.
  private final Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> coreOAuthConsumerFactoryProvider;

  // The constructor is private, so instances come only from create.
  private CurrentUserMetadata_Factory(Provider<Context> contextProvider,
      Provider<Prefs_> cacheProvider, Provider<KeyCredentials> keyCredentialsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<SharedPreferences> encryptedSharedPreferencesProvider,
      Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> coreOAuthConsumerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
    this.keyCredentialsProvider = keyCredentialsProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.encryptedSharedPreferencesProvider = encryptedSharedPreferencesProvider;
    this.coreOAuthConsumerFactoryProvider = coreOAuthConsumerFactoryProvider;
  }

  @Override
  public CurrentUserMetadata get() {
    // A failure in any Provider.get call here ends construction before CurrentUserMetadata is
    // built.
    return newInstance(contextProvider.get(), cacheProvider.get(), keyCredentialsProvider.get(), networkStatusProvider.get(), encryptedSharedPreferencesProvider.get(), coreOAuthConsumerFactoryProvider.get());
  }

  // Only stores the Providers and resolves nothing, so creating the factory does not build any
  // dependency.
  public static CurrentUserMetadata_Factory create(Provider<Context> contextProvider,
      Provider<Prefs_> cacheProvider, Provider<KeyCredentials> keyCredentialsProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<SharedPreferences> encryptedSharedPreferencesProvider,
      Provider<CurrentUserMetadata.CoreOAuthConsumer.Factory> coreOAuthConsumerFactoryProvider) {
    return new CurrentUserMetadata_Factory(contextProvider, cacheProvider, keyCredentialsProvider, networkStatusProvider, encryptedSharedPreferencesProvider, coreOAuthConsumerFactoryProvider);
  }

  // Takes values that are already resolved. get goes through here, and code that already holds the
  // six objects can also call it to skip the Providers.
  public static CurrentUserMetadata newInstance(Context context, Prefs_ cache,
      KeyCredentials keyCredentials, NetworkStatusProvider networkStatusProvider,
      SharedPreferences encryptedSharedPreferences,
      CurrentUserMetadata.CoreOAuthConsumer.Factory coreOAuthConsumerFactory) {
    return new CurrentUserMetadata(context, cache, keyCredentials, networkStatusProvider, encryptedSharedPreferences, coreOAuthConsumerFactory);
  }
}
