/*
 * Fills the five dependency fields of a NativeAdModalFragment from providers captured when the
 * injector is built. The constructor, or create, stores one Provider for each dependency.
 * injectMembers then asks each provider for a value and writes it to the matching fragment field
 * through the static inject methods, in a fixed order. Nothing is fetched until injectMembers
 * runs, so each call gets whatever its providers return at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NativeAdModalFragment_MembersInjector implements MembersInjector<NativeAdModalFragment> {
  /**
   * The providers are kept for the injector's lifetime and are queried again on every
   * injectMembers call, not once at construction.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  public NativeAdModalFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers do
   * not depend on this class.
   */
  public static MembersInjector<NativeAdModalFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider) {
    return new NativeAdModalFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider, modernCoreApiProvider, navigationRequestHandlerProvider);
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible from this package. The
   * annotation records the fully qualified field that the method writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdModalFragment.dataManager")
  public static void injectDataManager(NativeAdModalFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdModalFragment.eventTracking")
  public static void injectEventTracking(NativeAdModalFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdModalFragment.featureAvailability")
  public static void injectFeatureAvailability(NativeAdModalFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdModalFragment.modernCoreApi")
  public static void injectModernCoreApi(NativeAdModalFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.nativeads.NativeAdModalFragment.navigationRequestHandler")
  public static void injectNavigationRequestHandler(NativeAdModalFragment instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }

  /**
   * Any instance passed here gets all five fields overwritten with fresh provider results. Calling
   * it twice on one fragment calls each provider twice.
   */
  @Override
  public void injectMembers(NativeAdModalFragment instance) {
    // If a provider's get throws, the exception stops the sequence, and the fields after it in
    // this order stay unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNavigationRequestHandler(instance, navigationRequestHandlerProvider.get());
  }
}
