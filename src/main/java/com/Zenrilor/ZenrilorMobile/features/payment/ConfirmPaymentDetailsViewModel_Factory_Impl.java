/*
 * Adapts ConfirmPaymentDetailsViewModel_Factory to the ConfirmPaymentDetailsViewModel.Factory
 * interface. Each create call forwards the SavedStateHandle unchanged to the delegate's get, which
 * resolves all of its providers again.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConfirmPaymentDetailsViewModel_Factory_Impl implements ConfirmPaymentDetailsViewModel.Factory {
  private final ConfirmPaymentDetailsViewModel_Factory delegateFactory;

  ConfirmPaymentDetailsViewModel_Factory_Impl(
      ConfirmPaymentDetailsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ConfirmPaymentDetailsViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  // Each static method wraps one new Impl in InstanceFactory, so repeated get calls on that
  // provider return the same Impl. The two methods differ only in their Provider return type.
  public static Provider<ConfirmPaymentDetailsViewModel.Factory> createFactoryProvider(
      ConfirmPaymentDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ConfirmPaymentDetailsViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<ConfirmPaymentDetailsViewModel.Factory> create(
      ConfirmPaymentDetailsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ConfirmPaymentDetailsViewModel_Factory_Impl(delegateFactory));
  }
}
