/*
 * Writes three dependencies into an existing TransactionSourceSelectSplitRelationshipFragment: a
 * DataManager, a ModernCoreApi and an EventTracking. create keeps the providers without calling
 * them. injectMembers calls get() on each provider once and routes each value through the static
 * method that assigns the matching field.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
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
    "rawtypes"
})
public final class TransactionSourceSelectSplitRelationshipFragment_MembersInjector implements MembersInjector<TransactionSourceSelectSplitRelationshipFragment> {
  // Set once in the constructor and never reassigned, so the injector always reads from the same
  // three providers.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // Private, so create is the only way to build this injector. Values are stored without null
  // checks.
  private TransactionSourceSelectSplitRelationshipFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<TransactionSourceSelectSplitRelationshipFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new TransactionSourceSelectSplitRelationshipFragment_MembersInjector(dataManagerProvider, modernCoreApiProvider, eventTrackingProvider);
  }

  // Assigns dataManager first and eventTracking last. This order differs from the sibling
  // injectors in this package, where eventTracking usually comes first, and it only matters if a
  // provider's get() has side effects. A repeated call overwrites all three fields.
  @Override
  public void injectMembers(TransactionSourceSelectSplitRelationshipFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // Writes the field directly, so it must be reachable from this package. A null argument is
  // stored as given.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment.dataManager")
  public static void injectDataManager(
      TransactionSourceSelectSplitRelationshipFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment.modernCoreApi")
  public static void injectModernCoreApi(
      TransactionSourceSelectSplitRelationshipFragment instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  // Sets eventTracking alone and can be called without a provider to supply a value directly.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSelectSplitRelationshipFragment.eventTracking")
  public static void injectEventTracking(
      TransactionSourceSelectSplitRelationshipFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
