/*
 * Writes five dependencies into an existing TransactionSourceAdjustAutoSplitModalFragment:
 * EventTracking, DataManager, ModernCoreApi, FeatureAvailability and CoreApi. The five providers
 * are captured by create, and none of them is called until injectMembers. That method calls get()
 * on each provider once, in a fixed order, and passes each result to a static method that sets one
 * field. Because CoreApi and ModernCoreApi are separate types with separate providers and fields,
 * the fragment receives both.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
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
public final class TransactionSourceAdjustAutoSplitModalFragment_MembersInjector implements MembersInjector<TransactionSourceAdjustAutoSplitModalFragment> {
  // Final and assigned only in the constructor. The object get() returns, fresh or shared, is
  // decided by the provider's binding.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // A separate provider from modernCoreApiProvider. Each one fills its own field, and neither is
  // derived from the other.
  private final Provider<CoreApi> coreApiProvider;

  // Private, so the only way in is create. Arguments are stored as passed, in declaration order.
  private TransactionSourceAdjustAutoSplitModalFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
  }

  // Defers all resolution. No get() is called here, so building the injector does not create any
  // dependency.
  public static MembersInjector<TransactionSourceAdjustAutoSplitModalFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider) {
    return new TransactionSourceAdjustAutoSplitModalFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider, featureAvailabilityProvider, coreApiProvider);
  }

  // Sets eventTracking, dataManager, modernCoreApi, featureAvailability and coreApi in that order.
  // If one get() throws, the fields before it are already set and those after it keep their old
  // values. Calling this again replaces all five fields.
  @Override
  public void injectMembers(TransactionSourceAdjustAutoSplitModalFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  // Assigns the coreApi field directly, with no null check. It can be used alone to replace only
  // this dependency.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment.coreApi")
  public static void injectCoreApi(TransactionSourceAdjustAutoSplitModalFragment instance,
      CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment.dataManager")
  public static void injectDataManager(TransactionSourceAdjustAutoSplitModalFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment.eventTracking")
  public static void injectEventTracking(TransactionSourceAdjustAutoSplitModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Changes only featureAvailability. The other four fields are untouched when this is called
  // directly.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment.featureAvailability")
  public static void injectFeatureAvailability(
      TransactionSourceAdjustAutoSplitModalFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.TransactionSourceAdjustAutoSplitModalFragment.modernCoreApi")
  public static void injectModernCoreApi(TransactionSourceAdjustAutoSplitModalFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
