/*
 * Sets seven dependency fields on an AccountSetupWebView that already exists, instead of passing
 * them to a constructor. The create method stores one provider per field. injectMembers then pulls
 * a value from each provider and hands it to the matching static injector, which writes straight
 * into the field. Other code that already holds the objects can also call the static injectors one
 * at a time. Because these writes access the fields directly, the fields cannot be private, and
 * renaming any of them in AccountSetupWebView means updating the matching injector.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AccountSetupWebView_MembersInjector implements MembersInjector<AccountSetupWebView> {
  /**
   * The class holds providers rather than values, so each injectMembers call asks every provider
   * again. Whether two injected views share an object depends on the binding behind that provider.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * This constructor is private, so instances come only from create, which returns them typed as
   * MembersInjector.
   */
  private AccountSetupWebView_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<AccountSetupWebView> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new AccountSetupWebView_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, backgroundJobManagerProvider, enrollmentApiProvider, modernCoreApiProvider, featureAvailabilityProvider, eventTrackingProvider);
  }

  /**
   * Writes the fields in a fixed order, data manager first and event tracking last. If a provider
   * throws partway through, the earlier fields are already set and the later ones keep their old
   * values, so the instance can end up only partly injected. No value is checked for null before
   * it is assigned.
   */
  @Override
  public void injectMembers(AccountSetupWebView instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The annotation string records the fully qualified field this method writes. It has to match
   * the field's real name in AccountSetupWebView.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.dataManager")
  public static void injectDataManager(AccountSetupWebView instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.fundingSourceRepository")
  public static void injectFundingSourceRepository(AccountSetupWebView instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.backgroundJobManager")
  public static void injectBackgroundJobManager(AccountSetupWebView instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.enrollmentApi")
  public static void injectEnrollmentApi(AccountSetupWebView instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.modernCoreApi")
  public static void injectModernCoreApi(AccountSetupWebView instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.featureAvailability")
  public static void injectFeatureAvailability(AccountSetupWebView instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * This is the last field injectMembers writes, so it stays unset whenever any earlier provider
   * fails.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.AccountSetupWebView.eventTracking")
  public static void injectEventTracking(AccountSetupWebView instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
