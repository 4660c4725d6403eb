/*
 * Wires four dependencies into a PayByBankAccountSetupLearnMoreScreen instance. create builds the
 * injector around one provider per field. injectMembers then calls get on each, in the order
 * featureAvailability, modernCoreApi, dataManager, eventTracking, and hands each result to a
 * static setter that assigns one field. Those static setters can also be used directly to set a
 * field from a given value, with no provider. No value is kept between calls, so each
 * injectMembers call asks every provider again.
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
public final class PayByBankAccountSetupLearnMoreScreen_MembersInjector implements MembersInjector<PayByBankAccountSetupLearnMoreScreen> {
  /**
   * Final, so this and the three provider fields below are fixed once the injector exists.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Only create reaches this constructor. It stores the providers without a null check, so a null
   * one fails later, at its get.
   */
  private PayByBankAccountSetupLearnMoreScreen_MembersInjector(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PayByBankAccountSetupLearnMoreScreen> create(
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new PayByBankAccountSetupLearnMoreScreen_MembersInjector(featureAvailabilityProvider, modernCoreApiProvider, dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(PayByBankAccountSetupLearnMoreScreen instance) {
    // If a get throws, fields set on the lines above stay assigned and those below keep their old
    // values.
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The string names the field this method writes. Java does not compare the two, so a renamed
   * field needs this string changed as well.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen.featureAvailability")
  public static void injectFeatureAvailability(PayByBankAccountSetupLearnMoreScreen instance,
      FeatureAvailability featureAvailability) {
    // The field must be non-private for this direct write; a null instance throws
    // NullPointerException.
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen.modernCoreApi")
  public static void injectModernCoreApi(PayByBankAccountSetupLearnMoreScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen.dataManager")
  public static void injectDataManager(PayByBankAccountSetupLearnMoreScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupLearnMoreScreen.eventTracking")
  public static void injectEventTracking(PayByBankAccountSetupLearnMoreScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
