/*
 * Dagger members injector for ItemizationWizardActivity. It holds one provider per injected field,
 * and injectMembers fetches a DataManager and then an EventTracking and writes them into the
 * activity's package-visible fields.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ItemizationWizardActivity_MembersInjector implements MembersInjector<ItemizationWizardActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ItemizationWizardActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ItemizationWizardActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new ItemizationWizardActivity_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ItemizationWizardActivity instance) {
    // Each call asks the providers again, so whether the same objects come back depends on how
    // they were bound.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardActivity.dataManager")
  public static void injectDataManager(
      ItemizationWizardActivity instance, DataManager dataManager) {
    // Direct field assignment, which is why the target fields cannot be private.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardActivity.eventTracking")
  public static void injectEventTracking(
      ItemizationWizardActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
