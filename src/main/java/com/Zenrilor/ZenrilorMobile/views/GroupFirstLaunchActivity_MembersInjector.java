/*
 * Fills the three dependency fields of a GroupFirstLaunchActivity from Dagger providers. The
 * constructor or create stores one provider per field. injectMembers then asks each provider for a
 * value and passes it to a static setter that writes the activity field directly, so those fields
 * must be visible from this package. The static setters can also be called on their own to set a
 * single field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class GroupFirstLaunchActivity_MembersInjector
    implements MembersInjector<GroupFirstLaunchActivity> {
  /**
   * Held for the injector's lifetime, and get is called on it each time injectMembers runs.
   * Whether the same DataManager comes back each time depends on the provider's binding.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  public GroupFirstLaunchActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<GroupFirstLaunchActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new GroupFirstLaunchActivity_MembersInjector(
        dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(GroupFirstLaunchActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchActivity.dataManager")
  public static void injectDataManager(
      GroupFirstLaunchActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchActivity.eventTracking")
  public static void injectEventTracking(
      GroupFirstLaunchActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchActivity.featureAvailability")
  public static void injectFeatureAvailability(
      GroupFirstLaunchActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
