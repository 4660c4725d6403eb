/*
 * Sets the data manager, event tracking and core API fields of a GroupInviteLinkActivity for
 * Dagger's member injection. create stores one provider per dependency. injectMembers then reads
 * each provider once and passes the value to a static setter that writes the activity's field
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GroupInviteLinkActivity_MembersInjector implements MembersInjector<GroupInviteLinkActivity> {
  /**
   * Held for the injector's lifetime and queried anew on every injectMembers call, never at
   * construction.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private GroupInviteLinkActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<GroupInviteLinkActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CoreApi> coreApiProvider) {
    return new GroupInviteLinkActivity_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(GroupInviteLinkActivity instance) {
    // The data manager is assigned first and the core API last. If any get() throws, the injection
    // stops partway, with only the earlier fields set.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * Direct field assignment requires the activity's dataManager field to be non-private and in
   * this package. The annotation string must match that field's full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity.dataManager")
  public static void injectDataManager(GroupInviteLinkActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity.eventTracking")
  public static void injectEventTracking(GroupInviteLinkActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.GroupInviteLinkActivity.coreApi")
  public static void injectCoreApi(GroupInviteLinkActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
