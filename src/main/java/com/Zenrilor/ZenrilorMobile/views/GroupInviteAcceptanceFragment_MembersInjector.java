/*
 * Sets five dependencies on a GroupInviteAcceptanceFragment through Dagger's member injection. The
 * static create method stores one Provider per dependency. Each later injectMembers call asks
 * every provider for a value with get() and passes it to the matching static inject method, which
 * writes it straight into the fragment's field. This class caches nothing, so each injection
 * fetches values from the providers anew. Whether those are new objects or shared ones depends on
 * how each binding is scoped.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupInviteAcceptanceFragment_MembersInjector implements MembersInjector<GroupInviteAcceptanceFragment> {
  /**
   * The providers are final and are read only inside injectMembers, so one injector can fill any
   * number of fragment instances.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  /**
   * Private, so instances come only through create. The arguments are stored without null checks,
   * so a null provider shows up as a NullPointerException at the first injectMembers call.
   */
  private GroupInviteAcceptanceFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<GroupInviteAcceptanceFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new GroupInviteAcceptanceFragment_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider, backgroundJobManagerProvider, currentUserMetadataProvider);
  }

  @Override
  public void injectMembers(GroupInviteAcceptanceFragment instance) {
    // Fields are filled in this fixed order, data manager first and user metadata last. If a
    // provider's get() throws, the fields before it are already set and the later ones keep their
    // previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  /**
   * Each static inject method assigns the field directly, so the target field must be non-private
   * and visible from this package. The annotation records the field's full name, so a renamed or
   * moved field must be matched here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment.dataManager")
  public static void injectDataManager(GroupInviteAcceptanceFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment.eventTracking")
  public static void injectEventTracking(GroupInviteAcceptanceFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment.coreApi")
  public static void injectCoreApi(GroupInviteAcceptanceFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment.backgroundJobManager")
  public static void injectBackgroundJobManager(GroupInviteAcceptanceFragment instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteAcceptanceFragment.currentUserMetadata")
  public static void injectCurrentUserMetadata(GroupInviteAcceptanceFragment instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
