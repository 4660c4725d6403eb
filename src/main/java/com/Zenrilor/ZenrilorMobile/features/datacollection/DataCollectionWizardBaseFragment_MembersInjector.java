/*
 * Fills the eight dependency fields of a DataCollectionWizardBaseFragment from eight providers.
 * The injector keeps one provider per field, and injectMembers asks each provider for a value and
 * passes it to the matching static inject method, which writes the field directly. Those static
 * methods are public so that injectors of subclasses can reuse them for inherited fields instead
 * of repeating the assignments. The connect-funding-source fragment's injector does this.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister;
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
public final class DataCollectionWizardBaseFragment_MembersInjector implements MembersInjector<DataCollectionWizardBaseFragment> {
  // Providers are held rather than values, so nothing is resolved until injectMembers runs;
  // whether repeated calls yield the same object depends on how each provider is scoped.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PermissionRequestRegister> permissionRequestRegisterProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // Private, so instances come only from create, which takes the providers in the same order as
  // this constructor.
  private DataCollectionWizardBaseFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    // The fields are final, so an injector keeps the same providers for its whole life and can
    // inject any number of fragment instances.
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.permissionRequestRegisterProvider = permissionRequestRegisterProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  // Builds a new injector on every call and stores the providers exactly as given.
  public static MembersInjector<DataCollectionWizardBaseFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<PermissionRequestRegister> permissionRequestRegisterProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new DataCollectionWizardBaseFragment_MembersInjector(eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, enrollmentApiProvider, modernCoreApiProvider, crashReporterProvider, permissionRequestRegisterProvider, featureAvailabilityProvider);
  }

  // Each provider's get runs once per injection, in the order the fields are declared above. If a
  // provider throws, the fields after it stay unset and the ones before it are already written.
  @Override
  public void injectMembers(DataCollectionWizardBaseFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectPermissionRequestRegister(instance, permissionRequestRegisterProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  // The annotation records the fully qualified field this method writes. The direct assignment
  // compiles only if that field is visible from this package, so it cannot be private in the
  // fragment.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.eventTracking")
  public static void injectEventTracking(DataCollectionWizardBaseFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(DataCollectionWizardBaseFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.dataManager")
  public static void injectDataManager(DataCollectionWizardBaseFragment instance,
      DataManager dataManager) {
    // Like the other setters, this assigns whatever value it is given, with no check.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.enrollmentApi")
  public static void injectEnrollmentApi(DataCollectionWizardBaseFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.modernCoreApi")
  public static void injectModernCoreApi(DataCollectionWizardBaseFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.crashReporter")
  public static void injectCrashReporter(DataCollectionWizardBaseFragment instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.permissionRequestRegister")
  public static void injectPermissionRequestRegister(DataCollectionWizardBaseFragment instance,
      PermissionRequestRegister permissionRequestRegister) {
    instance.permissionRequestRegister = permissionRequestRegister;
  }

  // Adding a field to the fragment means adding a provider, a matching constructor and create
  // parameter, a setter like this one, and a call in injectMembers.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment.featureAvailability")
  public static void injectFeatureAvailability(DataCollectionWizardBaseFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
