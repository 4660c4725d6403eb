/*
 * Sets the viewModelFactory field of an ItemizationFragment from a single provider of
 * ItemizationViewModel.Factory. create captures that provider, and injectMembers resolves it on
 * each call and assigns the result through the static injectViewModelFactory.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization;

import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ItemizationFragment_MembersInjector implements MembersInjector<ItemizationFragment> {
  private final Provider<ItemizationViewModel.Factory> viewModelFactoryProvider;

  private ItemizationFragment_MembersInjector(
      Provider<ItemizationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ItemizationFragment> create(
      Provider<ItemizationViewModel.Factory> viewModelFactoryProvider) {
    return new ItemizationFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Calls get once per injection. If the provider came from
   * ItemizationViewModel_Factory_Impl.create, every call yields the same Impl instance, because
   * InstanceFactory holds one object.
   */
  @Override
  public void injectMembers(ItemizationFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct field write with no null check, so the fragment's field must be visible from this
   * package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment.viewModelFactory")
  public static void injectViewModelFactory(ItemizationFragment instance,
      ItemizationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
