/*
 * Sets the two injected fields of a SendReminderDialogFragment. create wraps the two providers in
 * a new injector. injectMembers asks each provider for a value and hands it to the matching static
 * setter, dataManager first and then eventTracking. Nothing is fetched before injectMembers is
 * called.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendReminderDialogFragment_MembersInjector implements MembersInjector<SendReminderDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private SendReminderDialogFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<SendReminderDialogFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new SendReminderDialogFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(SendReminderDialogFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * Plain field write with no null check, so a null DataManager passed by a caller is stored as
   * is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment.dataManager")
  public static void injectDataManager(
      SendReminderDialogFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment.eventTracking")
  public static void injectEventTracking(
      SendReminderDialogFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
