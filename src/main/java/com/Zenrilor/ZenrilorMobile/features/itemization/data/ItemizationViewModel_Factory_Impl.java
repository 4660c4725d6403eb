/*
 * Adapts ItemizationViewModel_Factory to the ItemizationViewModel.Factory interface, so
 * create(SavedStateHandle) simply forwards the handle to the delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ItemizationViewModel_Factory_Impl implements ItemizationViewModel.Factory {
  private final ItemizationViewModel_Factory delegateFactory;

  ItemizationViewModel_Factory_Impl(ItemizationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Both static methods wrap one new Impl in an InstanceFactory, so the returned provider hands
   * back that same Impl on every get; the two methods differ only in the Provider type they
   * return.
   */
  public static Provider<ItemizationViewModel.Factory> createFactoryProvider(
      ItemizationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ItemizationViewModel_Factory_Impl(delegateFactory));
  }

  @Override
  public ItemizationViewModel create(SavedStateHandle savedStateHandle) {
    return delegateFactory.get(savedStateHandle);
  }

  public static javax.inject.Provider<ItemizationViewModel.Factory> create(
      ItemizationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ItemizationViewModel_Factory_Impl(delegateFactory));
  }
}
