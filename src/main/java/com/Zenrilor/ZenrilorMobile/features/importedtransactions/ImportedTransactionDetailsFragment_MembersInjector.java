/*
 * Fills the three injected fields of an ImportedTransactionDetailsFragment from Dagger providers.
 * The constructor, or create, stores one provider per dependency. injectMembers then calls get()
 * on each in a fixed order (event tracking, data manager, core API) and passes each value to a
 * public static setter that writes the fragment's field directly, so one field can also be set on
 * its own.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ImportedTransactionDetailsFragment_MembersInjector implements MembersInjector<ImportedTransactionDetailsFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, so whether fragments share one
   * instance depends on how the provider is bound, not on this class.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  public ImportedTransactionDetailsFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; the injector it returns is
   * exposed only through the MembersInjector interface.
   */
  public static MembersInjector<ImportedTransactionDetailsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider) {
    return new ImportedTransactionDetailsFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(ImportedTransactionDetailsFragment instance) {
    // If any get() throws, the exception propagates and the fields after it stay unset.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * The annotation names the field this setter writes; the plain assignment needs that field to be
   * non-private and visible from this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsFragment.eventTracking")
  public static void injectEventTracking(ImportedTransactionDetailsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsFragment.dataManager")
  public static void injectDataManager(ImportedTransactionDetailsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionDetailsFragment.coreApi")
  public static void injectCoreApi(ImportedTransactionDetailsFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
