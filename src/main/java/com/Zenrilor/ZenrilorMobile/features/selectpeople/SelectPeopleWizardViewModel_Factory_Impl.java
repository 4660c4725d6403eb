/*
 * Adapts a delegate whose get needs a SavedStateHandle at call time to the
 * SelectPeopleWizardViewModel.Factory interface. It also wraps that adapter in single-instance
 * providers for the injection graph.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class SelectPeopleWizardViewModel_Factory_Impl implements SelectPeopleWizardViewModel.Factory {
  private final SelectPeopleWizardViewModel_Factory delegateFactory;

  SelectPeopleWizardViewModel_Factory_Impl(SelectPeopleWizardViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelectPeopleWizardViewModel create(SavedStateHandle handle) {
    // Only the handle comes from the caller; the delegate supplies the rest of the view model's
    // dependencies.
    return delegateFactory.get(handle);
  }

  public static Provider<SelectPeopleWizardViewModel.Factory> createFactoryProvider(
      SelectPeopleWizardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SelectPeopleWizardViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Wraps the adapter the same way createFactoryProvider does, but the result is typed as the
   * javax.inject Provider. Each call builds its own adapter, so two calls give two distinct
   * wrappers.
   */
  public static javax.inject.Provider<SelectPeopleWizardViewModel.Factory> create(
      SelectPeopleWizardViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SelectPeopleWizardViewModel_Factory_Impl(delegateFactory));
  }
}
