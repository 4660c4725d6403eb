/*
 * Completes a ZenrilorWalletCardSetupPhysicalCardScreen by writing its injected fields. create
 * keeps a provider per field. injectMembers reads the providers in turn and passes each value to a
 * static setter that assigns the field directly. The screen has no injected values until this
 * runs.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets event tracking, data manager and feature availability on an existing
 * ZenrilorWalletCardSetupPhysicalCardScreen.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupPhysicalCardScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private so instances come only from create, which returns the MembersInjector interface type.
   */
  private ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupPhysicalCardScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardSetupPhysicalCardScreen_MembersInjector(eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Writes eventTracking, then dataManager, then featureAvailability, each taken from its provider
   * at call time; calling again replaces all three values with whatever the providers return then.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupPhysicalCardScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * The three setters are public and static so code holding the values can fill one field without
   * this injector; each relies on the field being non-private, and the annotation string names
   * that field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupPhysicalCardScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupPhysicalCardScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Passes featureAvailability straight into the field with no null check, so a null from its
   * provider reaches the screen as null.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorWalletCardSetupPhysicalCardScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
