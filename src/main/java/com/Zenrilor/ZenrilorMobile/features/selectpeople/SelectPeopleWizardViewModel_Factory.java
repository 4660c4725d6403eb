/*
 * Builds SelectPeopleWizardViewModel instances that need a SavedStateHandle supplied at call time
 * plus a FeatureAvailability drawn from a stored provider.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople;

import androidx.lifecycle.SavedStateHandle;

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectPeopleWizardViewModel_Factory {
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private SelectPeopleWizardViewModel_Factory(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static SelectPeopleWizardViewModel_Factory create(
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new SelectPeopleWizardViewModel_Factory(featureAvailabilityProvider);
  }

  /**
   * Static path that takes both arguments directly and skips the provider, for callers that
   * already hold a FeatureAvailability.
   */
  public static SelectPeopleWizardViewModel newInstance(SavedStateHandle savedStateHandle,
      FeatureAvailability featureAvailability) {
    return new SelectPeopleWizardViewModel(savedStateHandle, featureAvailability);
  }

  /**
   * Calls featureAvailabilityProvider.get() on every invocation and builds a new view model each
   * time; the handle is passed through as given.
   */
  public SelectPeopleWizardViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, featureAvailabilityProvider.get());
  }
}
