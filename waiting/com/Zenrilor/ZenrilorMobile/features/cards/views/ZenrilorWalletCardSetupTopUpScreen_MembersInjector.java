/*
 * Injects five dependencies into the top-up card setup screen: tracking, core API, enrollment API,
 * data manager and feature availability. The constructor and create only keep the providers.
 * injectMembers resolves them one by one in that order and hands each value to a static setter
 * that writes the screen's field. Nothing is cached here, so each injection call asks every
 * provider again, and the static setters let a caller assign one field with a value it already
 * has.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupTopUpScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupTopUpScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * A null provider is not detected here; the failure appears only when injectMembers calls get()
   * on it.
   */
  public ZenrilorWalletCardSetupTopUpScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<ZenrilorWalletCardSetupTopUpScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardSetupTopUpScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider, enrollmentApiProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  /**
   * Five get() calls in a fixed sequence. For example, if the enrollment API provider throws,
   * eventTracking and modernCoreApi are already set while dataManager and featureAvailability keep
   * their prior values.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupTopUpScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * The setters are listed alphabetically, not in injection order; the sequence that decides which
   * fields get set is the one in injectMembers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupTopUpScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupTopUpScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupTopUpScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardSetupTopUpScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupTopUpScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupTopUpScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Like the other setters, a plain assignment with no null check, so the screen holds exactly the
   * instance passed in.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupTopUpScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardSetupTopUpScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupTopUpScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupTopUpScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }
}
