/*
 * Fills the viewModelFactory field of a ZenrilorWalletCardActivationScreen with the assisted
 * factory that later builds its view model. injectMembers gets the factory from the stored
 * provider, and injectViewModelFactory assigns it.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardActivationScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardActivationScreen> {
  /**
   * When this provider comes from Factory_Impl.createFactoryProvider, it is an InstanceFactory
   * around one adapter. In that case every get returns that same adapter object.
   */
  private final Provider<ZenrilorWalletCardActivationViewModel.Factory> viewModelFactoryProvider;

  private ZenrilorWalletCardActivationScreen_MembersInjector(
      Provider<ZenrilorWalletCardActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ZenrilorWalletCardActivationScreen instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static MembersInjector<ZenrilorWalletCardActivationScreen> create(
      Provider<ZenrilorWalletCardActivationViewModel.Factory> viewModelFactoryProvider) {
    return new ZenrilorWalletCardActivationScreen_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * This is a direct assignment, so the screen's viewModelFactory field cannot be private. It is
   * the only write this class makes to the instance, and it overwrites any earlier value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.viewModelFactory")
  public static void injectViewModelFactory(ZenrilorWalletCardActivationScreen instance,
      ZenrilorWalletCardActivationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
