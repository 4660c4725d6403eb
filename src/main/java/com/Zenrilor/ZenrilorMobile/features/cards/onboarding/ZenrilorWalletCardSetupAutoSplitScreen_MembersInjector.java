/*
 * Keeps one provider per injected field, stored by create. injectMembers reads each provider once
 * and passes the value to a matching static method that assigns the field directly. Until
 * injectMembers or the static setters run, the screen's fields hold no injected values.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the three injected fields of ZenrilorWalletCardSetupAutoSplitScreen on an instance that
 * already exists.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupAutoSplitScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Written with the fully qualified name, which names the same ModernCoreApi type as the import
   * above.
   */
  private final Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider;

  private ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupAutoSplitScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<com.Zenrilor.ZenrilorMobile.web.ModernCoreApi> modernCoreApiProvider) {
    return new ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider);
  }

  /**
   * Injection order is eventTracking, dataManager, modernCoreApi, which differs from the
   * alphabetical order of the static methods below; each value comes from its provider at call
   * time, and a repeat call overwrites all three fields.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupAutoSplitScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so the screen's fields cannot be private; the
   * InjectedFieldSignature string names the field it writes, so renaming a field means changing
   * both.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupAutoSplitScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupAutoSplitScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupAutoSplitScreen instance,
      com.Zenrilor.ZenrilorMobile.web.ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
