/*
 * Fills CurrencyPickerScreen's dataManager and eventTracking fields from Dagger providers.
 * injectMembers takes one value from each provider on every call and assigns it through the static
 * helpers, dataManager first and then eventTracking. Each static helper sets a single field
 * directly and can also be called on its own with a value supplied by the caller.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencyPickerScreen_MembersInjector implements MembersInjector<CurrencyPickerScreen> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<EventTracking> eventTrackingProvider;

  public CurrencyPickerScreen_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<CurrencyPickerScreen> create(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new CurrencyPickerScreen_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(CurrencyPickerScreen instance) {
    // A value is taken from each provider per call, so what the screen receives depends on how
    // each provider is scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  public static void injectDataManager(CurrencyPickerScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectEventTracking(CurrencyPickerScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
