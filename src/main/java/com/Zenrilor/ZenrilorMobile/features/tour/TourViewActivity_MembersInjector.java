/*
 * Fills the dataManager and eventTracking fields of a TourViewActivity that already exists. The
 * two providers are stored when the injector is built, through create() or the constructor.
 * injectMembers takes one value from each provider and hands it to a static setter, and the static
 * setters can also be called alone to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.features.tour;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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
    // The data manager is assigned before event tracking, and each provider is read once per call,
    // so a second call can bring new instances.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.TourViewActivity.dataManager")
  public static void injectDataManager(TourViewActivity instance, DataManager dataManager) {
    // The activity's field is assigned directly, so it must not be private.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.TourViewActivity.eventTracking")
  public static void injectEventTracking(TourViewActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
