/*
 * Builds AddPaymentViewModel objects by combining two provider-supplied dependencies with a
 * SavedStateHandle that is given only at call time. The providers are fixed when create runs, and
 * each get resolves both providers again before calling newInstance.
 * AddPaymentViewModel_Factory_Impl is what exposes this class through AddPaymentViewModel.Factory.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddPaymentViewModel_Factory {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private AddPaymentViewModel_Factory(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  // Here the handle is the last argument, matching both newInstance and the view-model
  // constructor. Both providers are asked again on every call.
  public AddPaymentViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(dataManagerProvider.get(), featureAvailabilityProvider.get(), savedStateHandle);
  }

  public static AddPaymentViewModel_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new AddPaymentViewModel_Factory(dataManagerProvider, featureAvailabilityProvider);
  }

  // This bypasses the providers entirely, so callers must supply every argument themselves.
  public static AddPaymentViewModel newInstance(DataManager dataManager,
      FeatureAvailability featureAvailability, SavedStateHandle savedStateHandle) {
    return new AddPaymentViewModel(dataManager, featureAvailability, savedStateHandle);
  }
}
