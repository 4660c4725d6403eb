/*
 * Fills four fields of a SelectPeopleWizardAddNewContactFragment: dataManager, phoneUtil,
 * eventTracking and selectPeopleWizardViewModelFactory. create stores four providers in an
 * injector whose fields never change, and injectMembers pulls one value from each provider per
 * call and writes it through a matching static setter. The setters assign directly and accept any
 * value, and a fragment that never goes through injectMembers or the setters keeps those fields
 * unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizardAddNewContactFragment_MembersInjector implements MembersInjector<SelectPeopleWizardAddNewContactFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Holds a provider of the nested SelectPeopleWizardViewModel.Factory type, which is a different
   * type from SelectPeopleWizardViewModel_Factory in this package; the fragment receives whatever
   * this provider returns.
   */
  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  private SelectPeopleWizardAddNewContactFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  public static MembersInjector<SelectPeopleWizardAddNewContactFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new SelectPeopleWizardAddNewContactFragment_MembersInjector(dataManagerProvider, phoneUtilProvider, eventTrackingProvider, selectPeopleWizardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardAddNewContactFragment instance) {
    // Four get() calls in this fixed order, each followed at once by its assignment; an exception
    // from phoneUtilProvider, for instance, leaves dataManager set but phoneUtil, eventTracking
    // and the factory untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment.dataManager")
  public static void injectDataManager(SelectPeopleWizardAddNewContactFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment.eventTracking")
  public static void injectEventTracking(SelectPeopleWizardAddNewContactFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment.phoneUtil")
  public static void injectPhoneUtil(SelectPeopleWizardAddNewContactFragment instance,
      PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  /**
   * The InjectedFieldSignature string names the fragment field this setter writes; renaming that
   * field without changing this method breaks compilation here, because the assignment below
   * refers to it by name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardAddNewContactFragment.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(
      SelectPeopleWizardAddNewContactFragment instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
