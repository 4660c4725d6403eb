/*
 * Fills the three injected fields of an ImportedTransactionSourceSelectSplitRelationshipFragment
 * from Dagger providers. create and the constructor take the providers in the same order (data
 * manager, modern core API, event tracking) and store them. injectMembers fetches one value from
 * each provider in that order and hands it to the matching public static setter, which assigns the
 * fragment field directly. Because the setters are public and static, one field can be set without
 * the others.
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
public final class ImportedTransactionSourceSelectSplitRelationshipFragment_MembersInjector implements MembersInjector<ImportedTransactionSourceSelectSplitRelationshipFragment> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies ModernCoreApi; the target field's type must match the setter's parameter, so the two
   * change together.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ImportedTransactionSourceSelectSplitRelationshipFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with arguments in constructor
   * order.
   */
  public static MembersInjector<ImportedTransactionSourceSelectSplitRelationshipFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new ImportedTransactionSourceSelectSplitRelationshipFragment_MembersInjector(dataManagerProvider, modernCoreApiProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ImportedTransactionSourceSelectSplitRelationshipFragment instance) {
    // Providers are queried once per injected fragment at this point; an exception from one leaves
    // the fields set after it untouched.
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSelectSplitRelationshipFragment.dataManager")
  public static void injectDataManager(
      ImportedTransactionSourceSelectSplitRelationshipFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The annotation records the fully qualified field written below; the direct assignment requires
   * that field to be accessible from this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSelectSplitRelationshipFragment.modernCoreApi")
  public static void injectModernCoreApi(
      ImportedTransactionSourceSelectSplitRelationshipFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSelectSplitRelationshipFragment.eventTracking")
  public static void injectEventTracking(
      ImportedTransactionSourceSelectSplitRelationshipFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
