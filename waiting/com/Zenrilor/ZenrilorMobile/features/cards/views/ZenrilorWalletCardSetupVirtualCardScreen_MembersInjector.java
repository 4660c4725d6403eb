/*
 * Supplies the virtual card setup screen with six dependencies: a push provisioning repository
 * factory, tracking, both APIs, feature availability and the data manager. The constructor or
 * create captures the providers and leaves them unresolved. injectMembers asks each provider for a
 * value and passes it to the static setter that writes the matching field. The setters are public
 * and static, so one field can be assigned without a provider. If a provider fails midway, the
 * sequence in injectMembers, not the setter order, decides which fields are already set.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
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
public final class ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector implements MembersInjector<ZenrilorWalletCardSetupVirtualCardScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Yields the factory object itself; this class never calls it to build anything.
   */
  private final Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * The six providers are stored as given; a null provider is accepted here and fails only when
   * injectMembers calls get() on it.
   */
  public ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector(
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
   * Static entry point equal to calling the constructor; it returns the interface type, so callers
   * see only injectMembers.
   */
  public static MembersInjector<ZenrilorWalletCardSetupVirtualCardScreen> create(
      Provider<EventTracking> eventTrackingProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ZenrilorWalletCardSetupVirtualCardScreen_MembersInjector(eventTrackingProvider, modernCoreApiProvider, pushProvisioningRepositoryFactoryProvider, enrollmentApiProvider, featureAvailabilityProvider, dataManagerProvider);
  }

  /**
   * Order is tracking, core API, push provisioning factory, enrollment API, feature availability,
   * then data manager. If the factory provider throws, the first two fields are set and the last
   * four keep their previous values.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardSetupVirtualCardScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactoryProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Usable alone: it touches only dataManager and leaves the other five fields unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletCardSetupVirtualCardScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardSetupVirtualCardScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardSetupVirtualCardScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardSetupVirtualCardScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardSetupVirtualCardScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * Writes the reference straight into the screen's field, so the field must be visible from this
   * package, and the screen holds the very instance the provider returned.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardSetupVirtualCardScreen.pushProvisioningRepositoryFactory")
  public static void injectPushProvisioningRepositoryFactory(
      ZenrilorWalletCardSetupVirtualCardScreen instance,
      PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory) {
    instance.pushProvisioningRepositoryFactory = pushProvisioningRepositoryFactory;
  }
}
