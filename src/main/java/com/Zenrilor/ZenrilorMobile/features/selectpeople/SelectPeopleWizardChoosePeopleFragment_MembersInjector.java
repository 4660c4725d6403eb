/*
 * Fills five fields of a SelectPeopleWizardChoosePeopleFragment, including a
 * PermissionRequestRegister and the view-model factory, from five providers kept by the injector.
 * create is the only way to build the injector because the constructor is private; the resulting
 * object keeps no state beyond the providers, so a single injector can serve many fragments. Each
 * injectMembers call reads every provider once and writes the result through a static setter that
 * assigns the field directly, and these setters can be used on their own to set one field.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizardChoosePeopleFragment_MembersInjector implements MembersInjector<SelectPeopleWizardChoosePeopleFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Its value is written to permissionRequestRegister; get() runs at injection time, so whatever
   * that provider returns at that moment is what the fragment keeps.
   */
  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider;

  /**
   * Argument order is dataManager, eventTracking, permissionRequestRegister, featureAvailability,
   * factory, and create forwards them in that same order; all five parameter types differ, so a
   * misordered call fails to compile rather than crossing wires, but adding a dependency means
   * changing both signatures.
   */
  private SelectPeopleWizardChoosePeopleFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.selectPeopleWizardViewModelFactoryProvider = selectPeopleWizardViewModelFactoryProvider;
  }

  public static MembersInjector<SelectPeopleWizardChoosePeopleFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<SelectPeopleWizardViewModel.Factory> selectPeopleWizardViewModelFactoryProvider) {
    return new SelectPeopleWizardChoosePeopleFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, permissionRequestRegisterProvider, featureAvailabilityProvider, selectPeopleWizardViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectPeopleWizardChoosePeopleFragment instance) {
    // Fields are filled in constructor order, one get() then one assignment at a time; if
    // featureAvailabilityProvider.get() throws, for example, dataManager, eventTracking and
    // permissionRequestRegister are already set while featureAvailability and the factory are not.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectSelectPeopleWizardViewModelFactory(instance, selectPeopleWizardViewModelFactoryProvider.get());
  }

  /**
   * The static setters below are laid out alphabetically by field name, not in the order
   * injectMembers calls them; their order here has no effect on injection order.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment.dataManager")
  public static void injectDataManager(SelectPeopleWizardChoosePeopleFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment.eventTracking")
  public static void injectEventTracking(SelectPeopleWizardChoosePeopleFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment.featureAvailability")
  public static void injectFeatureAvailability(SelectPeopleWizardChoosePeopleFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(
      SelectPeopleWizardChoosePeopleFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardChoosePeopleFragment.selectPeopleWizardViewModelFactory")
  public static void injectSelectPeopleWizardViewModelFactory(
      SelectPeopleWizardChoosePeopleFragment instance,
      SelectPeopleWizardViewModel.Factory selectPeopleWizardViewModelFactory) {
    instance.selectPeopleWizardViewModelFactory = selectPeopleWizardViewModelFactory;
  }
}
