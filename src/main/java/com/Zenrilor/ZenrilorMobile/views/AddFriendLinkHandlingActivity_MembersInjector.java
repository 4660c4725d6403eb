/*
 * Fills the three dependency fields of an AddFriendLinkHandlingActivity from Dagger providers.
 * create keeps one provider per field. injectMembers calls each provider's get once and passes the
 * value to a static method that assigns the field directly, so the fields must be visible from
 * this package. Each static method can also be called alone to set a single field.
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

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("WeakerAccess")
public final class AddFriendLinkHandlingActivity_MembersInjector implements MembersInjector<AddFriendLinkHandlingActivity> {
  /**
   * Providers are kept unresolved and only asked for values when injectMembers runs.
   */
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private AddFriendLinkHandlingActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.coreApiProvider = coreApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<AddFriendLinkHandlingActivity> create(
      Provider<CoreApi> coreApiProvider, Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new AddFriendLinkHandlingActivity_MembersInjector(coreApiProvider, dataManagerProvider, eventTrackingProvider);
  }

  /**
   * Sets the fields in a fixed order: core API, data manager, then event tracking.
   */
  @Override
  public void injectMembers(AddFriendLinkHandlingActivity instance) {
    injectCoreApi(instance, coreApiProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity.coreApi")
  public static void injectCoreApi(AddFriendLinkHandlingActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity.dataManager")
  public static void injectDataManager(AddFriendLinkHandlingActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Like the other two setters, this only assigns the field; nothing is checked, so a null
   * argument is stored as is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AddFriendLinkHandlingActivity.eventTracking")
  public static void injectEventTracking(AddFriendLinkHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
