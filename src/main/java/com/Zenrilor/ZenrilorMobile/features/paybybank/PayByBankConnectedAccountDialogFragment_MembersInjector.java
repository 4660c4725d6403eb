/*
 * Sets four dependency fields on a PayByBankConnectedAccountDialogFragment instance. create wraps
 * one provider per field. injectMembers then calls get on each, in the order dataManager,
 * eventTracking, modernCoreApi, featureAvailability, and passes every result to a static method
 * that assigns the matching field. The static methods can also set one field from a value supplied
 * directly, skipping the providers. Every injectMembers call requests all four values again, since
 * none is stored here.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PayByBankConnectedAccountDialogFragment_MembersInjector implements MembersInjector<PayByBankConnectedAccountDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Callable only from create. No argument is checked, so a null provider shows up as a
   * NullPointerException at its get call.
   */
  private PayByBankConnectedAccountDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Here dataManager comes first and featureAvailability last. Since each parameter type is
   * distinct, a wrong order fails to compile.
   */
  public static MembersInjector<PayByBankConnectedAccountDialogFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PayByBankConnectedAccountDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, modernCoreApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(PayByBankConnectedAccountDialogFragment instance) {
    // Should any get throw, the fields written above it stay set and those after it keep their
    // previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment.dataManager")
  public static void injectDataManager(PayByBankConnectedAccountDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment.eventTracking")
  public static void injectEventTracking(PayByBankConnectedAccountDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment.modernCoreApi")
  public static void injectModernCoreApi(PayByBankConnectedAccountDialogFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * The string names the field written below and must be kept in step with it by hand. The direct
   * write also requires that field not be private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(
      PayByBankConnectedAccountDialogFragment instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
