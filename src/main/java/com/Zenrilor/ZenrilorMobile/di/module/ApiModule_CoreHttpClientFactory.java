/*
 * Dagger factory for a Named, singleton-scoped OkHttpClient that the module's coreHttpClient
 * builds from a signpost OkHttpOAuthConsumer and a second OkHttpClient. get() resolves the
 * consumer before the client, matching the argument order, and passes both to the module.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApiModule_CoreHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpOAuthConsumer> consumerProvider;

  private final Provider<OkHttpClient> oauthClientProvider;

  private ApiModule_CoreHttpClientFactory(Provider<OkHttpOAuthConsumer> consumerProvider,
      Provider<OkHttpClient> oauthClientProvider) {
    this.consumerProvider = consumerProvider;
    this.oauthClientProvider = oauthClientProvider;
  }

  @Override
  public OkHttpClient get() {
    // Because the binding is singleton-scoped, the component calls this once and reuses the
    // result, so the consumer and client captured here stay fixed for the component's lifetime.
    return coreHttpClient(consumerProvider.get(), oauthClientProvider.get());
  }

  public static ApiModule_CoreHttpClientFactory create(
      Provider<OkHttpOAuthConsumer> consumerProvider,
      Provider<OkHttpClient> oauthClientProvider) {
    return new ApiModule_CoreHttpClientFactory(consumerProvider, oauthClientProvider);
  }

  public static OkHttpClient coreHttpClient(OkHttpOAuthConsumer consumer,
      OkHttpClient oauthClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.coreHttpClient(consumer, oauthClient));
  }
}
