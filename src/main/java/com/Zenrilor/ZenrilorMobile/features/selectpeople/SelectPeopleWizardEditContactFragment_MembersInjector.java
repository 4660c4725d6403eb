/*
 * Fills the eventTracking and selectPeopleWizardViewModelFactory fields of a
 * SelectPeopleWizardEditContactFragment. create wraps two providers in an injector, and
 * injectMembers fetches one value from each per call and writes it through a static setter that
 * assigns the field directly.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizardEditContactFragment_MembersInjector implements MembersInjector<SelectPeopleWizardEditContactFragment> {
  /**
   * Both providers are final and read only inside injectMembers, so the injector may be shared
   * across fragments.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  private SelectPeopleWizardEditContactFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  public static MembersInjector<SelectPeopleWizardEditContactFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new SelectPeopleWizardEditContactFragment_MembersInjector(eventTrackingProvider, selectPeopleWizardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardEditContactFragment instance) {
    // eventTracking is set first, then the factory; a failure in the factory provider still leaves
    // eventTracking assigned, and repeated calls overwrite both fields with fresh get() results.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment.eventTracking")
  public static void injectEventTracking(SelectPeopleWizardEditContactFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Sets only the factory field and leaves eventTracking alone; passing null stores null, since no
   * check is made.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardEditContactFragment.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(
      SelectPeopleWizardEditContactFragment instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
