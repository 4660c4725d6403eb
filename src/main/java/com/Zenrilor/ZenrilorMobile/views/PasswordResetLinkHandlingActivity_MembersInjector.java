/*
 * Fills the core API, data manager, event tracking and current user metadata fields of a
 * PasswordResetLinkHandlingActivity. The static create method stores four providers in a new
 * injector. injectMembers later resolves them one after another and copies each result onto the
 * activity. For callers that already hold a dependency, the static inject methods write a single
 * named field directly. The fields are assigned from this separate class in the same package, so
 * they cannot be private on the activity.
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

@DaggerGenerated
@QualifierMetadata
public final class PasswordResetLinkHandlingActivity_MembersInjector implements MembersInjector<PasswordResetLinkHandlingActivity> {
  /**
   * Each field here pairs with one parameter of create and one field on the activity of the same
   * base name.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private PasswordResetLinkHandlingActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.coreApiProvider = coreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<PasswordResetLinkHandlingActivity> create(
      Provider<CoreApi> coreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new PasswordResetLinkHandlingActivity_MembersInjector(
        coreApiProvider,
        dataManagerProvider,
        eventTrackingProvider,
        currentUserMetadataProvider);
  }

  /**
   * One get per provider per call, in the order coreApi, dataManager, eventTracking,
   * currentUserMetadata. Calling it twice on the same activity replaces all four fields with fresh
   * provider results.
   */
  @Override
  public void injectMembers(PasswordResetLinkHandlingActivity instance) {
    instance.coreApi = coreApiProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
    instance.currentUserMetadata = currentUserMetadataProvider.get();
  }

  /**
   * The annotation records the fully qualified field that this method writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity.coreApi")
  public static void injectCoreApi(PasswordResetLinkHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity.dataManager")
  public static void injectDataManager(PasswordResetLinkHandlingActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Overwrites eventTracking unconditionally, including any value set earlier by injectMembers.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity.eventTracking")
  public static void injectEventTracking(PasswordResetLinkHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkHandlingActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(PasswordResetLinkHandlingActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
