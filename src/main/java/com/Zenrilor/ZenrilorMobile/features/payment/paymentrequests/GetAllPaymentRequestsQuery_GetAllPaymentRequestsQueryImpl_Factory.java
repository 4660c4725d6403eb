/*
 * Produces GetAllPaymentRequestsQueryImpl objects whose only dependency is a PaymentRequestApi.
 * get reads the provider and passes the result to newInstance, which calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is only recorded. get returns a new object per call, so one shared instance
 * depends on whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory implements Factory<GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
  }

  @Override
  public GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl get() {
    // Calls the provider on every get, so which api instance is used depends on that provider's
    // own caching.
    return newInstance(paymentRequestApiProvider.get());
  }

  public static GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider) {
    return new GetAllPaymentRequestsQuery_GetAllPaymentRequestsQueryImpl_Factory(paymentRequestApiProvider);
  }

  public static GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl newInstance(
      PaymentRequestApi paymentRequestApi) {
    return new GetAllPaymentRequestsQuery.GetAllPaymentRequestsQueryImpl(paymentRequestApi);
  }
}
