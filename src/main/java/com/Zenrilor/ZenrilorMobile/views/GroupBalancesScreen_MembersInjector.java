/*
 * Fills ten dependency fields of a GroupBalancesScreen from ten Provider objects passed to create.
 * injectMembers calls get once on each provider in declaration order and passes the result to a
 * static method that assigns one field; those methods can also be called alone. Two of the ten
 * providers carry the same type, FeatureAvailability, and feed two separate fields, paymentOptions
 * and featureAvailability. For those two only the argument position tells them apart.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupBalancesScreen_MembersInjector implements MembersInjector<GroupBalancesScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  /**
   * Same type as featureAvailabilityProvider below; this one is read only for the paymentOptions
   * field.
   */
  private final Provider<FeatureAvailability> paymentOptionsProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<Prefs_> prefsProvider;

  /**
   * Kept apart from paymentOptionsProvider even though both yield FeatureAvailability. Whether the
   * two fields end up holding the same object depends on what each provider returns.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<ApiHostProvider> apiHostProvider;

  /**
   * Private, so create is the only way in. Providers are stored unchecked, and a null one fails
   * only when injectMembers calls get on it.
   */
  private GroupBalancesScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<FeatureAvailability> paymentOptionsProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<Prefs_> prefsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.paymentOptionsProvider = paymentOptionsProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.prefsProvider = prefsProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.apiHostProvider = apiHostProvider;
  }

  /**
   * Argument order matters most here. paymentOptionsProvider is third and
   * featureAvailabilityProvider is eighth, and both are Provider<FeatureAvailability>. Swapping
   * them at a call site still compiles and silently sends each value to the other field.
   */
  public static MembersInjector<GroupBalancesScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<BackgroundJobManager> jobManagerProvider,
      Provider<FeatureAvailability> paymentOptionsProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<Prefs_> prefsProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new GroupBalancesScreen_MembersInjector(dataManagerProvider, jobManagerProvider, paymentOptionsProvider, eventTrackingProvider, coreApiProvider, currentUserMetadataProvider, prefsProvider, featureAvailabilityProvider, onboardingTrackingContextProvider, apiHostProvider);
  }

  /**
   * Ten fields are written in a fixed sequence. If, say, the fifth get (coreApi) throws,
   * dataManager, jobManager, paymentOptions and eventTracking keep their new values while the last
   * six fields are left as they were.
   */
  @Override
  public void injectMembers(GroupBalancesScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    // Fills paymentOptions from its own provider; featureAvailability is filled separately further
    // down.
    injectPaymentOptions(instance, paymentOptionsProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectApiHostProvider(instance, apiHostProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.dataManager")
  public static void injectDataManager(GroupBalancesScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.jobManager")
  public static void injectJobManager(GroupBalancesScreen instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.paymentOptions")
  public static void injectPaymentOptions(GroupBalancesScreen instance,
      FeatureAvailability paymentOptions) {
    instance.paymentOptions = paymentOptions;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.eventTracking")
  public static void injectEventTracking(GroupBalancesScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.coreApi")
  public static void injectCoreApi(GroupBalancesScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.currentUserMetadata")
  public static void injectCurrentUserMetadata(GroupBalancesScreen instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.prefs")
  public static void injectPrefs(GroupBalancesScreen instance, Prefs_ prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.featureAvailability")
  public static void injectFeatureAvailability(GroupBalancesScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(GroupBalancesScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * The field apiHostProvider stores the ApiHostProvider value returned by get, not the Provider
   * wrapper held in this injector's field of the same name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen.apiHostProvider")
  public static void injectApiHostProvider(GroupBalancesScreen instance,
      ApiHostProvider apiHostProvider) {
    instance.apiHostProvider = apiHostProvider;
  }
}
