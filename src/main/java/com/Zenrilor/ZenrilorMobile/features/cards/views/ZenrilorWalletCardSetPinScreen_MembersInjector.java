/*
 * Supplies ZenrilorWalletCardSetPinScreen with its view model factory: injectMembers takes one
 * value from the stored provider and hands it to injectViewModelFactory, which writes the
 * viewModelFactory field.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetPinScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetPinScreen> {
  /**
   * The provider yields the Factory interface nested in ZenrilorWalletCardPinViewModel rather than
   * a view model instance.
   */
  private final Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> viewModelFactoryProvider;

  private ZenrilorWalletCardSetPinScreen_MembersInjector(
      Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetPinScreen> create(
      Provider<ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory> viewModelFactoryProvider) {
    return new ZenrilorWalletCardSetPinScreen_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ZenrilorWalletCardSetPinScreen instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible within this package. Calling it again
   * replaces the earlier factory.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetPinScreen.viewModelFactory")
  public static void injectViewModelFactory(ZenrilorWalletCardSetPinScreen instance,
      ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
