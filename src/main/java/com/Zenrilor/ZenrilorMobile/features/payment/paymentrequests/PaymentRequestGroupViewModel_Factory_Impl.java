/*
 * Adapts PaymentRequestGroupViewModel_Factory to the PaymentRequestGroupViewModel.Factory
 * interface by forwarding create to the delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class PaymentRequestGroupViewModel_Factory_Impl implements PaymentRequestGroupViewModel.Factory {
  private final PaymentRequestGroupViewModel_Factory delegateFactory;

  PaymentRequestGroupViewModel_Factory_Impl(PaymentRequestGroupViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaymentRequestGroupViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, which hands back that same
   * adapter on every get. They differ only in returning Dagger's Provider type or the javax.inject
   * one.
   */
  public static Provider<PaymentRequestGroupViewModel.Factory> createFactoryProvider(
      PaymentRequestGroupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaymentRequestGroupViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<PaymentRequestGroupViewModel.Factory> create(
      PaymentRequestGroupViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PaymentRequestGroupViewModel_Factory_Impl(delegateFactory));
  }
}
