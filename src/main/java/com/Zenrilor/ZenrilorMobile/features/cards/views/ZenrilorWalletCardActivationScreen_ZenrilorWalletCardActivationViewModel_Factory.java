/*
 * Builds ZenrilorWalletCardActivationViewModel instances. Each one needs two values known only at
 * the call site, a SavedStateHandle and a LastFourErrorHandler, plus four dependencies drawn from
 * stored providers. This class does not implement the Factory interface itself. Factory_Impl wraps
 * it and forwards each create call to get, which merges the two caller values with fresh provider
 * lookups and passes all six to newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.LastFourErrorHandler;
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardActivationScreen.ZenrilorWalletCardActivationViewModel;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory {
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Arguments reach newInstance with the caller values first, then ModernCoreApi, DataManager,
   * EventTracking and FeatureAvailability, matching the view model constructor. Each call
   * constructs a new view model and queries all four providers again.
   */
  public ZenrilorWalletCardActivationViewModel get(SavedStateHandle savedStateHandle,
      LastFourErrorHandler lastFourErrorHandler) {
    return newInstance(savedStateHandle, lastFourErrorHandler, modernCoreApiProvider.get(), dataManagerProvider.get(), eventTrackingProvider.get(), featureAvailabilityProvider.get());
  }

  public static ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory create(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorWalletCardActivationScreen_ZenrilorWalletCardActivationViewModel_Factory(modernCoreApiProvider, dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * This static entry point takes every dependency directly and needs no providers. It adds no
   * checks, so null arguments go straight to the view model constructor.
   */
  public static ZenrilorWalletCardActivationViewModel newInstance(
      SavedStateHandle savedStateHandle, LastFourErrorHandler lastFourErrorHandler,
      ModernCoreApi modernCoreApi, DataManager dataManager, EventTracking eventTracking,
      FeatureAvailability featureAvailability) {
    return new ZenrilorWalletCardActivationViewModel(savedStateHandle, lastFourErrorHandler, modernCoreApi, dataManager, eventTracking, featureAvailability);
  }
}
