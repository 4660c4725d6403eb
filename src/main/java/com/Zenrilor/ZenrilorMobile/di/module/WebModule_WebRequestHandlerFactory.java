/*
 * Dagger Factory for WebModule.webRequestHandler. It holds one provider per dependency. On get()
 * it resolves a Context, CurrentUserMetadata, OkHttpClient and ApiHostProvider in that order and
 * passes them, with the module, to the static helper.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class WebModule_WebRequestHandlerFactory implements Factory<WebRequestHandler> {
  private final WebModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * This field is named like the type it provides, but it is a Provider of ApiHostProvider, so its
   * get() returns the host provider itself.
   */
  private final Provider<ApiHostProvider> apiHostProvider;

  private WebModule_WebRequestHandlerFactory(
      WebModule module,
      Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.httpClientProvider = httpClientProvider;
    this.apiHostProvider = apiHostProvider;
  }

  @Override
  public WebRequestHandler get() {
    return webRequestHandler(
        module,
        contextProvider.get(),
        currentUserMetadataProvider.get(),
        httpClientProvider.get(),
        apiHostProvider.get());
  }

  public static WebModule_WebRequestHandlerFactory create(
      WebModule module,
      Provider<Context> contextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new WebModule_WebRequestHandlerFactory(
        module, contextProvider, currentUserMetadataProvider, httpClientProvider, apiHostProvider);
  }

  public static WebRequestHandler webRequestHandler(WebModule module, Context context, CurrentUserMetadata metadata,
      OkHttpClient client, ApiHostProvider provider) {
    // A null handler from the module method raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.webRequestHandler(context, metadata, client, provider));
  }
}
