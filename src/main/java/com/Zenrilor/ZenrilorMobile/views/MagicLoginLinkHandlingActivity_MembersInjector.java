/*
 * Fills the four dependency fields of a MagicLoginLinkHandlingActivity (core API, data manager,
 * event tracking and current user metadata) from stored providers. The constructor is private, so
 * create is the only way to build an injector; it keeps the four providers unchanged.
 * injectMembers later asks each provider for one value and writes it into the matching field of
 * the instance it is given. The static inject methods each set one field from a value the caller
 * already holds, without touching any provider. Apart from the providers, an injector keeps no
 * state between calls.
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
public final class MagicLoginLinkHandlingActivity_MembersInjector implements MembersInjector<MagicLoginLinkHandlingActivity> {
  /**
   * Providers are stored without checks; a null one fails with NullPointerException only when
   * injectMembers calls get on it.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private MagicLoginLinkHandlingActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.coreApiProvider = coreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  /**
   * Each call builds a separate injector around the given providers, passed to the constructor in
   * the same order.
   */
  public static MembersInjector<MagicLoginLinkHandlingActivity> create(
      Provider<CoreApi> coreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new MagicLoginLinkHandlingActivity_MembersInjector(
        coreApiProvider,
        dataManagerProvider,
        eventTrackingProvider,
        currentUserMetadataProvider);
  }

  /**
   * Fields are filled in declaration order, with exactly one get call per provider per injection.
   * If a get throws, fields already written keep their new values and later fields keep whatever
   * they held before.
   */
  @Override
  public void injectMembers(MagicLoginLinkHandlingActivity instance) {
    instance.coreApi = coreApiProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
    instance.currentUserMetadata = currentUserMetadataProvider.get();
  }

  /**
   * Writes coreApi alone and leaves the other three fields untouched; the annotation names the
   * exact field this method targets.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity.coreApi")
  public static void injectCoreApi(MagicLoginLinkHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity.dataManager")
  public static void injectDataManager(MagicLoginLinkHandlingActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity.eventTracking")
  public static void injectEventTracking(MagicLoginLinkHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.MagicLoginLinkHandlingActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(MagicLoginLinkHandlingActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
