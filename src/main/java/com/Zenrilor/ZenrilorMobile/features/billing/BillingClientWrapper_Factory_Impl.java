/*
 * Adapts BillingClientWrapper_Factory to the BillingClientWrapper.Factory interface, so code
 * asking for that interface can pass a LifecycleOwner to create and get a new wrapper back.
 */
package com.Zenrilor.ZenrilorMobile.features.billing;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class BillingClientWrapper_Factory_Impl implements BillingClientWrapper.Factory {
  private final BillingClientWrapper_Factory delegateFactory;

  BillingClientWrapper_Factory_Impl(BillingClientWrapper_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BillingClientWrapper create(LifecycleOwner lifecycleOwner) {
    return delegateFactory.get(lifecycleOwner);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose get hands back that same
   * adapter each time; they differ only in returning the dagger.internal or the javax.inject
   * Provider type.
   */
  public static Provider<BillingClientWrapper.Factory> createFactoryProvider(
      BillingClientWrapper_Factory delegateFactory) {
    return InstanceFactory.create(new BillingClientWrapper_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<BillingClientWrapper.Factory> create(
      BillingClientWrapper_Factory delegateFactory) {
    return InstanceFactory.create(new BillingClientWrapper_Factory_Impl(delegateFactory));
  }
}
