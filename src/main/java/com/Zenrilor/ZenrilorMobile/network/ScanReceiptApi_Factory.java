/*
 * Builds ScanReceiptApi objects from a ModernCoreApi alone, unlike CategoryApi and CurrencyApi,
 * which take a CoreApi. get() reads the provider on each call and newInstance hands the value to
 * the constructor.
 */
package com.Zenrilor.ZenrilorMobile.network;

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
public final class ScanReceiptApi_Factory implements Factory<ScanReceiptApi> {
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private ScanReceiptApi_Factory(Provider<ModernCoreApi> modernCoreApiProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  @Override
  public ScanReceiptApi get() {
    // No instance is kept, so every call yields a new ScanReceiptApi.
    return newInstance(modernCoreApiProvider.get());
  }

  public static ScanReceiptApi_Factory create(Provider<ModernCoreApi> modernCoreApiProvider) {
    return new ScanReceiptApi_Factory(modernCoreApiProvider);
  }

  // Lets code that already holds a ModernCoreApi build the object without a provider.
  public static ScanReceiptApi newInstance(ModernCoreApi modernCoreApi) {
    return new ScanReceiptApi(modernCoreApi);
  }
}
