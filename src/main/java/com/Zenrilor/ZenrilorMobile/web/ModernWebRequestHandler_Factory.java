/*
 * Builds ModernWebRequestHandler objects for Dagger. create stores providers for a Context, an
 * OkHttpClient and an ApiHostProvider, and each get call resolves all three and hands them to
 * newInstance, which runs the constructor. Nothing built is cached here, so each get call yields a
 * new handler.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModernWebRequestHandler_Factory implements Factory<ModernWebRequestHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ApiHostProvider> apiHostProviderProvider;

  private ModernWebRequestHandler_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiHostProvider> apiHostProviderProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.apiHostProviderProvider = apiHostProviderProvider;
  }

  @Override
  public ModernWebRequestHandler get() {
    // Resolves the dependencies in constructor order on every call, so the OkHttpClient used is
    // whatever its provider returns at that moment.
    return newInstance(contextProvider.get(), httpClientProvider.get(), apiHostProviderProvider.get());
  }

  public static ModernWebRequestHandler_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiHostProvider> apiHostProviderProvider) {
    return new ModernWebRequestHandler_Factory(contextProvider, httpClientProvider, apiHostProviderProvider);
  }

  // Static entry point for callers that already have the client and host provider, bypassing the
  // providers.
  public static ModernWebRequestHandler newInstance(Context context, OkHttpClient httpClient, ApiHostProvider apiHostProvider) {
    return new ModernWebRequestHandler(context, httpClient, apiHostProvider);
  }
}
