/*
 * Fills the dataManager and eventTracking fields of a TourViewActivity from two providers. create
 * or the constructor only stores the providers. injectMembers then asks each provider for an
 * instance on every call and hands it to the matching static method, which assigns the field
 * directly. The static methods can also be called on their own when an instance is already in
 * hand.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TourViewActivity_MembersInjector implements MembersInjector<TourViewActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public TourViewActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<TourViewActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new TourViewActivity_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(TourViewActivity instance) {
    // dataManager is assigned before eventTracking, and each get() happens at injection time, not
    // when the injector is built.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.TourViewActivity.dataManager")
  public static void injectDataManager(TourViewActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.TourViewActivity.eventTracking")
  public static void injectEventTracking(TourViewActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
