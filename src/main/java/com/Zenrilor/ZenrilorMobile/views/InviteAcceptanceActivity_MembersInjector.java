/*
 * Supplies event tracking, a data manager, the core API and current-user metadata to an
 * InviteAcceptanceActivity through Dagger's member injection. create saves four providers.
 * injectMembers calls get() on each provider in turn and hands the result to a static setter that
 * assigns the matching activity field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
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
public final class InviteAcceptanceActivity_MembersInjector implements MembersInjector<InviteAcceptanceActivity> {
  /**
   * Event tracking comes first in the fields, the constructor and create, so callers must pass the
   * providers in that order. Swapping two providers of different types fails at compile time.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  /**
   * Only reachable through create. No argument is checked, so a null provider fails only when
   * injectMembers calls its get().
   */
  private InviteAcceptanceActivity_MembersInjector(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<InviteAcceptanceActivity> create(
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new InviteAcceptanceActivity_MembersInjector(eventTrackingProvider, dataManagerProvider, coreApiProvider, currentUserMetadataProvider);
  }

  @Override
  public void injectMembers(InviteAcceptanceActivity instance) {
    // Event tracking is set first here and user metadata last. If one provider throws, every field
    // after it keeps its earlier value.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity.eventTracking")
  public static void injectEventTracking(InviteAcceptanceActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity.dataManager")
  public static void injectDataManager(InviteAcceptanceActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity.coreApi")
  public static void injectCoreApi(InviteAcceptanceActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * This assigns the currentUserMetadata field directly, so that field must not be private. The
   * annotation names it by its full path.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteAcceptanceActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(InviteAcceptanceActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
