/*
 * Builds CategoryApi objects for Dagger. On each get() it reads a CoreApi from the stored provider
 * and passes it to the CategoryApi constructor through newInstance.
 */
package com.Zenrilor.ZenrilorMobile.network;

import com.Zenrilor.ZenrilorMobile.web.CoreApi;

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
public final class CategoryApi_Factory implements Factory<CategoryApi> {
  private final Provider<CoreApi> coreApiProvider;

  private CategoryApi_Factory(Provider<CoreApi> coreApiProvider) {
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public CategoryApi get() {
    // Nothing is cached here, so each call yields a new CategoryApi.
    return newInstance(coreApiProvider.get());
  }

  public static CategoryApi_Factory create(Provider<CoreApi> coreApiProvider) {
    return new CategoryApi_Factory(coreApiProvider);
  }

  // Lets code that already holds a CoreApi build a CategoryApi without any provider.
  public static CategoryApi newInstance(CoreApi coreApi) {
    return new CategoryApi(coreApi);
  }
}
