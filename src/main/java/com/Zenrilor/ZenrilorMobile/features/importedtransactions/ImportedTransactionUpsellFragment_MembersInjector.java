/*
 * Injects the two fields of an ImportedTransactionUpsellFragment, event tracking and the data
 * manager, from Dagger providers. create stores both providers, and injectMembers resolves them
 * and assigns the fields through the two static setters.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionUpsellFragment_MembersInjector implements MembersInjector<ImportedTransactionUpsellFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Because providers are stored instead of values, nothing is resolved until a fragment is
   * injected, and each injection resolves both again.
   */
  private ImportedTransactionUpsellFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ImportedTransactionUpsellFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    return new ImportedTransactionUpsellFragment_MembersInjector(eventTrackingProvider, dataManagerProvider);
  }

  /**
   * eventTracking is written before dataManager. If the data manager provider throws, the fragment
   * keeps its new eventTracking value but gets no dataManager.
   */
  @Override
  public void injectMembers(ImportedTransactionUpsellFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment.eventTracking")
  public static void injectEventTracking(ImportedTransactionUpsellFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * The setter is static and public, so the data manager can be set without an injector instance.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionUpsellFragment.dataManager")
  public static void injectDataManager(ImportedTransactionUpsellFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
