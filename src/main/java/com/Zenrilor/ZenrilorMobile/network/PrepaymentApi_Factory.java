/*
 * Builds PrepaymentApi objects that depend on both a CoreApi and a ModernCoreApi. create stores
 * both providers and get() reads them on each call. newInstance then calls the constructor with
 * the core API first and the modern one second.
 */
package com.Zenrilor.ZenrilorMobile.network;

import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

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
public final class PrepaymentApi_Factory implements Factory<PrepaymentApi> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private PrepaymentApi_Factory(Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  @Override
  public PrepaymentApi get() {
    // Returns a fresh PrepaymentApi per call; this class keeps no instance between calls.
    return newInstance(coreApiProvider.get(), modernCoreApiProvider.get());
  }

  public static PrepaymentApi_Factory create(Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new PrepaymentApi_Factory(coreApiProvider, modernCoreApiProvider);
  }

  // The two arguments have different types, so the compiler rejects a swapped order here.
  public static PrepaymentApi newInstance(CoreApi coreApi, ModernCoreApi modernCoreApi) {
    return new PrepaymentApi(coreApi, modernCoreApi);
  }
}
