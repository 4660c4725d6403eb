/*
 * Fills the three dependency fields of a TransactionSourceTurnOnAutoSplitModalFragment from
 * providers held by one injector object. A caller gets the injector through create and then calls
 * injectMembers on each fragment. That method asks every provider for a value at call time and
 * hands it to the matching static setter. The static setters can also be called directly to place
 * a single value without any provider.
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
public final class TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector implements MembersInjector<TransactionSourceTurnOnAutoSplitModalFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Private, so create is the only way to build an injector; the three providers are stored as
   * given, with no null check.
   */
  private TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<TransactionSourceTurnOnAutoSplitModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new TransactionSourceTurnOnAutoSplitModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider);
  }

  @Override
  public void injectMembers(TransactionSourceTurnOnAutoSplitModalFragment instance) {
    // Each provider's get runs once per injectMembers call, in the order event tracking, data
    // manager, core API. The provider decides whether the value is fresh or shared.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment.eventTracking")
  public static void injectEventTracking(TransactionSourceTurnOnAutoSplitModalFragment instance,
      EventTracking eventTracking) {
    // Writes the field directly and replaces any earlier value; a null instance throws
    // NullPointerException here.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment.dataManager")
  public static void injectDataManager(TransactionSourceTurnOnAutoSplitModalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceTurnOnAutoSplitModalFragment.modernCoreApi")
  public static void injectModernCoreApi(TransactionSourceTurnOnAutoSplitModalFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
