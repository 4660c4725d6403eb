/*
 * Fills nine fields of a BalancesOverviewFragment, covering data access, repositories, tracking,
 * feature checks, a core API and a group speed-bump factory. create stores one Provider per field.
 * Later, injectMembers calls get on each provider in declaration order and passes the results to
 * static setters, one per field, that assign straight into the fragment. No value is cached here,
 * so each injectMembers call asks every provider again. The setters can also be used alone to set
 * a single field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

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
public final class BalancesOverviewFragment_MembersInjector implements MembersInjector<BalancesOverviewFragment> {
  // One provider per injected field, and the order here matches the constructor parameters and the
  // order of injection in injectMembers.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<BalanceSortRepository> balanceSortRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider;

  // Arguments are positional. Because all nine provider types differ, a misordered call fails to
  // compile rather than wiring the wrong value into a field.
  private BalancesOverviewFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BalanceSortRepository> balanceSortRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.balanceSortRepositoryProvider = balanceSortRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.groupSpeedBumpDataFactoryProvider = groupSpeedBumpDataFactoryProvider;
  }

  // The only way to build an instance, since the constructor is private. It returns the
  // MembersInjector interface type rather than this class.
  public static MembersInjector<BalancesOverviewFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BalanceSortRepository> balanceSortRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<GroupSpeedBumpFactory> groupSpeedBumpDataFactoryProvider) {
    return new BalancesOverviewFragment_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, notificationRepositoryProvider, balanceSortRepositoryProvider, eventTrackingProvider, featureAvailabilityProvider, onboardingTrackingContextProvider, modernCoreApiProvider, groupSpeedBumpDataFactoryProvider);
  }

  @Override
  public void injectMembers(BalancesOverviewFragment instance) {
    // The nine get calls run in field order. If one throws, the fields set before it stay set and
    // the rest keep their previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectBalanceSortRepository(instance, balanceSortRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectGroupSpeedBumpDataFactory(instance, groupSpeedBumpDataFactoryProvider.get());
  }

  // Each setter below writes one field visible within the package, with no null check, so whatever
  // the provider returns is stored as is.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.dataManager")
  public static void injectDataManager(BalancesOverviewFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.fundingSourceRepository")
  public static void injectFundingSourceRepository(BalancesOverviewFragment instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.notificationRepository")
  public static void injectNotificationRepository(BalancesOverviewFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.balanceSortRepository")
  public static void injectBalanceSortRepository(BalancesOverviewFragment instance,
      BalanceSortRepository balanceSortRepository) {
    instance.balanceSortRepository = balanceSortRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.eventTracking")
  public static void injectEventTracking(BalancesOverviewFragment instance,
      EventTracking eventTracking) {
    // Like the other setters, this overwrites any value the fragment already holds, so calling
    // injectMembers twice replaces every field.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.featureAvailability")
  public static void injectFeatureAvailability(BalancesOverviewFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(BalancesOverviewFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.modernCoreApi")
  public static void injectModernCoreApi(BalancesOverviewFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  // The field is named groupSpeedBumpDataFactory although its type is GroupSpeedBumpFactory. The
  // annotation string, the setter and the provider name all follow the field name, so renaming the
  // field means changing all of them together.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment.groupSpeedBumpDataFactory")
  public static void injectGroupSpeedBumpDataFactory(BalancesOverviewFragment instance,
      GroupSpeedBumpFactory groupSpeedBumpDataFactory) {
    instance.groupSpeedBumpDataFactory = groupSpeedBumpDataFactory;
  }
}
