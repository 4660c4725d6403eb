/*
 * Adapts the view model factory above to the ZenrilorWalletCardActivationViewModel.Factory
 * interface that the activation screen receives, forwarding create to the delegate's get. Its two
 * static methods each wrap one new adapter in an InstanceFactory. That gives a provider which
 * always hands out that single adapter.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.LastFourErrorHandler;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl implements ZenrilorWalletCardActivationViewModel.Factory {
  private final ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory delegateFactory;

  ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl(
      ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ZenrilorWalletCardActivationViewModel create(SavedStateHandle savedStateHandle,
      LastFourErrorHandler lastFourErrorHandler) {
    // This is pure forwarding: the delegate supplies the four remaining dependencies from its own
    // providers.
    return delegateFactory.get(savedStateHandle, lastFourErrorHandler);
  }

  /**
   * Returns the dagger.internal Provider type, holding one adapter built around the given
   * delegate.
   */
  public static Provider<ZenrilorWalletCardActivationViewModel.Factory> createFactoryProvider(
      ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as createFactoryProvider but typed as javax.inject.Provider. Each call builds a separate
   * adapter around the given delegate.
   */
  public static javax.inject.Provider<ZenrilorWalletCardActivationViewModel.Factory> create(
      ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory_Impl(delegateFactory));
  }
}
