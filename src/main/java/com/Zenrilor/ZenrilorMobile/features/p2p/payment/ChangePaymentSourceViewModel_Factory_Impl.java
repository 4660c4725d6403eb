/*
 * Adapts ChangePaymentSourceViewModel_Factory to the view model's own Factory interface. Callers
 * ask for a view model through create, and each call builds a new one through the delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ChangePaymentSourceViewModel_Factory_Impl implements ChangePaymentSourceViewModel.Factory {
  private final ChangePaymentSourceViewModel_Factory delegateFactory;

  ChangePaymentSourceViewModel_Factory_Impl(ChangePaymentSourceViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChangePaymentSourceViewModel create() {
    return delegateFactory.get();
  }

  /**
   * Both static methods wrap one adapter in an InstanceFactory, so every lookup through the
   * returned provider yields that same adapter. The two methods differ only in which Provider type
   * they return.
   */
  public static javax.inject.Provider<ChangePaymentSourceViewModel.Factory> create(
      ChangePaymentSourceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChangePaymentSourceViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<ChangePaymentSourceViewModel.Factory> createFactoryProvider(
      ChangePaymentSourceViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChangePaymentSourceViewModel_Factory_Impl(delegateFactory));
  }
}
