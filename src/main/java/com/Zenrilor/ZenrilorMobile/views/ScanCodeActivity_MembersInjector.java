/*
 * Sets three fields of a ScanCodeActivity from Dagger providers. Either the constructor or the
 * static create factory stores one Provider per dependency. injectMembers then calls get on each
 * provider and passes the value to a static inject method that assigns the matching field, in the
 * order data manager, event tracking, file manager. Each static inject method can also set its one
 * field alone when the caller already holds the value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ScanCodeActivity_MembersInjector implements MembersInjector<ScanCodeActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<ZenrilorFileManager> fileManagerProvider;

  public ScanCodeActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<ScanCodeActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<ZenrilorFileManager> fileManagerProvider) {
    return new ScanCodeActivity_MembersInjector(dataManagerProvider, eventTrackingProvider, fileManagerProvider);
  }

  @Override
  public void injectMembers(ScanCodeActivity instance) {
    // Values are fetched at injection time, not when this injector is built, so each call gets
    // whatever the provider's binding yields at that moment, whether a new or a shared instance.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectFileManager(instance, fileManagerProvider.get());
  }

  /**
   * Writes the field directly, so ScanCodeActivity must keep the field reachable from this
   * package; the annotation names the exact field written.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanCodeActivity.dataManager")
  public static void injectDataManager(ScanCodeActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanCodeActivity.eventTracking")
  public static void injectEventTracking(ScanCodeActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ScanCodeActivity.fileManager")
  public static void injectFileManager(ScanCodeActivity instance, ZenrilorFileManager fileManager) {
    instance.fileManager = fileManager;
  }
}
