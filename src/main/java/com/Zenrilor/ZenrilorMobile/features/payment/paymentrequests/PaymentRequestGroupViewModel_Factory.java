/*
 * Builds PaymentRequestGroupViewModel objects from a caller-supplied SavedStateHandle plus three
 * dependencies drawn from stored providers. It implements no factory interface itself.
 * PaymentRequestGroupViewModel_Factory_Impl wraps it and forwards its create calls to get.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class PaymentRequestGroupViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private PaymentRequestGroupViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * The SavedStateHandle comes from the caller, while the other three arguments are fetched from
   * the providers on every call. Each call constructs a new view model, so two calls never return
   * the same instance.
   */
  public PaymentRequestGroupViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, dataManagerProvider.get(), eventTrackingProvider.get(), featureAvailabilityProvider.get());
  }

  public static PaymentRequestGroupViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new PaymentRequestGroupViewModel_Factory(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Skips the providers entirely and performs the same constructor call that get uses, for callers
   * that already hold all four arguments.
   */
  public static PaymentRequestGroupViewModel newInstance(SavedStateHandle savedStateHandle,
      DataManager dataManager, EventTracking eventTracking,
      FeatureAvailability featureAvailability) {
    return new PaymentRequestGroupViewModel(savedStateHandle, dataManager, eventTracking, featureAvailability);
  }
}
