/*
 * Builds PaymentOptionsSectionsQuery.Impl objects from three providers: the payment-option
 * utilities, the data manager and an Android Context. create stores the providers without calling
 * them. get reads each provider in that order and passes the values to newInstance, which calls
 * the constructor, so each get yields a new query. newInstance also accepts ready objects, for
 * callers that bypass the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentOptionsSectionsQuery_Impl_Factory implements Factory<PaymentOptionsSectionsQuery.Impl> {
  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * An Android Context provider. Among these factories, only this query receives a Context, and
   * which Context is bound here is decided outside this factory.
   */
  private final Provider<Context> contextProvider;

  private PaymentOptionsSectionsQuery_Impl_Factory(
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentOptionsSectionsQuery.Impl get() {
    // The three providers are called from left to right on every get. If one of them throws, no
    // query is built, and the providers after it are not asked.
    return newInstance(paymentOptionsUtilitiesProvider.get(), dataManagerProvider.get(), contextProvider.get());
  }

  public static PaymentOptionsSectionsQuery_Impl_Factory create(
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    return new PaymentOptionsSectionsQuery_Impl_Factory(paymentOptionsUtilitiesProvider, dataManagerProvider, contextProvider);
  }

  public static PaymentOptionsSectionsQuery.Impl newInstance(
      PaymentOptionsUtilities paymentOptionsUtilities, DataManager dataManager, Context context) {
    return new PaymentOptionsSectionsQuery.Impl(paymentOptionsUtilities, dataManager, context);
  }
}
