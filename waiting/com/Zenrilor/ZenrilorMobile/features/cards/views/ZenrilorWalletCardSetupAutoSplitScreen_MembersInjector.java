/*
 * Fills the three dependency fields of the auto-split card setup screen from providers held by
 * this injector. The constructor or create stores the providers. injectMembers then pulls one
 * value from each and writes it through the matching static setter, in the order tracking, data
 * manager, API. The static setters also work alone, so a caller holding a ready value can set a
 * single field without any provider.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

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
public final class ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupAutoSplitScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Providers are stored, not resolved, so nothing is obtained until injectMembers runs, and each
   * run calls get() again.
   */
  public ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupAutoSplitScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<ModernCoreApi> modernCoreApiProvider) {
    return new ZenrilorWalletCardSetupAutoSplitScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, modernCoreApiProvider);
  }

  /**
   * Each call asks every provider anew; whether that yields a fresh or a shared object depends on
   * how the provider was built. If a get() throws, fields set earlier in this sequence stay
   * assigned and later ones stay unset.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupAutoSplitScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package; making it private
   * breaks this assignment.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupAutoSplitScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupAutoSplitScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupAutoSplitScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupAutoSplitScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupAutoSplitScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupAutoSplitScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
