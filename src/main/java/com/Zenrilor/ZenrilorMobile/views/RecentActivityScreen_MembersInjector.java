/*
 * Wires nine dependencies into a RecentActivityScreen, among them data and funding source access,
 * event and onboarding tracking, feature availability, navigation, two factories and an API host
 * source. create stores one provider per dependency, and injectMembers resolves each in turn and
 * copies the result onto the screen's fields. The two factory fields receive the factory objects
 * themselves, so the screen builds its notification helper and view model through them. The static
 * inject methods assign a single field from a value the caller already holds. Apart from the nine
 * providers, an injector holds nothing between calls.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel;
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityNotificationHelper;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RecentActivityScreen_MembersInjector implements MembersInjector<RecentActivityScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  /**
   * The provider yields a RecentActivityNotificationHelper.Factory, a type nested in
   * RecentActivityNotificationHelper, not a helper instance.
   */
  private final Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider;

  private final Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider;

  /**
   * Despite its name, this field is the Provider of ApiHostProvider. injectMembers unwraps it with
   * get, so the screen's apiHostProvider field receives the ApiHostProvider value and not this
   * Provider.
   */
  private final Provider<ApiHostProvider> apiHostProvider;

  /**
   * Parameters are stored exactly as received, with no null checks or copies of the references.
   */
  private RecentActivityScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
    this.recentActivityNotificationHelperFactoryProvider = recentActivityNotificationHelperFactoryProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
    this.apiHostProvider = apiHostProvider;
  }

  /**
   * Argument order matters. FundingSourceRepository and the other types differ, so a swap would
   * not compile, but adding a dependency means updating this signature, the constructor call and
   * injectMembers together.
   */
  public static MembersInjector<RecentActivityScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    return new RecentActivityScreen_MembersInjector(
        dataManagerProvider,
        fundingSourceRepositoryProvider,
        eventTrackingProvider,
        featureAvailabilityProvider,
        onboardingTrackingContextProvider,
        navigationRequestHandlerProvider,
        recentActivityNotificationHelperFactoryProvider,
        activityViewModelFactoryProvider,
        apiHostProvider);
  }

  /**
   * There is exactly one get per provider per call, and assignments run in field-declaration
   * order. A throw from, for example, navigationRequestHandlerProvider.get leaves the first five
   * fields set and the last four unchanged. A null instance still triggers dataManagerProvider.get
   * and then throws NullPointerException.
   */
  @Override
  public void injectMembers(RecentActivityScreen instance) {
    instance.dataManager = dataManagerProvider.get();
    instance.fundingSourceRepository = fundingSourceRepositoryProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
    instance.featureAvailability = featureAvailabilityProvider.get();
    instance.onboardingTrackingContext = onboardingTrackingContextProvider.get();
    instance.navigationRequestHandler = navigationRequestHandlerProvider.get();
    // The screen gets the factory, not a helper, so this step creates no helper yet.
    instance.recentActivityNotificationHelperFactory = recentActivityNotificationHelperFactoryProvider.get();
    instance.activityViewModelFactory = activityViewModelFactoryProvider.get();
    // The field and the provider share the name apiHostProvider; the left side is the screen's
    // field, the right side this injector's Provider.
    instance.apiHostProvider = apiHostProvider.get();
  }

  /**
   * Writes dataManager only. The other eight fields keep whatever they held.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.dataManager")
  public static void injectDataManager(RecentActivityScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(RecentActivityScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.eventTracking")
  public static void injectEventTracking(RecentActivityScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.featureAvailability")
  public static void injectFeatureAvailability(RecentActivityScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(RecentActivityScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.navigationRequestHandler")
  public static void injectNavigationRequestHandler(RecentActivityScreen instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }

  /**
   * Assigns the factory object directly; no helper is created here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.recentActivityNotificationHelperFactory")
  public static void injectRecentActivityNotificationHelperFactory(RecentActivityScreen instance,
      RecentActivityNotificationHelper.Factory recentActivityNotificationHelperFactory) {
    instance.recentActivityNotificationHelperFactory = recentActivityNotificationHelperFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.activityViewModelFactory")
  public static void injectActivityViewModelFactory(RecentActivityScreen instance,
      ActivityViewModel.Factory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  /**
   * Takes the ApiHostProvider value itself, not a Provider wrapping it, and assigns it to the
   * screen's field of the same name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen.apiHostProvider")
  public static void injectApiHostProvider(RecentActivityScreen instance,
      ApiHostProvider apiHostProvider) {
    instance.apiHostProvider = apiHostProvider;
  }
}
