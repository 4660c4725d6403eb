/*
 * Dagger Factory for WebModule.currencyRemoteDataSource. get() takes a CoreApi from the injected
 * provider and returns the CurrencyRemoteDataSource the module wraps around it.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped binding: each get() call resolves the CoreApi again and reruns the module method,
 * giving a new object each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebModule_CurrencyRemoteDataSourceFactory
    implements Factory<CurrencyRemoteDataSource> {
  private final WebModule module;

  private final Provider<CoreApi> coreApiProvider;

  private WebModule_CurrencyRemoteDataSourceFactory(
      WebModule module, Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public CurrencyRemoteDataSource get() {
    return currencyRemoteDataSource(module, coreApiProvider.get());
  }

  public static WebModule_CurrencyRemoteDataSourceFactory create(
      WebModule module, Provider<CoreApi> coreApiProvider) {
    return new WebModule_CurrencyRemoteDataSourceFactory(module, coreApiProvider);
  }

  public static CurrencyRemoteDataSource currencyRemoteDataSource(WebModule module, CoreApi api) {
    // Throws NullPointerException, rather than returning null, if the module method yields null.
    return Preconditions.checkNotNullFromProvides(module.currencyRemoteDataSource(api));
  }
}
