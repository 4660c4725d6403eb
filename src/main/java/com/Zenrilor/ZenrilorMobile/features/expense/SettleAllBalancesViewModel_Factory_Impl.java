/*
 * Implements SettleAllBalancesViewModel.Factory by delegating each create call to a
 * SettleAllBalancesViewModel_Factory. The static helpers wrap a new adapter in an InstanceFactory,
 * so it can be offered as either kind of Provider.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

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
public final class SettleAllBalancesViewModel_Factory_Impl implements SettleAllBalancesViewModel.Factory {
  private final SettleAllBalancesViewModel_Factory delegateFactory;

  // Package-private, so outside the package the adapter is obtained only through the static
  // helpers.
  SettleAllBalancesViewModel_Factory_Impl(SettleAllBalancesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SettleAllBalancesViewModel create(SavedStateHandle savedStateHandle, Long groupId,
      Long friendId, long monetaryAmountInCents, String currencyCode) {
    // The arguments pass through unchanged and in the same order, so each call yields a new view
    // model.
    return delegateFactory.get(savedStateHandle, groupId, friendId, monetaryAmountInCents, currencyCode);
  }

  public static javax.inject.Provider<SettleAllBalancesViewModel.Factory> create(
      SettleAllBalancesViewModel_Factory delegateFactory) {
    // Both helpers build an identical wrapper. They differ only in returning javax.inject.Provider
    // or Dagger's internal Provider.
    return InstanceFactory.create(new SettleAllBalancesViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<SettleAllBalancesViewModel.Factory> createFactoryProvider(
      SettleAllBalancesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SettleAllBalancesViewModel_Factory_Impl(delegateFactory));
  }
}
