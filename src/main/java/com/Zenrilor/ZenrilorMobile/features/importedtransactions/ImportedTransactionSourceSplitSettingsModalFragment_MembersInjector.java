/*
 * Fills the three injected fields of an ImportedTransactionSourceSplitSettingsModalFragment from
 * Dagger providers. The providers arrive through create or the constructor in the order event
 * tracking, data manager, modern core API, and are kept for the injector's lifetime. Each
 * injectMembers call takes a fresh value from every provider in that order and writes it through
 * the matching public static setter, which assigns the fragment field directly.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ImportedTransactionSourceSplitSettingsModalFragment_MembersInjector implements MembersInjector<ImportedTransactionSourceSplitSettingsModalFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Provider values are fetched at injection time, not here, so a binding's scope decides whether
   * repeated injections share one instance.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  public ImportedTransactionSourceSplitSettingsModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  /**
   * Same argument order as the constructor; the result is exposed only as a MembersInjector.
   */
  public static MembersInjector<ImportedTransactionSourceSplitSettingsModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new ImportedTransactionSourceSplitSettingsModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider);
  }

  @Override
  public void injectMembers(ImportedTransactionSourceSplitSettingsModalFragment instance) {
    // Order matters only if a provider fails: the exception stops injection and the later fields
    // remain unset.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  /**
   * Each annotated setter names the field it writes; since it assigns without reflection, the
   * field must stay non-private and within this package's reach.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSplitSettingsModalFragment.eventTracking")
  public static void injectEventTracking(
      ImportedTransactionSourceSplitSettingsModalFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSplitSettingsModalFragment.dataManager")
  public static void injectDataManager(
      ImportedTransactionSourceSplitSettingsModalFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSplitSettingsModalFragment.modernCoreApi")
  public static void injectModernCoreApi(
      ImportedTransactionSourceSplitSettingsModalFragment instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
