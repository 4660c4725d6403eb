/*
 * Builds RecentActivityNotificationHelper objects from seven injected dependencies plus five
 * values supplied by the caller: the Activity, the ViewGroup to anchor on, a snackbar key string,
 * a LifecycleOwner and a navigator. The providers are stored at construction; get resolves each
 * one at call time and passes everything to newInstance, which calls the helper's constructor with
 * the injected values first and the caller's values after. ActivityFragment is given a
 * RecentActivityNotificationHelper.Factory field for these helpers rather than a field of this
 * class.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Implements no factory interface, because its get needs caller arguments; it holds only
 * providers, so one factory can build many helpers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentActivityNotificationHelper_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<NavigationRequestHandler> navigationRequestHandlerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private RecentActivityNotificationHelper_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.navigationRequestHandlerProvider = navigationRequestHandlerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.readNotificationsRepositoryProvider = readNotificationsRepositoryProvider;
    this.jobManagerProvider = jobManagerProvider;
  }

  /**
   * Stores the seven providers without calling them; nothing is resolved until get.
   */
  public static RecentActivityNotificationHelper_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<NavigationRequestHandler> navigationRequestHandlerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<ReadNotificationsRepository> readNotificationsRepositoryProvider,
      Provider<BackgroundJobManager> jobManagerProvider) {
    return new RecentActivityNotificationHelper_Factory(dataManagerProvider, featureAvailabilityProvider, navigationRequestHandlerProvider, eventTrackingProvider, onboardingTrackingContextProvider, readNotificationsRepositoryProvider, jobManagerProvider);
  }

  /**
   * Passes all twelve arguments to the constructor in the same order: the seven injected
   * dependencies, then activity, anchorView, snackbarKey, lifecycleOwner and navigator. No
   * argument is checked here, so a null snackbarKey or anchorView reaches the constructor
   * unchanged.
   */
  public static RecentActivityNotificationHelper newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability,
      NavigationRequestHandler navigationRequestHandler, EventTracking eventTracking,
      OnboardingTrackingContext onboardingTrackingContext,
      ReadNotificationsRepository readNotificationsRepository,
      BackgroundJobManager jobManager, Activity activity, ViewGroup anchorView,
      String snackbarKey, LifecycleOwner lifecycleOwner,
      NavigationRequestHandler.Navigator navigator) {
    return new RecentActivityNotificationHelper(dataManager, featureAvailability, navigationRequestHandler, eventTracking, onboardingTrackingContext, readNotificationsRepository, jobManager, activity, anchorView, snackbarKey, lifecycleOwner, navigator);
  }

  /**
   * Resolves all seven providers on each call, so every helper gets whatever its bindings yield at
   * that moment, while the five caller values pass through unchanged. The navigator is a
   * NavigationRequestHandler.Navigator supplied by the caller, separate from the injected
   * NavigationRequestHandler.
   */
  public RecentActivityNotificationHelper get(Activity activity, ViewGroup anchorView,
      String snackbarKey, LifecycleOwner lifecycleOwner,
      NavigationRequestHandler.Navigator navigator) {
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get(), navigationRequestHandlerProvider.get(), eventTrackingProvider.get(), onboardingTrackingContextProvider.get(), readNotificationsRepositoryProvider.get(), jobManagerProvider.get(), activity, anchorView, snackbarKey, lifecycleOwner, navigator);
  }
}
