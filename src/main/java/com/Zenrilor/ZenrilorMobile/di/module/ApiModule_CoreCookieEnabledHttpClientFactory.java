/*
 * Dagger factory for a Named OkHttpClient that the module's coreCookieEnabledHttpClient derives
 * from another OkHttpClient supplied by oauthClientProvider. Unlike the base and core client
 * factories, its scope metadata is empty. The component therefore does not cache the result: every
 * get() re-reads the source client's provider and asks the module again.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_CoreCookieEnabledHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> oauthClientProvider;

  private ApiModule_CoreCookieEnabledHttpClientFactory(
      Provider<OkHttpClient> oauthClientProvider) {
    this.oauthClientProvider = oauthClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return coreCookieEnabledHttpClient(oauthClientProvider.get());
  }

  public static ApiModule_CoreCookieEnabledHttpClientFactory create(
      Provider<OkHttpClient> oauthClientProvider) {
    return new ApiModule_CoreCookieEnabledHttpClientFactory(oauthClientProvider);
  }

  public static OkHttpClient coreCookieEnabledHttpClient(OkHttpClient oauthClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.coreCookieEnabledHttpClient(oauthClient));
  }
}
