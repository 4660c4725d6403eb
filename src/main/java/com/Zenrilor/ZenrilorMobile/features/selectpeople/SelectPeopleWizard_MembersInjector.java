/*
 * Fills the selectPeopleWizardViewModelFactory field of a SelectPeopleWizard that has already been
 * constructed. On each call, injectMembers pulls one factory from the held provider and hands it
 * to the static setter. The setter writes the field directly, so the field must stay visible to
 * this package. Injection must run before the wizard reads the field.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizard_MembersInjector implements MembersInjector<SelectPeopleWizard> {
  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  private SelectPeopleWizard_MembersInjector(
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SelectPeopleWizard instance) {
    // The provider is asked again on every injection, so injecting the same wizard twice can
    // replace the field with whatever instance the provider returns at that time.
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  public static MembersInjector<SelectPeopleWizard> create(
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new SelectPeopleWizard_MembersInjector(selectPeopleWizardViewModelFactoryProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(SelectPeopleWizard instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
