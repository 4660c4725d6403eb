/*
 * Sets seven dependency fields on a NotificationsFragment using the Dagger MembersInjector
 * contract, with each value drawn from a javax.inject Provider. The providers are fixed once,
 * through the constructor or create, and reused for every fragment this injector handles. Each
 * injectMembers call asks every provider for a value and passes it to a matching static injectX
 * method, which writes one field. The static setters can also be called on their own with any
 * value. They write the fields directly, so those fields must stay visible from this package and
 * keep the names given in each InjectedFieldSignature.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  /**
   * The injector holds this provider for its whole life and asks it again on every injectMembers
   * call, so whether two fragments share one DataManager depends on how the provider was bound.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  public NotificationsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<CoreApi> coreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
  }

  /**
   * Does the same as the public constructor, but returns the MembersInjector interface, so callers
   * depend only on the contract.
   */
  public static MembersInjector<NotificationsFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<BackgroundJobManager> jobManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<CoreApi> coreApiProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider) {
    return new NotificationsFragment_MembersInjector(dataManagerProvider, jobManagerProvider, eventTrackingProvider, featureAvailabilityProvider, currentUserMetadataProvider, coreApiProvider, onboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Fields are written in this fixed order. If a provider throws part way through, the fields
    // before it are already set and the later ones keep whatever values they had.
    injectDataManager(instance, dataManagerProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
  }

  /**
   * The string must match the full name of the field written below, so renaming that field means
   * changing this annotation too.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.dataManager")
  public static void injectDataManager(NotificationsFragment instance, DataManager dataManager) {
    // This is a plain assignment with no null check, so a null from the caller or provider is
    // stored as it is.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.jobManager")
  public static void injectJobManager(NotificationsFragment instance,
      BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.eventTracking")
  public static void injectEventTracking(NotificationsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.featureAvailability")
  public static void injectFeatureAvailability(NotificationsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(NotificationsFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.coreApi")
  public static void injectCoreApi(NotificationsFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * The last of the seven setters. Like the others, it can be called directly to swap in a single
   * dependency without going through the providers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.NotificationsFragment.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(NotificationsFragment instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }
}
