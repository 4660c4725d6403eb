/*
 * Assembles LiveSplitsFlowViewModel objects from two values given on each call and five
 * dependencies drawn from stored providers. create captures the providers for the command, event
 * tracking, feature availability, string loader and data manager. get takes the saved state and
 * file manager from its caller, resolves the five providers, and passes all seven values to
 * newInstance in the constructor's order. LiveSplitsFlowViewModel_Factory_Impl holds one of these
 * and forwards its create calls to get.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped and not a Factory. The SavedStateHandle and ZenrilorFileManager must come from the
 * caller, so view models are built only through LiveSplitsFlowViewModel.Factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveSplitsFlowViewModel_Factory {
  // These are providers for the five dependencies that can be supplied without the caller. The
  // saved state and file manager have no provider here.
  private final Provider<CreateLiveSplitCommand> createLiveSplitCommandProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<StringLoader> stringLoaderProvider;

  private final Provider<DataManager> dataManagerProvider;

  private LiveSplitsFlowViewModel_Factory(
      Provider<CreateLiveSplitCommand> createLiveSplitCommandProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<StringLoader> stringLoaderProvider, Provider<DataManager> dataManagerProvider) {
    this.createLiveSplitCommandProvider = createLiveSplitCommandProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.stringLoaderProvider = stringLoaderProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  // Every provider is resolved anew on each call. The caller's state and fileManager are passed
  // through as given.
  public LiveSplitsFlowViewModel get(SavedStateHandle state, ZenrilorFileManager fileManager) {
    // Argument order follows the constructor, not the field order. state comes first, then the
    // command, tracking and availability values, then fileManager, then the string loader and data
    // manager.
    return newInstance(state, createLiveSplitCommandProvider.get(), eventTrackingProvider.get(), featureAvailabilityProvider.get(), fileManager, stringLoaderProvider.get(), dataManagerProvider.get());
  }

  public static LiveSplitsFlowViewModel_Factory create(
      Provider<CreateLiveSplitCommand> createLiveSplitCommandProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<StringLoader> stringLoaderProvider, Provider<DataManager> dataManagerProvider) {
    return new LiveSplitsFlowViewModel_Factory(createLiveSplitCommandProvider, eventTrackingProvider, featureAvailabilityProvider, stringLoaderProvider, dataManagerProvider);
  }

  // For callers that already hold all seven values. It forwards them to the constructor in the
  // same order get uses.
  public static LiveSplitsFlowViewModel newInstance(SavedStateHandle state,
      CreateLiveSplitCommand createLiveSplitCommand, EventTracking eventTracking,
      FeatureAvailability featureAvailability, ZenrilorFileManager fileManager,
      StringLoader stringLoader, DataManager dataManager) {
    return new LiveSplitsFlowViewModel(state, createLiveSplitCommand, eventTracking, featureAvailability, fileManager, stringLoader, dataManager);
  }
}
