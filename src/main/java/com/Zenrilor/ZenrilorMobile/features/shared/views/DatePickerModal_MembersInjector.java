/*
 * Gives a DatePickerModal its single dependency. create keeps the EventTracking provider, and
 * injectMembers reads one value from it and writes that value into the modal's eventTracking field
 * through injectEventTracking.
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
public final class DatePickerModal_MembersInjector implements MembersInjector<DatePickerModal> {
  private final Provider<EventTracking> eventTrackingProvider;

  private DatePickerModal_MembersInjector(Provider<EventTracking> eventTrackingProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<DatePickerModal> create(
      Provider<EventTracking> eventTrackingProvider) {
    return new DatePickerModal_MembersInjector(eventTrackingProvider);
  }

  // Calls get() on every invocation, so injecting the same modal twice replaces the earlier
  // eventTracking value.
  @Override
  public void injectMembers(DatePickerModal instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // This can also be called directly to set the field without a provider. A null value is stored
  // unchanged.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.DatePickerModal.eventTracking")
  public static void injectEventTracking(DatePickerModal instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
