/*
 * Fills the fields of a DataCollectionWizardConnectFundingSourceFragment: the eight it shares with
 * DataCollectionWizardBaseFragment, plus its own AccountConnectionViewModel.Factory. It holds one
 * provider per field, and injectMembers draws a value from each. The inherited fields are written
 * through the base injector's public static setters, and then the subclass field is written
 * through this class's own setter. No base injector instance is ever created or called here, only
 * its static methods. Both injectors must therefore stay in step when the base fragment gains or
 * loses a field.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataCollectionWizardConnectFundingSourceFragment_MembersInjector implements MembersInjector<DataCollectionWizardConnectFundingSourceFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // The only provider with no counterpart in the base injector; it supplies the field declared on
  // this fragment itself.
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  // Takes the eight inherited providers in the base injector's order, then the subclass provider
  // last.
  private DataCollectionWizardConnectFundingSourceFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
  }

  // Every call builds a new injector over the given providers; because the constructor is private,
  // this is the way to obtain one.
  public static MembersInjector<DataCollectionWizardConnectFundingSourceFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    return new DataCollectionWizardConnectFundingSourceFragment_MembersInjector(eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, enrollmentApiProvider, modernCoreApiProvider, crashReporterProvider, permissionRequestRegisterProvider, featureAvailabilityProvider, accountConnectionViewModelFactoryProvider);
  }

  // Inherited fields are set before the subclass field, so all base dependencies are in place by
  // the time accountConnectionViewModelFactory is assigned. Each provider's get runs once per
  // call.
  @Override
  public void injectMembers(DataCollectionWizardConnectFundingSourceFragment instance) {
    // Uses the base injector's static setters rather than assigning here, since those setters are
    // where the inherited field names are bound. The instance is accepted because this fragment is
    // a DataCollectionWizardBaseFragment.
    DataCollectionWizardBaseFragment_MembersInjector.injectEventTracking(instance, eventTrackingProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectEnrollmentApi(instance, enrollmentApiProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectModernCoreApi(instance, modernCoreApiProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectCrashReporter(instance, crashReporterProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    DataCollectionWizardBaseFragment_MembersInjector.injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    // Runs last, so if any earlier provider throws, this field is not set for this call.
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
  }

  // Writes the field directly, so it must be reachable from this package; the annotation names
  // that field in full.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardConnectFundingSourceFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      DataCollectionWizardConnectFundingSourceFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }
}
