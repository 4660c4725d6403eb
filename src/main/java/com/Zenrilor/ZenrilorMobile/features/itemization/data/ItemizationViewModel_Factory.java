/*
 * Builds ItemizationViewModel objects where the caller supplies the SavedStateHandle at creation
 * time and the other three dependencies come from providers captured by create. get pulls a value
 * from each provider and passes all four values to newInstance, which calls the ViewModel
 * constructor. newInstance can also be called directly with explicit arguments. The class does not
 * implement ItemizationViewModel.Factory itself; ItemizationViewModel_Factory_Impl wraps it to
 * provide that interface.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ItemizationViewModel_Factory {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private ItemizationViewModel_Factory(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static ItemizationViewModel_Factory create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ItemizationViewModel_Factory(eventTrackingProvider, dataManagerProvider, featureAvailabilityProvider);
  }

  public static ItemizationViewModel newInstance(SavedStateHandle savedStateHandle,
      EventTracking eventTracking, DataManager dataManager,
      FeatureAvailability featureAvailability) {
    return new ItemizationViewModel(savedStateHandle, eventTracking, dataManager, featureAvailability);
  }

  /**
   * Passes the handle through unchanged in first position, then asks the providers in the order
   * EventTracking, DataManager, FeatureAvailability, which matches the constructor's parameter
   * order.
   */
  public ItemizationViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, eventTrackingProvider.get(), dataManagerProvider.get(), featureAvailabilityProvider.get());
  }
}
