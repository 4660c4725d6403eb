/*
 * Builds GetPaymentRequestQueryImpl objects from a PaymentRequestApi and a DataManager. get pulls
 * one value from each provider and routes them through newInstance to the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is recorded as singleton, but get makes a new object each time. Reuse of a single
 * instance has to come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory implements Factory<GetPaymentRequestQuery.GetPaymentRequestQueryImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GetPaymentRequestQuery.GetPaymentRequestQueryImpl get() {
    // The order follows the constructor: the api provider is called first, and if it throws, the
    // data manager provider is never reached.
    return newInstance(paymentRequestApiProvider.get(), dataManagerProvider.get());
  }

  public static GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new GetPaymentRequestQuery_GetPaymentRequestQueryImpl_Factory(paymentRequestApiProvider, dataManagerProvider);
  }

  /**
   * Usable directly when both dependencies are already available.
   */
  public static GetPaymentRequestQuery.GetPaymentRequestQueryImpl newInstance(
      PaymentRequestApi paymentRequestApi, DataManager dataManager) {
    return new GetPaymentRequestQuery.GetPaymentRequestQueryImpl(paymentRequestApi, dataManager);
  }
}
