/*
 * Fills the four dependency fields of a PasswordResetLinkActivity: core API, data manager, event
 * tracking and current user metadata. create wraps four providers in an injector whose constructor
 * is private. Each injectMembers call draws one value from every provider and assigns it into the
 * matching field of the target. The static per-field inject methods take a ready value instead and
 * assign just that field. Whether repeated injections get the same objects or new ones depends
 * entirely on the providers passed to create.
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
public final class PasswordResetLinkActivity_MembersInjector implements MembersInjector<PasswordResetLinkActivity> {
  /**
   * Held for the injector's lifetime and read only inside injectMembers.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private PasswordResetLinkActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    this.coreApiProvider = coreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
  }

  public static MembersInjector<PasswordResetLinkActivity> create(Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider) {
    return new PasswordResetLinkActivity_MembersInjector(
        coreApiProvider,
        dataManagerProvider,
        eventTrackingProvider,
        currentUserMetadataProvider);
  }

  /**
   * Java evaluates the right-hand get before checking the target, so a null instance triggers
   * coreApiProvider.get and then throws NullPointerException on the first assignment. Later fields
   * are not reached in that case.
   */
  @Override
  public void injectMembers(PasswordResetLinkActivity instance) {
    instance.coreApi = coreApiProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
    instance.currentUserMetadata = currentUserMetadataProvider.get();
  }

  /**
   * Assignment happens even when coreApi is null, which clears the field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity.coreApi")
  public static void injectCoreApi(PasswordResetLinkActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity.dataManager")
  public static void injectDataManager(PasswordResetLinkActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity.eventTracking")
  public static void injectEventTracking(PasswordResetLinkActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * Sets currentUserMetadata only, without consulting currentUserMetadataProvider.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PasswordResetLinkActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(PasswordResetLinkActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }
}
