/*
 * Fills the two injected fields of the review fragment from providers. injectMembers takes one
 * value from each provider per call and assigns dataManager, then eventTracking. The static inject
 * methods set a single field directly, which works because those fields are package-visible and
 * this class is in the same package.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReviewItemsFragment_MembersInjector implements MembersInjector<ReviewItemsFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ReviewItemsFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ReviewItemsFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new ReviewItemsFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ReviewItemsFragment instance) {
    // Each call asks the providers again, so whether the same instance is shared depends on how
    // the providers are set up.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ReviewItemsFragment.dataManager")
  public static void injectDataManager(
      ReviewItemsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ReviewItemsFragment.eventTracking")
  public static void injectEventTracking(
      ReviewItemsFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
