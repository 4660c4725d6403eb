/*
 * Fills the dependency fields of an ActivityFragment from fourteen providers held since
 * construction. Callers obtain an injector through create, then call injectMembers for each
 * fragment; that method asks every provider for one value and hands it to a matching static setter
 * that writes the fragment's field directly. The static setters can also be called on their own to
 * set a single field. Two of the injected values are factories, so the fragment builds its view
 * model and notification helper later, passing runtime arguments to them.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.SwpRepository;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Holds only providers, not values, so one injector can serve many fragments; nothing is fetched
 * until injectMembers runs, and each run fetches again.
 */
@QualifierMetadata
@DaggerGenerated
public final class ActivityFragment_MembersInjector implements MembersInjector<ActivityFragment> {
  /**
   * A provider may return a shared or a new instance on each get, depending on how its binding is
   * scoped; this class keeps none of the returned values.
   */
  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  /**
   * Supplies a factory rather than a view model: building an ActivityViewModel needs a
   * LifecycleOwner, which the fragment passes to the factory's create method itself.
   */
  private final Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider;

  /**
   * Also a factory, because the helper's constructor, as called from
   * RecentActivityNotificationHelper_Factory, needs an Activity, an anchor view, a snackbar key, a
   * lifecycle owner and a navigator from the caller.
   */
  private final Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider;

  private final Provider<SwpRepository> swpRepositoryProvider;

  /**
   * Private, so instances come only from create; each argument is stored unchanged with no null
   * check, so a null provider fails only later, when injectMembers calls get on it.
   */
  private ActivityFragment_MembersInjector(
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
    this.recentActivityNotificationHelperFactoryProvider = recentActivityNotificationHelperFactoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.paymentOptionsUtilitiesProvider = paymentOptionsUtilitiesProvider;
    this.swpRepositoryProvider = swpRepositoryProvider;
  }

  /**
   * Forwards its fourteen providers to the constructor in the same order and returns the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<ActivityFragment> create(
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider, Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ActivityViewModel.Factory> activityViewModelFactoryProvider,
      Provider<RecentActivityNotificationHelper.Factory> recentActivityNotificationHelperFactoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<PaymentOptionsUtilities> paymentOptionsUtilitiesProvider,
      Provider<SwpRepository> swpRepositoryProvider) {
    return new ActivityFragment_MembersInjector(navigationRequestHandlerProvider, dataManagerProvider, fundingSourceRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider, currentUserMetadataProvider, coreApiProvider, modernCoreApiProvider, onboardingTrackingContextProvider, activityViewModelFactoryProvider, recentActivityNotificationHelperFactoryProvider, categoryRepositoryProvider, paymentOptionsUtilitiesProvider, swpRepositoryProvider);
  }

  /**
   * Each static setter writes one field of the fragment directly, so that field must be visible to
   * this package rather than private; the annotation names the exact field that is set. The value
   * is assigned as given, null included, and replaces any earlier value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.activityViewModelFactory")
  public static void injectActivityViewModelFactory(ActivityFragment instance,
      ActivityViewModel.Factory activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  /**
   * The static setters are declared in alphabetical order of field name, while injectMembers
   * follows constructor order; a new dependency needs a provider field, a constructor and create
   * parameter, a setter and a line in injectMembers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.categoryRepository")
  public static void injectCategoryRepository(ActivityFragment instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  /**
   * CoreApi and ModernCoreApi are separate types with their own providers and fields, so the
   * fragment receives one of each.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.coreApi")
  public static void injectCoreApi(ActivityFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(ActivityFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.dataManager")
  public static void injectDataManager(ActivityFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.eventTracking")
  public static void injectEventTracking(ActivityFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.featureAvailability")
  public static void injectFeatureAvailability(ActivityFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(ActivityFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.modernCoreApi")
  public static void injectModernCoreApi(ActivityFragment instance, ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.navigationRequestHandler")
  public static void injectNavigationRequestHandler(ActivityFragment instance,
      NavigationRequestHandler navigationRequestHandler) {
    instance.navigationRequestHandler = navigationRequestHandler;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ActivityFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.paymentOptionsUtilities")
  public static void injectPaymentOptionsUtilities(ActivityFragment instance,
      PaymentOptionsUtilities paymentOptionsUtilities) {
    instance.paymentOptionsUtilities = paymentOptionsUtilities;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.recentActivityNotificationHelperFactory")
  public static void injectRecentActivityNotificationHelperFactory(ActivityFragment instance,
      RecentActivityNotificationHelper.Factory recentActivityNotificationHelperFactory) {
    instance.recentActivityNotificationHelperFactory = recentActivityNotificationHelperFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment.swpRepository")
  public static void injectSwpRepository(ActivityFragment instance, SwpRepository swpRepository) {
    instance.swpRepository = swpRepository;
  }

  /**
   * Calls get on each provider once per call, in constructor order, and passes the result to its
   * setter, so a fragment injected twice gets a second round of values that replace the first. If
   * a provider throws, the fields set before it keep their new values and the rest keep their old
   * ones.
   */
  @Override
  public void injectMembers(ActivityFragment instance) {
    // The navigation handler comes first only because it is the first constructor parameter; every
    // setter just assigns one field, so no assignment here relies on another having run.
    injectNavigationRequestHandler(instance, navigationRequestHandlerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectActivityViewModelFactory(instance, activityViewModelFactoryProvider.get());
    injectRecentActivityNotificationHelperFactory(instance, recentActivityNotificationHelperFactoryProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectPaymentOptionsUtilities(instance, paymentOptionsUtilitiesProvider.get());
    // After this last assignment all fourteen fields hold values from their providers.
    injectSwpRepository(instance, swpRepositoryProvider.get());
  }
}
