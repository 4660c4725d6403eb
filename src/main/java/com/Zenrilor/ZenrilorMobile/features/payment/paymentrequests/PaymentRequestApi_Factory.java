/*
 * Builds PaymentRequestApi objects from a ModernCoreApi and a DataManager. get reads both
 * providers and passes the values to newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope name is recorded, and each get call returns a newly constructed PaymentRequestApi.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentRequestApi_Factory implements Factory<PaymentRequestApi> {
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private PaymentRequestApi_Factory(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PaymentRequestApi get() {
    // The core api provider is read before the data manager provider, matching the constructor's
    // parameter order.
    return newInstance(modernCoreApiProvider.get(), dataManagerProvider.get());
  }

  public static PaymentRequestApi_Factory create(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PaymentRequestApi_Factory(modernCoreApiProvider, dataManagerProvider);
  }

  /**
   * Callable directly when both values are in hand, bypassing the providers.
   */
  public static PaymentRequestApi newInstance(ModernCoreApi modernCoreApi,
      DataManager dataManager) {
    return new PaymentRequestApi(modernCoreApi, dataManager);
  }
}
