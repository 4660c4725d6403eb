/*
 * Builds GroupSettingsViewModel instances from six dependency providers. The create method only
 * stores the providers and does not call them. Each get call then asks every provider for one
 * value, in constructor order, and passes the results to newInstance, which calls the view model
 * constructor directly. The class does not implement Dagger's Factory interface;
 * GroupSettingsViewModel_Factory_Impl wraps it and calls get once for each create.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.repository.group.GroupSettingsRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupSettingsViewModel_Factory {
  /**
   * Providers are held instead of values, so each get receives whatever its binding hands out,
   * whether a fresh or a scoped instance; no provider is called before get.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<GroupSettingsRepository> groupSettingsRepositoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ABTestCohortResolver> abTestCohortResolverProvider;

  /**
   * Private, so instances come only from create.
   */
  private GroupSettingsViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider,
      Provider<GroupSettingsRepository> groupSettingsRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.groupSettingsRepositoryProvider = groupSettingsRepositoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.abTestCohortResolverProvider = abTestCohortResolverProvider;
  }

  public static GroupSettingsViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<StringLoader> stringLoaderProvider,
      Provider<GroupSettingsRepository> groupSettingsRepositoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ABTestCohortResolver> abTestCohortResolverProvider) {
    return new GroupSettingsViewModel_Factory(dataManagerProvider, stringLoaderProvider, groupSettingsRepositoryProvider, featureAvailabilityProvider, eventTrackingProvider, abTestCohortResolverProvider);
  }

  /**
   * Static entry point that skips the providers for a caller that already holds the six
   * dependencies; the arguments must stay in this exact order to match the constructor.
   */
  public static GroupSettingsViewModel newInstance(DataManager dataManager,
      StringLoader stringLoader, GroupSettingsRepository groupSettingsRepository,
      FeatureAvailability featureAvailability, EventTracking eventTracking,
      ABTestCohortResolver abTestCohortResolver) {
    return new GroupSettingsViewModel(dataManager, stringLoader, groupSettingsRepository, featureAvailability, eventTracking, abTestCohortResolver);
  }

  /**
   * Nothing is cached, so two calls give two distinct view models. If a provider throws, the
   * exception propagates and the constructor never runs.
   */
  public GroupSettingsViewModel get() {
    return newInstance(dataManagerProvider.get(), stringLoaderProvider.get(), groupSettingsRepositoryProvider.get(), featureAvailabilityProvider.get(), eventTrackingProvider.get(), abTestCohortResolverProvider.get());
  }
}
