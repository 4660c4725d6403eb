/*
 * Fills three fields of a GroupFirstLaunchScreen, namely dataManager, eventTracking and
 * featureAvailability, from three Provider objects given to create. injectMembers calls get once
 * on each and passes the value to a static method that assigns the field directly. The static
 * methods can also set one field alone.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupFirstLaunchScreen_MembersInjector implements MembersInjector<GroupFirstLaunchScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * This FeatureAvailability is the one in com.Zenrilor.ZenrilorMobile.utils. That is a
   * different type from the features.shared.utils class used by the other screens here, so the two
   * bindings are not interchangeable.
   */
  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Private, so create is the only entry. It passes the three providers through in the same order
   * without checking them for null.
   */
  private GroupFirstLaunchScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  public static MembersInjector<GroupFirstLaunchScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new GroupFirstLaunchScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider);
  }

  /**
   * Assigns in the order dataManager, eventTracking, featureAvailability. A failure in a later get
   * leaves the earlier fields already written, and a null instance throws only after
   * dataManagerProvider.get has run.
   */
  @Override
  public void injectMembers(GroupFirstLaunchScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen.dataManager")
  public static void injectDataManager(GroupFirstLaunchScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen.eventTracking")
  public static void injectEventTracking(GroupFirstLaunchScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Overwrites featureAvailability on every call, so running injectMembers twice replaces all
   * three fields with whatever the providers return the second time.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen.featureAvailability")
  public static void injectFeatureAvailability(GroupFirstLaunchScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
