/*
 * Adapts ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory to the Factory
 * interface nested in ZenrilorWalletCardPinViewModel: create forwards its three arguments
 * unchanged to the delegate's get.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl implements ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory {
  private final ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory delegateFactory;

  /**
   * Package-private, so code outside this package obtains an adapter only through the static
   * provider methods below.
   */
  ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl(
      ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel create(SavedStateHandle savedStateHandle,
      ZenrilorWalletCardSetPinScreen.PinErrorHandler pinErrorHandler,
      ZenrilorWalletCardSetPinScreen.AlertHandler alertHandler) {
    return delegateFactory.get(savedStateHandle, pinErrorHandler, alertHandler);
  }

  /**
   * Wraps a single new adapter in an InstanceFactory, so every get on the returned provider yields
   * that same adapter.
   */
  public static Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> createFactoryProvider(
      ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as createFactoryProvider but typed as javax.inject.Provider. Each call builds a separate
   * adapter around the given delegate.
   */
  public static javax.inject.Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> create(
      ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ZenrilorWalletCardSetPinScreen_ZenrilorWalletCardPinViewModel_Factory_Impl(delegateFactory));
  }
}
