/*
 * Fills the four injectable fields of a PayByBankInviteFriendDialogFragment after the fragment
 * already exists, using Dagger's members-injection contract. The static create method captures one
 * provider per dependency, and injectMembers resolves each provider in turn and hands the result
 * to the matching static inject method. Those inject methods assign the fragment's field directly.
 * Nothing is cached between calls, so every injection asks the providers afresh.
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

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PayByBankInviteFriendDialogFragment_MembersInjector implements MembersInjector<PayByBankInviteFriendDialogFragment> {
  // Providers are held instead of resolved objects, so nothing is fetched until injectMembers
  // runs.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private PayByBankInviteFriendDialogFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  // The constructor is private, so an injector can only be obtained here. A null provider is
  // stored as is and only fails, with a NullPointerException, when injectMembers calls get on it.
  public static MembersInjector<PayByBankInviteFriendDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PayByBankInviteFriendDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, modernCoreApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(PayByBankInviteFriendDialogFragment instance) {
    // Fields are set one at a time in this order. If a provider throws, the fields already
    // assigned stay set and the later ones keep their previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  // These methods are public and static so that a single field can be set without the other three.
  // The value is assigned unchecked, so passing null leaves the field null.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment.dataManager")
  public static void injectDataManager(PayByBankInviteFriendDialogFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment.eventTracking")
  public static void injectEventTracking(PayByBankInviteFriendDialogFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment.modernCoreApi")
  public static void injectModernCoreApi(PayByBankInviteFriendDialogFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankInviteFriendDialogFragment.featureAvailability")
  public static void injectFeatureAvailability(PayByBankInviteFriendDialogFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
