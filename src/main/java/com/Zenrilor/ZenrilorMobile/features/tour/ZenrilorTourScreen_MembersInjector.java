/*
 * Fills four fields of a ZenrilorTourScreen: data manager, event tracking, feature availability
 * and a view-model factory. create wraps one provider per field, and injectMembers reads each
 * provider once per call before handing the value to its static setter. The factory it installs
 * has the ZenrilorTourViewModel.Factory type, which ZenrilorTourViewModel_Factory_Impl implements,
 * so the screen receives a way to build its view model rather than a view model itself.
 */
package com.Zenrilor.ZenrilorMobile.features.tour;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorTourScreen_MembersInjector implements MembersInjector<ZenrilorTourScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<ZenrilorTourViewModel.Factory> viewModelFactoryProvider;

  /**
   * Private constructor; create is the public entry point and stores the four providers unchanged.
   */
  private ZenrilorTourScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ZenrilorTourViewModel.Factory> viewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ZenrilorTourScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<ZenrilorTourViewModel.Factory> viewModelFactoryProvider) {
    return new ZenrilorTourScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ZenrilorTourScreen instance) {
    // Assignment follows this order. An exception from any provider stops the sequence and leaves
    // the later fields, such as viewModelFactory, unassigned.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen.dataManager")
  public static void injectDataManager(ZenrilorTourScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen.eventTracking")
  public static void injectEventTracking(ZenrilorTourScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorTourScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen.viewModelFactory")
  public static void injectViewModelFactory(ZenrilorTourScreen instance,
      ZenrilorTourViewModel.Factory viewModelFactory) {
    // The factory is stored, not called, here. Building the view model needs a SavedStateHandle,
    // which the screen must pass to the factory's create later.
    instance.viewModelFactory = viewModelFactory;
  }
}
