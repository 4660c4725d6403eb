/*
 * Builds CurrencyApi objects from one CoreApi dependency. The provider kept by create is read on
 * every get() and its value handed to the constructor through newInstance.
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
public final class CurrencyApi_Factory implements Factory<CurrencyApi> {
  private final Provider<CoreApi> coreApiProvider;

  private CurrencyApi_Factory(Provider<CoreApi> coreApiProvider) {
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public CurrencyApi get() {
    // Each call returns a new CurrencyApi; no instance is kept between calls.
    return newInstance(coreApiProvider.get());
  }

  public static CurrencyApi_Factory create(Provider<CoreApi> coreApiProvider) {
    return new CurrencyApi_Factory(coreApiProvider);
  }

  // Usable directly when a CoreApi is already at hand.
  public static CurrencyApi newInstance(CoreApi coreApi) {
    return new CurrencyApi(coreApi);
  }
}
