/*
 * Builds ZenrilorTourViewModel objects that need one value known only at build time, a
 * SavedStateHandle, plus four values drawn from providers. create stores the providers, and get
 * combines the caller's handle with a fresh read of each provider. It then passes all five to
 * newInstance, which calls the view model's constructor. ZenrilorTourViewModel_Factory_Impl wraps
 * this class to expose get through the ZenrilorTourViewModel.Factory interface.
 */
package com.Zenrilor.ZenrilorMobile.features.tour;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.tour.data.AppTourDataProvider;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorTourViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<AppTourDataProvider> appTourDataProvider;

  private ZenrilorTourViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<AppTourDataProvider> appTourDataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.appTourDataProvider = appTourDataProvider;
  }

  public static ZenrilorTourViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<AppTourDataProvider> appTourDataProvider) {
    return new ZenrilorTourViewModel_Factory(dataManagerProvider, eventTrackingProvider, modernCoreApiProvider, appTourDataProvider);
  }

  /**
   * Takes every argument directly, so a caller can build a view model without providers; the
   * argument order matches the constructor.
   */
  public static ZenrilorTourViewModel newInstance(SavedStateHandle savedStateHandle,
      DataManager dataManager, EventTracking eventTracking, ModernCoreApi modernCoreApi,
      AppTourDataProvider appTourDataProvider) {
    return new ZenrilorTourViewModel(savedStateHandle, dataManager, eventTracking, modernCoreApi, appTourDataProvider);
  }

  public ZenrilorTourViewModel get(SavedStateHandle savedStateHandle) {
    // Each call reads all four providers again, so two view models built from one factory get
    // whatever values the providers return on each call.
    return newInstance(savedStateHandle, dataManagerProvider.get(), eventTrackingProvider.get(), modernCoreApiProvider.get(), appTourDataProvider.get());
  }
}
