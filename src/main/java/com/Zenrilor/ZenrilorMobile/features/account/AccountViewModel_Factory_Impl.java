/*
 * Adapts AccountViewModel_Factory to the AccountViewModel.Factory interface. The create method
 * forwards its two caller-supplied arguments to the delegate's get. The static methods wrap one
 * adapter in an InstanceFactory so it can be handed out as a provider.
 */
package com.Zenrilor.ZenrilorMobile.features.account;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountViewModel_Factory_Impl implements AccountViewModel.Factory {
  private final AccountViewModel_Factory delegateFactory;

  AccountViewModel_Factory_Impl(AccountViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AccountViewModel create(SavedStateHandle savedStateHandle, CoroutineScope coroutineScope) {
    return delegateFactory.get(savedStateHandle, coroutineScope);
  }

  // Returns the dagger.internal.Provider form, while the javax.inject.Provider form below builds
  // the same wrapper. Each call makes a new adapter, and the returned provider hands back that one
  // adapter on every get.
  public static Provider<AccountViewModel.Factory> createFactoryProvider(
      AccountViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<AccountViewModel.Factory> create(
      AccountViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AccountViewModel_Factory_Impl(delegateFactory));
  }
}
