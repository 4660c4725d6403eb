/*
 * Fills five fields of an InviteHandlingActivity through Dagger's member injection: data manager,
 * current-user metadata, core API, background job manager and event tracking. create keeps one
 * provider per field. Each injectMembers call reads every provider once and routes the value to a
 * static setter that writes the activity's field. The setters can also be called one at a time,
 * since each assigns only the argument it is given.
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
public final class InviteHandlingActivity_MembersInjector implements MembersInjector<InviteHandlingActivity> {
  /**
   * The providers are final and only read in injectMembers, so a single injector can serve many
   * activity instances.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * The parameter order here, data manager, metadata, core API, job manager, tracking, is the
   * order create forwards. Its two Provider parameters for different types cannot be swapped
   * without a compile error.
   */
  private InviteHandlingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<InviteHandlingActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new InviteHandlingActivity_MembersInjector(dataManagerProvider, currentUserMetadataProvider, coreApiProvider, backgroundJobManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(InviteHandlingActivity instance) {
    // The fields are set in declaration order. A provider whose get() throws stops the injection,
    // so the fields after it stay unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity.dataManager")
  public static void injectDataManager(InviteHandlingActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(InviteHandlingActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity.coreApi")
  public static void injectCoreApi(InviteHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  /**
   * Writes the backgroundJobManager field directly, which needs it to be non-private and in this
   * package. The annotation must carry that field's exact full name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity.backgroundJobManager")
  public static void injectBackgroundJobManager(InviteHandlingActivity instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  /**
   * Event tracking is injected last, so it is the only field left unset if any earlier provider
   * fails.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.InviteHandlingActivity.eventTracking")
  public static void injectEventTracking(InviteHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
