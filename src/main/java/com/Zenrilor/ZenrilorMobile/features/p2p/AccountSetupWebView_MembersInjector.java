/*
 * Assigns six collaborators to an AccountSetupWebView that already exists by pulling one value
 * from each stored Provider and writing it straight into the matching field. The constructor and
 * create only hold the providers, and no value is fetched until injectMembers runs. injectMembers
 * then hands each fetched value to a static per-field helper, and those helpers can also be called
 * on their own with a value obtained elsewhere. The fields are written directly, so they must stay
 * visible to this package rather than private.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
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
public final class AccountSetupWebView_MembersInjector implements MembersInjector<AccountSetupWebView> {
  /**
   * Each provider is kept rather than its value, so every injectMembers call asks it again, and
   * whether that yields a fresh or shared object is up to the provider.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * No null checks happen here, so a null provider only shows up as a NullPointerException when
   * injectMembers calls get on it.
   */
  public AccountSetupWebView_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * Static factory that does the same as the constructor, returning the new object typed as the
   * MembersInjector interface, with nothing cached between calls.
   */
  public static MembersInjector<AccountSetupWebView> create(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new AccountSetupWebView_MembersInjector(dataManagerProvider, backgroundJobManagerProvider, enrollmentApiProvider, modernCoreApiProvider, featureAvailabilityProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(AccountSetupWebView instance) {
    // Values are fetched and written one field at a time in this order, so if a get call throws,
    // the fields before it are already set and the ones after keep their old values. A null
    // instance fails here, after the first get call has already run.
    injectDataManager(instance, dataManagerProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * The annotation names the target field by its full path, and the helper writes whatever value
   * it receives, null included, overwriting any earlier value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.dataManager")
  public static void injectDataManager(AccountSetupWebView instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.backgroundJobManager")
  public static void injectBackgroundJobManager(AccountSetupWebView instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.enrollmentApi")
  public static void injectEnrollmentApi(AccountSetupWebView instance, EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.modernCoreApi")
  public static void injectModernCoreApi(AccountSetupWebView instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.featureAvailability")
  public static void injectFeatureAvailability(AccountSetupWebView instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.AccountSetupWebView.eventTracking")
  public static void injectEventTracking(AccountSetupWebView instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
