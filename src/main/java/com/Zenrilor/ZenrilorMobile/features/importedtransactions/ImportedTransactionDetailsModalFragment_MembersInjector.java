/*
 * Injects four dependencies into an ImportedTransactionDetailsModalFragment: event tracking, the
 * data manager, the category repository and a CoreApi client. create stores the providers.
 * injectMembers resolves them one by one and routes each value through a public static setter that
 * assigns the fragment's field.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionDetailsModalFragment_MembersInjector implements MembersInjector<ImportedTransactionDetailsModalFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * The providers are held unresolved, so each injectMembers call fetches fresh values from them
   * rather than reusing earlier ones.
   */
  private ImportedTransactionDetailsModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<ImportedTransactionDetailsModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<CoreApi> coreApiProvider) {
    return new ImportedTransactionDetailsModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, categoryRepositoryProvider, coreApiProvider);
  }

  /**
   * Fields are written in the order eventTracking, dataManager, categoryRepository, coreApi. If a
   * later provider throws, the fields written before it stay set on the fragment.
   */
  @Override
  public void injectMembers(ImportedTransactionDetailsModalFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * Each setter can be called on its own, for example by a component that already holds the value,
   * without going through injectMembers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment.eventTracking")
  public static void injectEventTracking(ImportedTransactionDetailsModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment.dataManager")
  public static void injectDataManager(ImportedTransactionDetailsModalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment.categoryRepository")
  public static void injectCategoryRepository(ImportedTransactionDetailsModalFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  /**
   * This fragment takes the CoreApi type, where the halfsheet and the other imported-transaction
   * injectors supply ModernCoreApi. If the fragment's field type changes, this setter's parameter
   * type must change with it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsModalFragment.coreApi")
  public static void injectCoreApi(ImportedTransactionDetailsModalFragment instance,
      CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
