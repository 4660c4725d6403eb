/*
 * Dagger Factory for WebModule.categoryRemoteDataSource. get() resolves a CoreApi from its
 * provider and returns the data source the module builds around it.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRemoteDataSource;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so each get() call yields a new object from the module method, and holders
 * of this factory should not expect one shared instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebModule_CategoryRemoteDataSourceFactory
    implements Factory<CategoryRemoteDataSource> {
  private final WebModule module;

  private final Provider<CoreApi> coreApiProvider;

  private WebModule_CategoryRemoteDataSourceFactory(
      WebModule module, Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public CategoryRemoteDataSource get() {
    return categoryRemoteDataSource(module, coreApiProvider.get());
  }

  public static WebModule_CategoryRemoteDataSourceFactory create(
      WebModule module, Provider<CoreApi> coreApiProvider) {
    return new WebModule_CategoryRemoteDataSourceFactory(module, coreApiProvider);
  }

  public static CategoryRemoteDataSource categoryRemoteDataSource(WebModule module, CoreApi api) {
    // A null result from the module method surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.categoryRemoteDataSource(api));
  }
}
