/*
 * Injects five dependencies into a GroupSettingsFragment's fields for Dagger. The providers are
 * stored once per injector. Every injectMembers call fetches a fresh value from each one and
 * routes it through a static per-field setter that assigns the fragment field directly. The same
 * setters serve callers who want to set one field without touching the others.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class GroupSettingsFragment_MembersInjector implements MembersInjector<GroupSettingsFragment> {
  /**
   * Held for the injector's lifetime. get() is not called until injectMembers runs, so building
   * the injector creates none of the dependencies.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * All five parameter types differ, so the compiler rejects a call that swaps two providers.
   * create takes them in the same order and forwards them unchanged.
   */
  public GroupSettingsFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider, Provider<CoreApi> coreApiProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  public static MembersInjector<GroupSettingsFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider) {
    return new GroupSettingsFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, featureAvailabilityProvider, coreApiProvider, enrollmentApiProvider);
  }

  /**
   * The order is dataManager, eventTracking, featureAvailability, coreApi, enrollmentApi. A
   * provider that throws stops the sequence there and leaves the earlier fields set. A provider
   * that returns null makes the matching field null, with no error raised here.
   */
  @Override
  public void injectMembers(GroupSettingsFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment.dataManager")
  public static void injectDataManager(GroupSettingsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment.eventTracking")
  public static void injectEventTracking(GroupSettingsFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment.featureAvailability")
  public static void injectFeatureAvailability(GroupSettingsFragment instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  /**
   * A plain field write with no check. Calling it again replaces the previous CoreApi on that
   * fragment.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment.coreApi")
  public static void injectCoreApi(GroupSettingsFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * As with the other setters, the annotation string names the field written below and has to
   * change along with it.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment.enrollmentApi")
  public static void injectEnrollmentApi(GroupSettingsFragment instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }
}
