/*
 * Builds CurrentUserMetadata.CoreOAuthConsumer objects whose key and secret are given at call
 * time, while the OAuthTimeProvider and ApiHostProvider come from Providers stored at creation.
 * create stores the two Providers, get resolves both and passes all four values to newInstance,
 * and newInstance calls the consumer constructor directly.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrentUserMetadata_CoreOAuthConsumer_Factory {
  private final Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  private CurrentUserMetadata_CoreOAuthConsumer_Factory(
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.timeProvider = timeProvider;
    this.apiHostProvider = apiHostProvider;
  }

  // Only stores the Providers; neither is resolved until get runs.
  public static CurrentUserMetadata_CoreOAuthConsumer_Factory create(
      Provider<CurrentUserMetadata.OAuthTimeProvider> timeProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new CurrentUserMetadata_CoreOAuthConsumer_Factory(timeProvider, apiHostProvider);
  }

  public static CurrentUserMetadata.CoreOAuthConsumer newInstance(String key, String secret,
      CurrentUserMetadata.OAuthTimeProvider timeProvider, ApiHostProvider apiHostProvider) {
    return new CurrentUserMetadata.CoreOAuthConsumer(key, secret, timeProvider, apiHostProvider);
  }

  // Each call resolves both Providers again and returns a new consumer; whether the time and host
  // objects are shared between calls depends on their own bindings.
  public CurrentUserMetadata.CoreOAuthConsumer get(String key, String secret) {
    return newInstance(key, secret, timeProvider.get(), apiHostProvider.get());
  }
}
