/*
 * Fills the injectable fields of an existing ConnectedAccountsSettings object with eight
 * dependencies, each taken from its own Dagger provider. create only stores the providers and does
 * not ask any of them for a value. Each call to injectMembers calls get() once on every provider
 * and passes each result to a matching static inject method, which writes exactly one field. Those
 * static methods can also be called on their own to set a single field. The injector holds no
 * state other than the providers, and the target object must already exist before injection.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectedAccountsSettings_MembersInjector implements MembersInjector<ConnectedAccountsSettings> {
  // Each provider field is final and set once in the constructor, so an injector's sources cannot
  // change after create. Whether get() returns a new or a shared object depends on the binding
  // behind the provider.
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  // A factory type is injected here, not a view model, so the settings object receives
  // AccountConnectionViewModel.Factory as it is bound and nothing more.
  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<NetworkStatusProvider> networkStatusProvider;

  // Private, so create is the only way to build this injector. Each argument goes into the field
  // of the same name, and none is checked for null.
  private ConnectedAccountsSettings_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  // Builds an injector from the eight providers without calling any of them. A dependency is
  // therefore resolved only when injectMembers runs, not when the injector is created.
  public static MembersInjector<ConnectedAccountsSettings> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<NetworkStatusProvider> networkStatusProvider) {
    return new ConnectedAccountsSettings_MembersInjector(eventTrackingProvider, dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, featureAvailabilityProvider, enrollmentApiProvider, modernCoreApiProvider, networkStatusProvider);
  }

  // Assigns the fields in the order of the lines below, from eventTracking to
  // networkStatusProvider. A second call on the same instance calls every get() again and
  // overwrites all eight fields. If a get() throws partway, the fields already assigned keep their
  // new values and the rest are left unchanged.
  @Override
  public void injectMembers(ConnectedAccountsSettings instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectNetworkStatusProvider(instance, networkStatusProvider.get());
  }

  // Writes straight to the field named in the annotation, so that field must be reachable from
  // this package and cannot be private. A null argument is stored as given, because there is no
  // check.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ConnectedAccountsSettings instance, AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.dataManager")
  public static void injectDataManager(ConnectedAccountsSettings instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.enrollmentApi")
  public static void injectEnrollmentApi(ConnectedAccountsSettings instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.eventTracking")
  public static void injectEventTracking(ConnectedAccountsSettings instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.featureAvailability")
  public static void injectFeatureAvailability(ConnectedAccountsSettings instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.fundingSourceRepository")
  public static void injectFundingSourceRepository(ConnectedAccountsSettings instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.modernCoreApi")
  public static void injectModernCoreApi(ConnectedAccountsSettings instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  // The method and field names here match a dependency type, NetworkStatusProvider, and are
  // unrelated to the Dagger Provider wrappers above.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.networkStatusProvider")
  public static void injectNetworkStatusProvider(ConnectedAccountsSettings instance,
      NetworkStatusProvider networkStatusProvider) {
    instance.networkStatusProvider = networkStatusProvider;
  }
}
