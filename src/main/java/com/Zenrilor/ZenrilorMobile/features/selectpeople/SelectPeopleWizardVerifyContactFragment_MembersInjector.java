/*
 * Fills five fields of a SelectPeopleWizardVerifyContactFragment: dataManager, phoneUtil,
 * eventTracking, featureAvailability and the view-model factory. The injector built by create
 * holds one provider per field and nothing else; each injectMembers call walks the providers in
 * that order, calls get() on each and passes the result to a static setter that assigns the
 * non-private field. Its dependency set matches the add-new-contact injector plus
 * featureAvailability. The static setters also work alone and store exactly what they are given.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizardVerifyContactFragment_MembersInjector implements MembersInjector<SelectPeopleWizardVerifyContactFragment> {
  /**
   * Like the other four provider fields, final and set once by the constructor; a null provider is
   * accepted here and only fails when injectMembers calls get() on it.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  /**
   * Private so instances come only from create, which passes its five arguments through unchanged
   * in the same order.
   */
  private SelectPeopleWizardVerifyContactFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  public static MembersInjector<SelectPeopleWizardVerifyContactFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new SelectPeopleWizardVerifyContactFragment_MembersInjector(dataManagerProvider, phoneUtilProvider, eventTrackingProvider, featureAvailabilityProvider, selectPeopleWizardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardVerifyContactFragment instance) {
    // Each get() runs immediately before its assignment, so the fields fill one by one; an
    // exception from eventTrackingProvider, for example, leaves dataManager and phoneUtil set and
    // the last three fields as they were. Injecting the same fragment again replaces all five
    // values.
    injectDataManager(instance, dataManagerProvider.get());
    injectPhoneUtil(instance, phoneUtilProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment.dataManager")
  public static void injectDataManager(SelectPeopleWizardVerifyContactFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment.eventTracking")
  public static void injectEventTracking(SelectPeopleWizardVerifyContactFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment.featureAvailability")
  public static void injectFeatureAvailability(SelectPeopleWizardVerifyContactFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Writes only phoneUtil; the string in InjectedFieldSignature records which fragment field that
   * is, while the assignment below is what actually performs the write.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment.phoneUtil")
  public static void injectPhoneUtil(SelectPeopleWizardVerifyContactFragment instance,
      PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardVerifyContactFragment.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(
      SelectPeopleWizardVerifyContactFragment instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
