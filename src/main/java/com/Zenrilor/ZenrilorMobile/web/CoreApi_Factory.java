/*
 * Dagger factory that creates CoreApi from a Context and a WebRequestHandler, each taken from its
 * own provider; the scope and qualifier metadata name none.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class CoreApi_Factory implements Factory<CoreApi> {
  private final Provider<Context> contextProvider;

  private final Provider<WebRequestHandler> requestHandlerProvider;

  private CoreApi_Factory(Provider<Context> contextProvider,
      Provider<WebRequestHandler> requestHandlerProvider) {
    this.contextProvider = contextProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  @Override
  public CoreApi get() {
    // Both providers are queried on every call, so each get() builds a new CoreApi.
    return newInstance(contextProvider.get(), requestHandlerProvider.get());
  }

  public static CoreApi_Factory create(Provider<Context> contextProvider,
      Provider<WebRequestHandler> requestHandlerProvider) {
    return new CoreApi_Factory(contextProvider, requestHandlerProvider);
  }

  // Direct construction path that takes the two dependencies without the providers.
  public static CoreApi newInstance(Context context, WebRequestHandler requestHandler) {
    return new CoreApi(context, requestHandler);
  }
}
