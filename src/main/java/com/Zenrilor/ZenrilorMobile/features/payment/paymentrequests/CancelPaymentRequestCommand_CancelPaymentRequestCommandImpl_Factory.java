/*
 * Builds CancelPaymentRequestCommandImpl objects from a PaymentRequestApi and a DataManager. get
 * fetches both from their providers and passes them to newInstance, which calls the constructor.
 * create is the only way to obtain the factory itself.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import com.Zenrilor.ZenrilorMobile.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is only recorded here. get builds a new object on every call, so keeping one
 * shared instance is left to whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory implements Factory<CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl get() {
    // The api provider is read before the data manager provider, matching the constructor's
    // parameter order.
    return newInstance(paymentRequestApiProvider.get(), dataManagerProvider.get());
  }

  public static CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider,
      Provider<DataManager> dataManagerProvider) {
    return new CancelPaymentRequestCommand_CancelPaymentRequestCommandImpl_Factory(paymentRequestApiProvider, dataManagerProvider);
  }

  /**
   * Callable without a factory when both dependencies are already in hand.
   */
  public static CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl newInstance(
      PaymentRequestApi paymentRequestApi, DataManager dataManager) {
    return new CancelPaymentRequestCommand.CancelPaymentRequestCommandImpl(paymentRequestApi, dataManager);
  }
}
