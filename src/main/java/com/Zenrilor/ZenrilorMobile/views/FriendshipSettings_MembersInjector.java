/*
 * Fills nine dependency fields of a FriendshipSettings object from nine Provider objects held by
 * this injector. Callers build the injector through create, which takes the providers in a fixed
 * order and stores each one unchanged. injectMembers then calls get on every provider once and
 * hands each value to a matching static inject method that writes one field. The static methods
 * can also be called on their own to set a single field without an injector. The target fields
 * cannot be private, because these methods assign them from outside FriendshipSettings.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * The empty QualifierMetadata lists no qualifier annotations, so each provider here is tied to its
 * field by type and position alone.
 */
@QualifierMetadata
@DaggerGenerated
public final class FriendshipSettings_MembersInjector implements MembersInjector<FriendshipSettings> {
  /**
   * Each provider field is final and set once in the constructor. Nothing here keeps what get
   * returns, so every injectMembers call asks each provider again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * Private, so instances come only from create. The arguments are stored as given with no null
   * check, so a null provider only shows up as a NullPointerException when injectMembers calls get
   * on it.
   */
  private FriendshipSettings_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Returns a new injector on every call. Two injectors built from the same providers share those
   * providers but hold no other state.
   */
  public static MembersInjector<FriendshipSettings> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<Prefs_> prefsProvider) {
    return new FriendshipSettings_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, jobManagerProvider, eventTrackingProvider, coreApiProvider, enrollmentApiProvider, featureAvailabilityProvider, prefsProvider);
  }

  /**
   * Sets fields in a fixed order, from dataManager down to prefs. If one provider's get throws,
   * the fields written before it keep their new values and the ones after keep whatever they held
   * before. A null instance fails on the first assignment, after dataManagerProvider.get has
   * already run.
   */
  @Override
  public void injectMembers(FriendshipSettings instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    // Only the factory is stored here; no AccountConnectionViewModel is created in this class.
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * InjectedFieldSignature records the fully qualified name of the one field this method writes.
   * Each static inject method below follows the same pattern and overwrites its field without
   * looking at the previous value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.dataManager")
  public static void injectDataManager(FriendshipSettings instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.fundingSourceRepository")
  public static void injectFundingSourceRepository(FriendshipSettings instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(FriendshipSettings instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.jobManager")
  public static void injectJobManager(FriendshipSettings instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.eventTracking")
  public static void injectEventTracking(FriendshipSettings instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.coreApi")
  public static void injectCoreApi(FriendshipSettings instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.enrollmentApi")
  public static void injectEnrollmentApi(FriendshipSettings instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.featureAvailability")
  public static void injectFeatureAvailability(FriendshipSettings instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * Prefs_ is written last by injectMembers, so prefs is the last field to change and the first to
   * be left unset if an earlier get throws.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.FriendshipSettings.prefs")
  public static void injectPrefs(FriendshipSettings instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }
}
