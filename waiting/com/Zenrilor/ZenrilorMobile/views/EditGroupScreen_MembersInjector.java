/*
 * Fills EditGroupScreen's dataManager, eventTracking and featureAvailability fields from Dagger
 * providers. injectMembers takes one value from each provider on every call and assigns them in
 * that order through the static helpers. Each helper sets one field directly, so callers can also
 * inject a single field with a value of their own.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditGroupScreen_MembersInjector implements MembersInjector<EditGroupScreen> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<EventTracking> eventTrackingProvider;
  /**
   * Providers are stored and read only inside injectMembers, not when this injector is built.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public EditGroupScreen_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider, Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<EditGroupScreen> create(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider, Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new EditGroupScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(EditGroupScreen instance) {
    // The three fields are independent, so the assignment order matters only if a provider's get()
    // has side effects.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  public static void injectDataManager(EditGroupScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectEventTracking(EditGroupScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  public static void injectFeatureAvailability(EditGroupScreen instance, FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
