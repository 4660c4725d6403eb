/*
 * Sets the four dependency fields of ZenrilorWalletCardDetailsSettingDialogFragment through
 * Dagger's MembersInjector contract. A caller gets an injector from create and then calls
 * injectMembers on each fragment. That method asks every stored provider for a value and passes it
 * to one static helper per field, which assigns it directly. The helpers are public and static, so
 * a test or other code can set one field without any provider. The fields are written in a fixed
 * order: dataManager, eventTracking, modernCoreApi, featureAvailability.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector implements MembersInjector<ZenrilorWalletCardDetailsSettingDialogFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call. Whether that returns a shared
   * or a new object depends on how the binding is set up elsewhere.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so create is the only way to build an injector. Every provider type here is distinct,
   * so passing arguments in the wrong order fails to compile.
   */
  private ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ZenrilorWalletCardDetailsSettingDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardDetailsSettingDialogFragment_MembersInjector(dataManagerProvider, 
        eventTrackingProvider, modernCoreApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(
      ZenrilorWalletCardDetailsSettingDialogFragment instance) {
    // Each get runs just before its assignment, so a provider that throws leaves the later fields
    // unset while the earlier ones are already written.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * The annotation names the target field in full, and the plain assignment below compiles only
   * while that field is not private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment.dataManager")
  public static void injectDataManager(
      ZenrilorWalletCardDetailsSettingDialogFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment.eventTracking")
  public static void injectEventTracking(
      ZenrilorWalletCardDetailsSettingDialogFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment.modernCoreApi")
  public static void injectModernCoreApi(
      ZenrilorWalletCardDetailsSettingDialogFragment instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsSettingDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorWalletCardDetailsSettingDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
