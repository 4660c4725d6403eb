/*
 * Adapts AddPaymentViewModel_Factory to the AddPaymentViewModel.Factory interface, so that code
 * holding only the interface can build a view model from a SavedStateHandle. Each create call is
 * forwarded unchanged to the delegate's get.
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
public final class AddPaymentViewModel_Factory_Impl implements AddPaymentViewModel.Factory {
  private final AddPaymentViewModel_Factory delegateFactory;

  AddPaymentViewModel_Factory_Impl(AddPaymentViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AddPaymentViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  // Both static methods wrap one new Impl in InstanceFactory, so every get on the returned
  // provider hands back that same Impl. They differ only in which Provider type they return.
  public static Provider<AddPaymentViewModel.Factory> createFactoryProvider(
      AddPaymentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AddPaymentViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<AddPaymentViewModel.Factory> create(
      AddPaymentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AddPaymentViewModel_Factory_Impl(delegateFactory));
  }
}
