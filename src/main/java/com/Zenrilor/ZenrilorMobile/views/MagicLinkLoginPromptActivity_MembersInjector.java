/*
 * Fills the eventTracking and dataManager fields of a MagicLinkLoginPromptActivity from two
 * providers. The providers are stored by the constructor or by create, and injectMembers asks each
 * one for a value on every call. The static inject methods assign a single field and can also be
 * called directly with a ready value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MagicLinkLoginPromptActivity_MembersInjector implements MembersInjector<MagicLinkLoginPromptActivity> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MagicLinkLoginPromptActivity_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MagicLinkLoginPromptActivity> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider) {
    return new MagicLinkLoginPromptActivity_MembersInjector(eventTrackingProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MagicLinkLoginPromptActivity instance) {
    // Event tracking is set before the data manager; each call to get() decides whether instances
    // are shared between activities.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLinkLoginPromptActivity.eventTracking")
  public static void injectEventTracking(MagicLinkLoginPromptActivity instance,
      EventTracking eventTracking) {
    // Written directly, so the field must be non-private and visible from this package.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLinkLoginPromptActivity.dataManager")
  public static void injectDataManager(MagicLinkLoginPromptActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
