/*
 * Fills five fields of an ImportedTransactionsSplitModalFragment: event tracking, the data
 * manager, the category repository, ModernCoreApi and FeatureAvailability. create records the
 * providers. Each injectMembers call resolves them in field order and assigns the values through
 * public static setters. It pairs the category repository that the details modal also receives
 * with the ModernCoreApi and FeatureAvailability types that the onboarding screen's injector
 * imports.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * FeatureAvailability here comes from com.Zenrilor.ZenrilorMobile.utils, not the
 * features.shared.utils class the onboarding screen uses. Changing the import changes which type
 * the fragment's field must have.
 */
@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionsSplitModalFragment_MembersInjector implements MembersInjector<ImportedTransactionsSplitModalFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * The import resolves this to features.shared.utils.FeatureAvailability, the same type the
   * onboarding screen's injector imports, so the fragment's field must be of that type.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * The providers are stored unresolved. create is the only caller of this private constructor and
   * passes its arguments in the same order.
   */
  private ImportedTransactionsSplitModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ImportedTransactionsSplitModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ImportedTransactionsSplitModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, categoryRepositoryProvider, modernCoreApiProvider, featureAvailabilityProvider);
  }

  /**
   * Writes eventTracking, dataManager, categoryRepository, modernCoreApi and featureAvailability,
   * in that order. With five steps, a throw from the fourth provider, for instance, leaves three
   * fields set and the last two untouched. Reinjecting the same fragment resolves all five
   * providers again and overwrites every field.
   */
  @Override
  public void injectMembers(ImportedTransactionsSplitModalFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment.eventTracking")
  public static void injectEventTracking(ImportedTransactionsSplitModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment.dataManager")
  public static void injectDataManager(ImportedTransactionsSplitModalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The repository is assigned straight to the field, so that field must be visible from this
   * package. The InjectedFieldSignature string must match its full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment.categoryRepository")
  public static void injectCategoryRepository(ImportedTransactionsSplitModalFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment.modernCoreApi")
  public static void injectModernCoreApi(ImportedTransactionsSplitModalFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * Passing null here stores null in the field, since neither this setter nor injectMembers checks
   * the values it assigns.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsSplitModalFragment.featureAvailability")
  public static void injectFeatureAvailability(ImportedTransactionsSplitModalFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
