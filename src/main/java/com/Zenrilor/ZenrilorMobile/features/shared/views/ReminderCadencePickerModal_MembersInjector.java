/*
 * Gives a ReminderCadencePickerModal its EventTracking dependency. The provider is kept by create
 * and read only when injectMembers runs, and injectEventTracking then writes the value into the
 * modal's field.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReminderCadencePickerModal_MembersInjector implements MembersInjector<ReminderCadencePickerModal> {
  private final Provider<EventTracking> eventTrackingProvider;

  private ReminderCadencePickerModal_MembersInjector(
      Provider<EventTracking> eventTrackingProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ReminderCadencePickerModal> create(
      Provider<EventTracking> eventTrackingProvider) {
    return new ReminderCadencePickerModal_MembersInjector(eventTrackingProvider);
  }

  // Each call asks the provider again and overwrites eventTracking.
  @Override
  public void injectMembers(ReminderCadencePickerModal instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // The field must be visible from this package for this direct assignment to compile. A null
  // value is stored as is.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.ReminderCadencePickerModal.eventTracking")
  public static void injectEventTracking(ReminderCadencePickerModal instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
