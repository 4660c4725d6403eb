/*
 * Copies one value from each of four providers into the matching fields of a
 * ZenrilorP2PFundsFlowDetailsScreen. create wraps the providers, and injectMembers asks each
 * provider for one value per call. Each value goes to a static setter, and each setter does a
 * single field write. The providers are the only state and are final, so every screen filled by
 * one injector draws from the same providers. Whether they return the same object each time
 * depends on the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the four injected fields of ZenrilorP2PFundsFlowDetailsScreen from providers kept for the
 * injector's lifetime. One injector can serve many screen instances.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PFundsFlowDetailsScreen_MembersInjector
    implements MembersInjector<ZenrilorP2PFundsFlowDetailsScreen> {
  /**
   * Its get() runs before the other three in injectMembers, so if a later provider throws,
   * eventTracking has already been written.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Private, so create is the only way to build one. No argument is checked for null, and a null
   * provider fails only when injectMembers calls its get().
   */
  private ZenrilorP2PFundsFlowDetailsScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorP2PFundsFlowDetailsScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    return new ZenrilorP2PFundsFlowDetailsScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider, onboardingTrackingContextProvider);
  }

  /**
   * Calls get() once per field on every invocation, in the order eventTracking, dataManager,
   * modernCoreApi, onboardingTrackingContext. With a null instance the first get() still runs, and
   * the NullPointerException comes from injectEventTracking.
   */
  @Override
  public void injectMembers(ZenrilorP2PFundsFlowDetailsScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can set this one field without an injector. The
   * annotation names the field it writes, and that field must be visible to this package for the
   * assignment to compile.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PFundsFlowDetailsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PFundsFlowDetailsScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorP2PFundsFlowDetailsScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorP2PFundsFlowDetailsScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }
}
