/*
 * Builds AccountViewModel instances that need two values only the caller has, a SavedStateHandle
 * and a CoroutineScope, along with thirteen dependencies that come from providers. The create
 * method captures the providers once, and the class keeps them in final fields. Each get call then
 * asks every provider for a value and passes everything to newInstance, which calls the
 * AccountViewModel constructor with the caller's two values first. AccountViewModel_Factory_Impl
 * wraps this class, so callers only see the two-argument create of AccountViewModel.Factory.
 */
package com.Zenrilor.ZenrilorMobile.features.account;

import androidx.lifecycle.SavedStateHandle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountViewModel_Factory {
  // The thirteen provider fields are set once in the constructor and never reassigned. They are
  // read only inside get, so no provider is asked for a value until a view model is actually
  // built.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<BalanceSortRepository> balanceSortRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<Prefs_> prefsProvider;

  private final Provider<VersionInfoProvider> versionInfoProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  // Private, so instances come only from create. It stores each provider as given without checking
  // it, so a null provider shows up later as a NullPointerException inside get, not here.
  private AccountViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BalanceSortRepository> balanceSortRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<Prefs_> prefsProvider,
      Provider<VersionInfoProvider> versionInfoProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<ApiHostProvider> apiHostProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.balanceSortRepositoryProvider = balanceSortRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.prefsProvider = prefsProvider;
    this.versionInfoProvider = versionInfoProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.apiHostProvider = apiHostProvider;
  }

  // Each call asks all thirteen providers again, in field order. Whether two view models share a
  // dependency therefore depends on how each provider is bound, not on this factory. The two
  // caller-supplied arguments reach newInstance unchanged as its first two parameters.
  public AccountViewModel get(SavedStateHandle savedStateHandle, CoroutineScope coroutineScope) {
    return newInstance(savedStateHandle, coroutineScope, dataManagerProvider.get(), stringLoaderProvider.get(), eventTrackingProvider.get(), featureAvailabilityProvider.get(), fundingSourceRepositoryProvider.get(), balanceSortRepositoryProvider.get(), notificationRepositoryProvider.get(), localBroadcastManagerProvider.get(), prefsProvider.get(), versionInfoProvider.get(), coreApiProvider.get(), modernCoreApiProvider.get(), apiHostProvider.get());
  }

  // Static entry point that passes the providers straight to the private constructor in the same
  // order. Nothing is called on them yet, so building this factory costs nothing until get runs.
  public static AccountViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BalanceSortRepository> balanceSortRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider, Provider<Prefs_> prefsProvider,
      Provider<VersionInfoProvider> versionInfoProvider, Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<ApiHostProvider> apiHostProvider) {
    return new AccountViewModel_Factory(dataManagerProvider, stringLoaderProvider, eventTrackingProvider, featureAvailabilityProvider, fundingSourceRepositoryProvider, balanceSortRepositoryProvider, notificationRepositoryProvider, localBroadcastManagerProvider, prefsProvider, versionInfoProvider, coreApiProvider, modernCoreApiProvider, apiHostProvider);
  }

  // Parameters are forwarded by position to the AccountViewModel constructor, so this order must
  // match that constructor's. Code that already holds every dependency can call this directly and
  // skip the providers.
  public static AccountViewModel newInstance(SavedStateHandle savedStateHandle,
      CoroutineScope coroutineScope, DataManager dataManager, StringLoader stringLoader,
      EventTracking eventTracking, FeatureAvailability featureAvailability,
      FundingSourceRepository fundingSourceRepository,
      BalanceSortRepository balanceSortRepository,
      NotificationRepository notificationRepository,
      LocalBroadcastManager localBroadcastManager, Prefs_ prefs,
      VersionInfoProvider versionInfoProvider, CoreApi coreApi, ModernCoreApi modernCoreApi,
      ApiHostProvider apiHostProvider) {
    return new AccountViewModel(savedStateHandle, coroutineScope, dataManager, stringLoader, eventTracking, featureAvailability, fundingSourceRepository, balanceSortRepository, notificationRepository, localBroadcastManager, prefs, versionInfoProvider, coreApi, modernCoreApi, apiHostProvider);
  }
}
