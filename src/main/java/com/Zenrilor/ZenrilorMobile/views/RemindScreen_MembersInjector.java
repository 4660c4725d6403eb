/*
 * Fills three injected fields of a RemindScreen from providers that a caller hands to create. The
 * constructor only stores the providers. injectMembers calls get on each in a fixed order and
 * passes each result to a static setter that writes one field. The static setters can also be
 * called on their own with a ready value, without going through the providers.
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
public final class RemindScreen_MembersInjector implements MembersInjector<RemindScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CoreApi> coreApiProvider;

  private RemindScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.coreApiProvider = coreApiProvider;
  }

  /**
   * Static factory and the only way to build this injector, since the constructor is private; it
   * keeps the three providers for later get calls.
   */
  public static MembersInjector<RemindScreen> create(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider) {
    return new RemindScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(RemindScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  /**
   * Writes straight to the field, so RemindScreen.dataManager must not be private, and its name
   * must match the one in the signature string.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RemindScreen.dataManager")
  public static void injectDataManager(RemindScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RemindScreen.eventTracking")
  public static void injectEventTracking(RemindScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.RemindScreen.coreApi")
  public static void injectCoreApi(RemindScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }
}
