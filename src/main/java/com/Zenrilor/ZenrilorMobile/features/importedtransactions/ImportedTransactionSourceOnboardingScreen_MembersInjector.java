/*
 * Supplies an ImportedTransactionSourceOnboardingScreen with six dependencies: the data manager, a
 * factory for AccountConnectionViewModel, ModernCoreApi, EnrollmentApi, event tracking and
 * FeatureAvailability. create keeps the six providers. injectMembers resolves each one in turn and
 * writes it into the screen through that field's static setter. For the view model, what gets
 * injected is its nested Factory type, not a view model instance.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionSourceOnboardingScreen_MembersInjector implements MembersInjector<ImportedTransactionSourceOnboardingScreen> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * This provides AccountConnectionViewModel.Factory, the nested type, so the screen receives the
   * factory object rather than a view model.
   */
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Through the import, FeatureAvailability here resolves to the features.shared.utils class.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * The six providers have distinct types. create passes them straight through in this same order.
   */
  private ImportedTransactionSourceOnboardingScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers depend only on injectMembers and
   * not on the concrete class or its static setters.
   */
  public static MembersInjector<ImportedTransactionSourceOnboardingScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ImportedTransactionSourceOnboardingScreen_MembersInjector(dataManagerProvider, accountConnectionViewModelFactoryProvider, modernCoreApiProvider, enrollmentApiProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Writes six fields in the order dataManager, accountConnectionViewModelFactory, modernCoreApi,
   * enrollmentApi, eventTracking, featureAvailability. Each provider is resolved just before its
   * own field is written. So if, say, the enrollment API provider throws, the first three fields
   * are set and the last three are not.
   */
  @Override
  public void injectMembers(ImportedTransactionSourceOnboardingScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.dataManager")
  public static void injectDataManager(ImportedTransactionSourceOnboardingScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The factory arrives as a separate parameter, so a component can set just this field. The
   * screen's field must be typed AccountConnectionViewModel.Factory and be visible from this
   * package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ImportedTransactionSourceOnboardingScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.modernCoreApi")
  public static void injectModernCoreApi(ImportedTransactionSourceOnboardingScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.enrollmentApi")
  public static void injectEnrollmentApi(ImportedTransactionSourceOnboardingScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.eventTracking")
  public static void injectEventTracking(ImportedTransactionSourceOnboardingScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * This is the last field injectMembers writes, so a failure in any earlier provider leaves it
   * unset.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceOnboardingScreen.featureAvailability")
  public static void injectFeatureAvailability(ImportedTransactionSourceOnboardingScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
