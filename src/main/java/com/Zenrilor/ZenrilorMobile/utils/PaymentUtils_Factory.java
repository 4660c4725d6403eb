/*
 * Dagger factory that builds a PaymentUtils from a DataManager and a CoreApi. create stores the
 * two providers; each get() asks both providers for a value and passes them to newInstance, which
 * calls the constructor, so every get() yields a new PaymentUtils.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentUtils_Factory implements Factory<PaymentUtils> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private PaymentUtils_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public PaymentUtils get() {
    return newInstance(dataManagerProvider.get(), coreApiProvider.get());
  }

  public static PaymentUtils_Factory create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider) {
    return new PaymentUtils_Factory(dataManagerProvider, coreApiProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can build a PaymentUtils without any
   * providers.
   */
  public static PaymentUtils newInstance(DataManager dataManager, CoreApi coreApi) {
    return new PaymentUtils(dataManager, coreApi);
  }
}
