/*
 * Adapts AccountConnectionViewModel_Factory to the AccountConnectionViewModel.Factory interface.
 * Its create(...) forwards its seven runtime arguments unchanged and in the same order to the
 * delegate's get(...), which adds the dependencies that come from providers.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import dev.enro.core.NavigationHandle;

@DaggerGenerated
public final class AccountConnectionViewModel_Factory_Impl implements AccountConnectionViewModel.Factory {
  private final AccountConnectionViewModel_Factory delegateFactory;

  AccountConnectionViewModel_Factory_Impl(AccountConnectionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountConnectionViewModel create(SavedStateHandle savedStateHandle,
      NavigationHandle navigation, BankingProduct bankingProduct, LifecycleOwner lifecycleOwner,
      String providerName, String plaidPublicToken, String plaidPublicTokenError) {
    return delegateFactory.get(savedStateHandle, navigation, bankingProduct, lifecycleOwner, providerName, plaidPublicToken, plaidPublicTokenError);
  }

  /**
   * Both static creators wrap one new adapter in an InstanceFactory, so every get() on the
   * returned provider yields that same adapter. They differ only in whether they return the
   * javax.inject or the dagger.internal Provider type.
   */
  public static javax.inject.Provider<AccountConnectionViewModel.Factory> create(
      AccountConnectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountConnectionViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<AccountConnectionViewModel.Factory> createFactoryProvider(
      AccountConnectionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountConnectionViewModel_Factory_Impl(delegateFactory));
  }
}
