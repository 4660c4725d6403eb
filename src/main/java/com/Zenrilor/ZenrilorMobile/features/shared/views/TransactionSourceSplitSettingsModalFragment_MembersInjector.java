/*
 * Writes three dependencies into an existing TransactionSourceSplitSettingsModalFragment:
 * EventTracking, DataManager and ModernCoreApi. The providers are stored by create and read only
 * when injectMembers runs. That method calls get() once on each provider and hands each value to
 * the static method that sets its field. Each static method can also set its one field by itself.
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
public final class TransactionSourceSplitSettingsModalFragment_MembersInjector implements MembersInjector<TransactionSourceSplitSettingsModalFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  // Private, so create is the only entry point. It keeps the three providers as given, with no
  // null checks.
  private TransactionSourceSplitSettingsModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  // Resolves nothing yet. A dependency is obtained only when injectMembers calls the provider's
  // get().
  public static MembersInjector<TransactionSourceSplitSettingsModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new TransactionSourceSplitSettingsModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider);
  }

  // Sets eventTracking, then dataManager, then modernCoreApi. Repeating the call re-reads every
  // provider and overwrites the earlier values.
  @Override
  public void injectMembers(TransactionSourceSplitSettingsModalFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  // Assigns without validation, so passing null leaves the fragment with a null dataManager.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment.dataManager")
  public static void injectDataManager(TransactionSourceSplitSettingsModalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment.eventTracking")
  public static void injectEventTracking(TransactionSourceSplitSettingsModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceSplitSettingsModalFragment.modernCoreApi")
  public static void injectModernCoreApi(TransactionSourceSplitSettingsModalFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
