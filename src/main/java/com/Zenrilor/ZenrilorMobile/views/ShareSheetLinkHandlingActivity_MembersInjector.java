/*
 * Supplies a ShareSheetLinkHandlingActivity with its data manager, event tracker and file manager.
 * create keeps three providers. injectMembers reads them in the order dataManager, eventTracking,
 * fileManager and writes each value through a static setter that assigns one field directly. The
 * setters are public and static, so each can also be called on its own with a ready value to fill
 * a single field.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ShareSheetLinkHandlingActivity_MembersInjector implements MembersInjector<ShareSheetLinkHandlingActivity> {
  /**
   * The provider fields are final and set once in the constructor, so one injector always draws
   * from the same three sources.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private ShareSheetLinkHandlingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<ZenrilorFileManager> fileManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  /**
   * Public entry point; because the constructor is private, instances can only be created here.
   */
  public static MembersInjector<ShareSheetLinkHandlingActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new ShareSheetLinkHandlingActivity_MembersInjector(dataManagerProvider, eventTrackingProvider, fileManagerProvider);
  }

  @Override
  public void injectMembers(ShareSheetLinkHandlingActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity.dataManager")
  public static void injectDataManager(ShareSheetLinkHandlingActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity.eventTracking")
  public static void injectEventTracking(ShareSheetLinkHandlingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * The target field is named fileManager, not zenrilorFileManager. The signature string must
   * match that name, and the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ShareSheetLinkHandlingActivity.fileManager")
  public static void injectFileManager(ShareSheetLinkHandlingActivity instance,
      ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
