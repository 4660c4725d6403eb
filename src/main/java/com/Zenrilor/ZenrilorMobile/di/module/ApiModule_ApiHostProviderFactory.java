/*
 * Dagger factory for the ApiHostProvider binding. get() pulls an
 * ApiHostProvider.ApiHostProviderImpl from its provider and passes it to the module's
 * INSTANCE.apiHostProvider, which exposes the implementation through its interface type. If the
 * module returns null, the static method throws a NullPointerException.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope metadata tells the owning component to cache the first result; the factory on
 * its own calls the module on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApiModule_ApiHostProviderFactory implements Factory<ApiHostProvider> {
  private final Provider<ApiHostProvider.ApiHostProviderImpl> configurationProvider;

  private ApiModule_ApiHostProviderFactory(
      Provider<ApiHostProvider.ApiHostProviderImpl> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ApiHostProvider get() {
    return apiHostProvider(configurationProvider.get());
  }

  public static ApiModule_ApiHostProviderFactory create(
      Provider<ApiHostProvider.ApiHostProviderImpl> configurationProvider) {
    return new ApiModule_ApiHostProviderFactory(configurationProvider);
  }

  public static ApiHostProvider apiHostProvider(
      ApiHostProvider.ApiHostProviderImpl configuration) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.apiHostProvider(configuration));
  }
}
