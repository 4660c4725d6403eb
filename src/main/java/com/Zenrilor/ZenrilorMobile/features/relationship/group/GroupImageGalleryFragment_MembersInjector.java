/*
 * Sets four fields of a GroupImageGalleryFragment from providers stored by create: both core API
 * clients, the data manager and event tracking. injectMembers calls get() on each provider once
 * per call and passes the value to a public static setter that assigns one field.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GroupImageGalleryFragment_MembersInjector implements MembersInjector<GroupImageGalleryFragment> {
  /**
   * This field order, with modernCoreApi first, is the order injectMembers follows; the
   * constructor and create list the providers in the same order.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private GroupImageGalleryFragment_MembersInjector(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.coreApiProvider = coreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  /**
   * The only way to build the injector from outside, since the constructor is private.
   */
  public static MembersInjector<GroupImageGalleryFragment> create(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new GroupImageGalleryFragment_MembersInjector(modernCoreApiProvider, coreApiProvider, dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(GroupImageGalleryFragment instance) {
    // These are four independent assignments; a provider that throws stops injection partway,
    // leaving later fields such as eventTracking unset by this call.
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * Writes directly to the fragment's field, which must be reachable from this package; a null
   * value is written as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment.modernCoreApi")
  public static void injectModernCoreApi(GroupImageGalleryFragment instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment.coreApi")
  public static void injectCoreApi(GroupImageGalleryFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment.dataManager")
  public static void injectDataManager(GroupImageGalleryFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The last setter in injectMembers; it can also be called alone to replace just the tracking
   * field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryFragment.eventTracking")
  public static void injectEventTracking(GroupImageGalleryFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
