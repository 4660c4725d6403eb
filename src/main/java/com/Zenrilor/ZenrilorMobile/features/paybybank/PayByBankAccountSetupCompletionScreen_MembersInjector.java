/*
 * Sets three fields on a pay-by-bank setup completion screen object. create stores one provider
 * per field, and injectMembers reads each provider once per call and passes the value to a static
 * inject method that assigns it. The static methods also work alone, taking a ready value instead
 * of a provider.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PayByBankAccountSetupCompletionScreen_MembersInjector implements MembersInjector<PayByBankAccountSetupCompletionScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private and unchecked: create is the only entry point, and a null provider surfaces as a
   * NullPointerException only when injectMembers calls its get.
   */
  private PayByBankAccountSetupCompletionScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<PayByBankAccountSetupCompletionScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PayByBankAccountSetupCompletionScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(PayByBankAccountSetupCompletionScreen instance) {
    // Runs top to bottom. Should a get throw, the fields set above keep their new values and those
    // below stay unchanged.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Writes the field directly, so the field must be non-private and visible from this package. The
   * annotation string must name that same field, and Java does not check that it does.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen.dataManager")
  public static void injectDataManager(PayByBankAccountSetupCompletionScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen.eventTracking")
  public static void injectEventTracking(PayByBankAccountSetupCompletionScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankAccountSetupCompletionScreen.featureAvailability")
  public static void injectFeatureAvailability(PayByBankAccountSetupCompletionScreen instance,
      FeatureAvailability featureAvailability) {
    // A null instance throws NullPointerException here; a null value is simply stored.
    instance.featureAvailability = featureAvailability;
  }
}
