/*
 * Exposes DataCollectionWizardViewModel_Factory through the DataCollectionWizardViewModel.Factory
 * interface. create forwards the saved-state handle and params to the delegate's get, which adds
 * the remaining dependencies. The static methods wrap one adapter in InstanceFactory, typed as
 * Dagger's Provider or javax.inject.Provider, so every lookup returns that same adapter.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class DataCollectionWizardViewModel_Factory_Impl implements DataCollectionWizardViewModel.Factory {
  private final DataCollectionWizardViewModel_Factory delegateFactory;

  DataCollectionWizardViewModel_Factory_Impl(
      DataCollectionWizardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DataCollectionWizardViewModel create(SavedStateHandle savedStateHandle,
      DataCollectionParams params) {
    // Returns a new view model on each call, because the delegate's get always constructs one.
    return delegateFactory.get(savedStateHandle, params);
  }

  public static Provider<DataCollectionWizardViewModel.Factory> createFactoryProvider(
      DataCollectionWizardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DataCollectionWizardViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<DataCollectionWizardViewModel.Factory> create(
      DataCollectionWizardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DataCollectionWizardViewModel_Factory_Impl(delegateFactory));
  }
}
