/*
 * Fills the eventTracking, modernCoreApi, dataManager and featureAvailability fields of a
 * ZenrilorWalletCardSetupLearnMoreScreen. create stores one provider per field. injectMembers
 * pulls a value from each provider and hands it to a static setter that writes the field directly.
 * No value is checked, so a provider that returns null leaves that field null on the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets four injected fields on ZenrilorWalletCardSetupLearnMoreScreen after construction.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupLearnMoreScreen> {
  /**
   * Provider fields are final and set once in the private constructor, so one injector always
   * pulls from the same four sources.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupLearnMoreScreen> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardSetupLearnMoreScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Order is eventTracking, modernCoreApi, dataManager, featureAvailability, matching the
   * constructor parameters rather than the setters' alphabetical order; each provider is asked
   * once per call.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupLearnMoreScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Usable alone to set only dataManager without touching the other three fields; the annotation
   * string records the full name of the field it writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupLearnMoreScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupLearnMoreScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Same pattern as the other setters: direct assignment, no null check, and the field name in the
   * annotation must match the field in ZenrilorWalletCardSetupLearnMoreScreen.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorWalletCardSetupLearnMoreScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupLearnMoreScreen instance,
      com.Zenrilor.ZenrilorMobile.web.ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
