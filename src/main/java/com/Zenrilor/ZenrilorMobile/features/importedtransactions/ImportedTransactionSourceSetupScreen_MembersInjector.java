/*
 * Fills three fields of an ImportedTransactionSourceSetupScreen instance: its data manager, core
 * API client and event tracker. The constructor and create only store the providers; nothing is
 * fetched until injectMembers runs. On each injectMembers call, every provider's get() is called
 * once, and its result is passed to a static setter that assigns the screen's field directly. The
 * setters can also be called alone when an instance and a value are already at hand.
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

@QualifierMetadata
@DaggerGenerated
public final class ImportedTransactionSourceSetupScreen_MembersInjector implements MembersInjector<ImportedTransactionSourceSetupScreen> {
  /**
   * get() is called again on every injection, so whether two screens share one DataManager depends
   * on how this provider is bound.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ImportedTransactionSourceSetupScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * Same result as calling the constructor; it returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<ImportedTransactionSourceSetupScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new ImportedTransactionSourceSetupScreen_MembersInjector(dataManagerProvider, modernCoreApiProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ImportedTransactionSourceSetupScreen instance) {
    // Values are fetched and assigned in the order data manager, API, tracking; if one provider's
    // get() throws, the fields after it stay unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSetupScreen.dataManager")
  public static void injectDataManager(ImportedTransactionSourceSetupScreen instance,
      DataManager dataManager) {
    // The direct assignment requires the screen's field to be visible from this package, and it
    // replaces any value already in the field.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSetupScreen.modernCoreApi")
  public static void injectModernCoreApi(ImportedTransactionSourceSetupScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSetupScreen.eventTracking")
  public static void injectEventTracking(ImportedTransactionSourceSetupScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
