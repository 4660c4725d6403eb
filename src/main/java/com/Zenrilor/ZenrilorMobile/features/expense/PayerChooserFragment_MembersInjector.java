/*
 * Dagger injector that writes a DataManager and an EventTracking into a PayerChooserFragment.
 * create stores the two providers. Each injectMembers call pulls one value from each provider and
 * passes it to the static setter for that field. The setters can also be used on their own to set
 * one field directly.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PayerChooserFragment_MembersInjector implements MembersInjector<PayerChooserFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  // The constructor is private, so instances only come from create.
  private PayerChooserFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PayerChooserFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new PayerChooserFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(PayerChooserFragment instance) {
    // Each provider's get() runs on every injection, so scoping decides whether values are shared.
    // The two writes touch separate fields and can run in either order.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // Writes the field directly, which only compiles while the fragment's field is visible in this
  // package.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment.dataManager")
  public static void injectDataManager(PayerChooserFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.PayerChooserFragment.eventTracking")
  public static void injectEventTracking(PayerChooserFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
