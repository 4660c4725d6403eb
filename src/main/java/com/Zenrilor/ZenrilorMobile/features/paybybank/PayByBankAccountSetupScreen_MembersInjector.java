/*
 * Sets four dependency fields on a PayByBankAccountSetupScreen instance from providers fixed at
 * creation. injectMembers asks each provider for one value via get and passes it to a matching
 * static method that makes a single field assignment, in the order featureAvailability,
 * modernCoreApi, dataManager, eventTracking. The static methods can be called alone with any
 * value, bypassing the providers. Nothing is cached, so a repeated injectMembers call asks every
 * provider again.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PayByBankAccountSetupScreen_MembersInjector implements MembersInjector<PayByBankAccountSetupScreen> {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Private, so create is the sole entry point. The four providers are stored without a null
   * check.
   */
  private PayByBankAccountSetupScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * Each parameter has a distinct generic type, so swapping two arguments is a compile error
   * rather than a silent miswiring.
   */
  public static MembersInjector<PayByBankAccountSetupScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new PayByBankAccountSetupScreen_MembersInjector(featureAvailabilityProvider, modernCoreApiProvider, dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(PayByBankAccountSetupScreen instance) {
    // A throwing get stops the sequence: fields assigned above keep their new values, and later
    // ones are left as they were.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The string records this setter's target field, and Java does not check it against that field.
   * The write below needs the field to be non-private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen.featureAvailability")
  public static void injectFeatureAvailability(PayByBankAccountSetupScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen.modernCoreApi")
  public static void injectModernCoreApi(PayByBankAccountSetupScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen.dataManager")
  public static void injectDataManager(PayByBankAccountSetupScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupScreen.eventTracking")
  public static void injectEventTracking(PayByBankAccountSetupScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
