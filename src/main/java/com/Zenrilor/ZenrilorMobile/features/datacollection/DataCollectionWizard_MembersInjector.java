/*
 * Fills the dependency fields of a DataCollectionWizard that has already been constructed
 * elsewhere. Ten providers are captured once through create and kept for the injector's lifetime.
 * Each injectMembers call asks every provider for a value and hands it to a matching static
 * setter, which writes one field. The static setters can also be called on their own to set a
 * single field without going through the providers. Because the setters assign the fields directly
 * from another class, those fields on DataCollectionWizard cannot be private.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DataCollectionWizard_MembersInjector implements MembersInjector<DataCollectionWizard> {
  // Providers are stored instead of values, so each injectMembers call fetches from the binding
  // again. Whether a provider returns a shared object or a new one is decided by that provider's
  // own binding, not by this class.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataCollectionWizardViewModel.Factory> viewModelFactoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  // Private, so instances come only from create. The arguments are stored without checks, so a
  // null provider is noticed only later, when injectMembers calls get on it and throws.
  private DataCollectionWizard_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CoreApi> coreApiProvider,
      Provider<DataCollectionWizardViewModel.Factory> viewModelFactoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.coreApiProvider = coreApiProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  // Each call builds a new injector and caches nothing. All ten provider types differ, so passing
  // the arguments in the wrong order would fail to compile rather than mix up fields.
  public static MembersInjector<DataCollectionWizard> create(Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CoreApi> coreApiProvider,
      Provider<DataCollectionWizardViewModel.Factory> viewModelFactoryProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new DataCollectionWizard_MembersInjector(dataManagerProvider, enrollmentApiProvider, featureAvailabilityProvider, eventTrackingProvider, onboardingTrackingContextProvider, backgroundJobManagerProvider, modernCoreApiProvider, coreApiProvider, viewModelFactoryProvider, crashReporterProvider);
  }

  @Override
  public void injectMembers(DataCollectionWizard instance) {
    // Fields are written in this fixed order, with one get per field. If a get throws, the fields
    // before it are already set and the fields after it stay unset, which leaves the instance
    // partly injected.
    injectDataManager(instance, dataManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    // The value injected here is the factory itself, not a view model; nothing in this method
    // builds one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  // The annotation records the exact field this setter writes, which ties the static method to
  // DataCollectionWizard.dataManager. The body is a plain assignment with no null check, so
  // passing null clears the field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.dataManager")
  public static void injectDataManager(DataCollectionWizard instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.enrollmentApi")
  public static void injectEnrollmentApi(DataCollectionWizard instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.featureAvailability")
  public static void injectFeatureAvailability(DataCollectionWizard instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.eventTracking")
  public static void injectEventTracking(DataCollectionWizard instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(DataCollectionWizard instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.backgroundJobManager")
  public static void injectBackgroundJobManager(DataCollectionWizard instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.modernCoreApi")
  public static void injectModernCoreApi(DataCollectionWizard instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.coreApi")
  public static void injectCoreApi(DataCollectionWizard instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  // Like the other setters, this one overwrites whatever the field held before, so calling it
  // after injectMembers replaces the injected factory.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.viewModelFactory")
  public static void injectViewModelFactory(DataCollectionWizard instance,
      DataCollectionWizardViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Last in the injectMembers order, so this field is the one left unset if any earlier provider
  // throws.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizard.crashReporter")
  public static void injectCrashReporter(DataCollectionWizard instance,
      CrashReporter crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
