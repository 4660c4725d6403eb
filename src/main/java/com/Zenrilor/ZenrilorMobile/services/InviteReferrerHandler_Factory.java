/*
 * Creates a new InviteReferrerHandler on each get() from the DataManager and EventTracking
 * providers. create is a static alias for the constructor.
 */
package com.Zenrilor.ZenrilorMobile.services;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteReferrerHandler_Factory implements Factory<InviteReferrerHandler> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public InviteReferrerHandler_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  @Override
  public InviteReferrerHandler get() {
    return new InviteReferrerHandler(dataManagerProvider.get(), eventTrackingProvider.get());
  }

  public static InviteReferrerHandler_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new InviteReferrerHandler_Factory(dataManagerProvider, eventTrackingProvider);
  }
}
