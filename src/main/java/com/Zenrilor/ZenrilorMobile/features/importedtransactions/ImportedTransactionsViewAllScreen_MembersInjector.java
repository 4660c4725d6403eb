/*
 * Fills the dependency fields of an ImportedTransactionsViewAllScreen after the screen object
 * already exists, following Dagger's MembersInjector contract. The static create method captures
 * eleven providers, one for each field. injectMembers then pulls one object from each provider and
 * passes it to the matching static inject method, and each of those methods does a plain field
 * assignment. The static inject methods can also be called on their own to set a single field
 * without touching the other ten.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Holds providers rather than resolved objects, so one injector can be reused for any number of
 * screen instances, and every injectMembers call asks each provider again.
 */
@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionsViewAllScreen_MembersInjector implements MembersInjector<ImportedTransactionsViewAllScreen> {
  /**
   * Each provider field feeds exactly one field of the screen; which field it feeds is decided by
   * the inject method that injectMembers hands its value to.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Despite the name, this is a Provider that yields a NetworkStatusProvider, the same shape as
   * the other provider fields.
   */
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider;

  /**
   * Private, so instances come only through create; it only stores the providers and calls none of
   * them, so no dependency is built until injectMembers runs.
   */
  private ImportedTransactionsViewAllScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.sensitiveWalletCardDataLoaderProvider = sensitiveWalletCardDataLoaderProvider;
  }

  /**
   * Arguments are positional and must follow the constructor's order; the result is typed as the
   * MembersInjector interface, so callers rely only on injectMembers.
   */
  public static MembersInjector<ImportedTransactionsViewAllScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<SensitiveWalletCardDataLoader> sensitiveWalletCardDataLoaderProvider) {
    return new ImportedTransactionsViewAllScreen_MembersInjector(dataManagerProvider, categoryRepositoryProvider, accountConnectionViewModelFactoryProvider, coreApiProvider, modernCoreApiProvider, eventTrackingProvider, featureAvailabilityProvider, enrollmentApiProvider, networkStatusProvider, backgroundJobManagerProvider, sensitiveWalletCardDataLoaderProvider)
      ;
  }

  /**
   * Resolves and assigns the eleven fields one at a time, in the order written below. If any
   * provider's get throws, the fields set before it keep their new values and the later ones keep
   * their old values, so the screen can be left partly injected. Whether each get returns a shared
   * or a fresh object depends on the providers passed to create, not on this class.
   */
  @Override
  public void injectMembers(ImportedTransactionsViewAllScreen instance) {
    // DataManager comes first only by position; nothing here makes a later field depend on it, but
    // the order decides which fields are already set if a later get fails.
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectNetworkStatusProvider(instance, networkStatusProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectSensitiveWalletCardDataLoader(instance, sensitiveWalletCardDataLoaderProvider.get());
  }

  /**
   * Each static inject method is a single direct field write with no null check, so a null
   * argument is stored as it is; the target field must be visible from this package for the
   * assignment to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.dataManager")
  public static void injectDataManager(ImportedTransactionsViewAllScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.categoryRepository")
  public static void injectCategoryRepository(ImportedTransactionsViewAllScreen instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  /**
   * The annotation string names the fully qualified screen field that this method writes, here
   * accountConnectionViewModelFactory.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ImportedTransactionsViewAllScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.coreApi")
  public static void injectCoreApi(ImportedTransactionsViewAllScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.modernCoreApi")
  public static void injectModernCoreApi(ImportedTransactionsViewAllScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.eventTracking")
  public static void injectEventTracking(ImportedTransactionsViewAllScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.featureAvailability")
  public static void injectFeatureAvailability(ImportedTransactionsViewAllScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.enrollmentApi")
  public static void injectEnrollmentApi(ImportedTransactionsViewAllScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  /**
   * The parameter shares its name with the injector's own provider field, but inside this static
   * method it refers only to the argument.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.networkStatusProvider")
  public static void injectNetworkStatusProvider(ImportedTransactionsViewAllScreen instance,
      NetworkStatusProvider networkStatusProvider) {
    instance.networkStatusProvider = networkStatusProvider;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ImportedTransactionsViewAllScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  /**
   * Last in injectMembers' order, so during a full injection this field is set only after all ten
   * earlier providers have returned without throwing.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsViewAllScreen.sensitiveWalletCardDataLoader")
  public static void injectSensitiveWalletCardDataLoader(
      ImportedTransactionsViewAllScreen instance,
      SensitiveWalletCardDataLoader sensitiveWalletCardDataLoader) {
    instance.sensitiveWalletCardDataLoader = sensitiveWalletCardDataLoader;
  }
}
