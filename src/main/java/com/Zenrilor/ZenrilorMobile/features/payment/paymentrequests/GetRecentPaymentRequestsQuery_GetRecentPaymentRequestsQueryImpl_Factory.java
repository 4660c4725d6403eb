/*
 * Produces GetRecentPaymentRequestsQueryImpl objects from a single PaymentRequestApi dependency.
 * create stores the provider, and get reads it and forwards the value to newInstance, which calls
 * the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Only records the singleton scope. Each get call yields a new object unless the factory is
 * wrapped in something that caches.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory implements Factory<GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl> {
  private final Provider<PaymentRequestApi> paymentRequestApiProvider;

  private GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory(
      Provider<PaymentRequestApi> paymentRequestApiProvider) {
    this.paymentRequestApiProvider = paymentRequestApiProvider;
  }

  @Override
  public GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl get() {
    // The provider is called again on every get, so a null or failing provider shows up here
    // rather than in create.
    return newInstance(paymentRequestApiProvider.get());
  }

  public static GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory create(
      Provider<PaymentRequestApi> paymentRequestApiProvider) {
    return new GetRecentPaymentRequestsQuery_GetRecentPaymentRequestsQueryImpl_Factory(paymentRequestApiProvider);
  }

  public static GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl newInstance(
      PaymentRequestApi paymentRequestApi) {
    return new GetRecentPaymentRequestsQuery.GetRecentPaymentRequestsQueryImpl(paymentRequestApi);
  }
}
