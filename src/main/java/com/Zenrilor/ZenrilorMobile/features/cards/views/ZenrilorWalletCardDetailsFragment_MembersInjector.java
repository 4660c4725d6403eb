/*
 * Injects eight dependencies into a ZenrilorWalletCardDetailsFragment: event tracking, a
 * DataManager, a FundingSourceRepository, two core API clients, FeatureAvailability, a
 * PushProvisioningRepositoryFactory and an EnrollmentApi. create captures one provider per field.
 * injectMembers resolves them one at a time and hands each value to a static method that performs
 * a single field assignment. The PushProvisioningRepositoryFactory injected here is the type built
 * by PushProvisioningRepositoryFactory_Factory above, whose get needs an Activity as well as an
 * Application.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardDetailsFragment_MembersInjector implements MembersInjector<ZenrilorWalletCardDetailsFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * If this provider is backed by PushProvisioningRepositoryFactory_Factory, each get builds a new
   * PushProvisioningRepositoryFactory from the current Application and Activity.
   */
  private final Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * All eight provider types differ, so a misordered argument fails to compile rather than
   * injecting the wrong value into a field.
   */
  private ZenrilorWalletCardDetailsFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.pushProvisioningRepositoryFactoryProvider = pushProvisioningRepositoryFactoryProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  @Override
  public void injectMembers(ZenrilorWalletCardDetailsFragment instance) {
    // Resolution follows the field declaration order of this class, from eventTracking first to
    // enrollmentApi last. A provider that throws stops the sequence, leaving the later fields
    // unset.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    // Any work done by this provider, including reading the Activity, happens at injection time
    // rather than when the fragment first uses the factory.
    injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactoryProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  /**
   * This is the public way to build the injector, since the constructor is private. All eight
   * providers are stored, and none is queried until injectMembers runs.
   */
  public static MembersInjector<ZenrilorWalletCardDetailsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    return new ZenrilorWalletCardDetailsFragment_MembersInjector(eventTrackingProvider, dataManagerProvider, fundingSourceRepositoryProvider, modernCoreApiProvider, featureAvailabilityProvider, coreApiProvider, pushProvisioningRepositoryFactoryProvider, enrollmentApiProvider);
  }

  /**
   * Like every injector below, this is a direct field write with no null check. The annotation
   * ties it to the named field of the fragment.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardDetailsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.dataManager")
  public static void injectDataManager(ZenrilorWalletCardDetailsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorWalletCardDetailsFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardDetailsFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorWalletCardDetailsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.coreApi")
  public static void injectCoreApi(ZenrilorWalletCardDetailsFragment instance, CoreApi coreApi) {
    // coreApi and modernCoreApi are separate fields of different types, each filled from its own
    // provider.
    instance.coreApi = coreApi;
  }

  /**
   * Overwrites any factory already present in the field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.pushProvisioningRepositoryFactory")
  public static void injectPushProvisioningRepositoryFactory(
      ZenrilorWalletCardDetailsFragment instance,
      PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory) {
    instance.pushProvisioningRepositoryFactory = pushProvisioningRepositoryFactory;
  }

  /**
   * This is the last field injectMembers sets. Calling it alone sets only enrollmentApi and leaves
   * the other seven fields as they were.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardDetailsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }
}
