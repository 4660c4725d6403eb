/*
 * Fills the eight dependency fields of ZenrilorWalletCardTopUpSettingsFragment through Dagger's
 * MembersInjector contract. An injector comes from create, and injectMembers then takes one value
 * from each stored provider and passes it to the matching static helper, which assigns the field
 * directly. Fields are written in the order eventTracking, dataManager,
 * accountConnectionViewModelFactory, featureAvailability, enrollmentApi, modernCoreApi,
 * networkStatusProvider, fundingSourceRepository. The helpers are public and static, so a single
 * field can also be set by hand without a provider.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardTopUpSettingsFragment_MembersInjector implements MembersInjector<ZenrilorWalletCardTopUpSettingsFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Supplies AccountConnectionViewModel.Factory, a factory type, rather than a view model
   * instance.
   */
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  /**
   * Despite the name, this is a Provider wrapping a NetworkStatusProvider. Its get returns the
   * NetworkStatusProvider that ends up in the fragment field of the same name.
   */
  private final Provider<NetworkStatusProvider> networkStatusProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  /**
   * Private, so create is the only entry point. The eight provider types all differ, so arguments
   * in the wrong position fail to compile.
   */
  private ZenrilorWalletCardTopUpSettingsFragment_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
  }

  /**
   * Builds a new injector each time it is called. It stores the providers without calling get, so
   * no dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<ZenrilorWalletCardTopUpSettingsFragment> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    return new ZenrilorWalletCardTopUpSettingsFragment_MembersInjector(eventTrackingProvider, 
        dataManagerProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider, 
        enrollmentApiProvider, modernCoreApiProvider, networkStatusProvider, 
        fundingSourceRepositoryProvider);
  }

  /**
   * Every call asks all eight providers again and overwrites the fields, so injecting the same
   * fragment twice replaces what was set before.
   */
  @Override
  public void injectMembers(ZenrilorWalletCardTopUpSettingsFragment instance) {
    // If a provider's get throws, fields earlier in this sequence are already set and later ones
    // stay untouched.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNetworkStatusProvider(instance, networkStatusProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
  }

  /**
   * Each helper names its target field in full in the annotation, and its plain assignment
   * compiles only while that field is not private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.eventTracking")
  public static void injectEventTracking(ZenrilorWalletCardTopUpSettingsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.dataManager")
  public static void injectDataManager(ZenrilorWalletCardTopUpSettingsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Stores the factory object itself; no method on it is called here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ZenrilorWalletCardTopUpSettingsFragment instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.featureAvailability")
  public static void injectFeatureAvailability(
      ZenrilorWalletCardTopUpSettingsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorWalletCardTopUpSettingsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorWalletCardTopUpSettingsFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * The parameter is the resolved NetworkStatusProvider, not the injector's Provider field that
   * shares its name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.networkStatusProvider")
  public static void injectNetworkStatusProvider(
      ZenrilorWalletCardTopUpSettingsFragment instance,
      NetworkStatusProvider networkStatusProvider) {
    instance.networkStatusProvider = networkStatusProvider;
  }

  /**
   * Last field written by injectMembers, so it is set only if all seven earlier provider calls
   * succeeded.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(
      ZenrilorWalletCardTopUpSettingsFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }
}
