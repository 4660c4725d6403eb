/*
 * Sets the six dependency fields of a ZenrilorWalletCardSetupVirtualCardScreen through Dagger's
 * MembersInjector contract. create captures one Provider per dependency. injectMembers then calls
 * get() on each Provider in turn and passes the result to a static inject method that assigns
 * exactly one field. Those static methods work without an injector instance, so one field can be
 * set by itself. The screen is the only object modified, and values are assigned unchecked, nulls
 * included.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills the six injected fields of a ZenrilorWalletCardSetupVirtualCardScreen. Each field is
 * written directly, so it must stay visible to this package and keep its name and type. Otherwise
 * these assignments stop compiling.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupVirtualCardScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Unlike the top-up screen's injector, this one supplies a push provisioning repository factory
   * and no funding source repository or account connection factory. The screen must declare this
   * field to match.
   */
  private final Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Reachable only through create. The six Providers are stored as given; none is called until
   * injectMembers runs.
   */
  private ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.pushProvisioningRepositoryFactoryProvider = pushProvisioningRepositoryFactoryProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Each get() runs at injection time, so a screen injected twice may receive different objects
   * unless the binding is scoped. If a get() throws partway through, the fields set before it
   * remain assigned.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupVirtualCardScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    // The screen receives the factory itself, not a built repository, so creating the repository
    // is left to the screen.
    injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactoryProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Public factory with the same parameter order as the private constructor. It returns the
   * interface type so callers depend only on injectMembers.
   */
  public static MembersInjector<ZenrilorWalletCardSetupVirtualCardScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider, pushProvisioningRepositoryFactoryProvider, enrollmentApiProvider, featureAvailabilityProvider, dataManagerProvider);
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupVirtualCardScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardSetupVirtualCardScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupVirtualCardScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardSetupVirtualCardScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupVirtualCardScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * The annotation string must name the same screen field that the assignment below writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen.pushProvisioningRepositoryFactory")
  public static void injectPushProvisioningRepositoryFactory(
      ZenrilorWalletCardSetupVirtualCardScreen instance,
      PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory) {
    // The assignment has no null check or guard against being called twice; a second call
    // overwrites the first factory.
    instance.pushProvisioningRepositoryFactory = pushProvisioningRepositoryFactory;
  }
}
