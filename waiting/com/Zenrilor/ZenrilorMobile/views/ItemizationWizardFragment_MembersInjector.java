/*
 * Sets the dataManager and eventTracking fields of an itemization wizard fragment from two
 * providers. injectMembers takes one value from each provider per call, data manager first, and
 * writes them straight to the fields. The static inject methods set a single field, and create
 * builds the injector just as the constructor does.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ItemizationWizardFragment_MembersInjector  implements MembersInjector<ItemizationWizardFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ItemizationWizardFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ItemizationWizardFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new ItemizationWizardFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ItemizationWizardFragment instance) {
    // The providers are asked on every injection, so sharing of instances between fragments
    // depends on the providers' scoping.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardFragment.dataManager")
  public static void injectDataManager(ItemizationWizardFragment instance, DataManager dataManager) {
    // Direct assignment with no null check; a null from the provider is stored unchanged.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardFragment.eventTracking")
  public static void injectEventTracking(ItemizationWizardFragment instance,
      EventTracking eventTracking) {
    // Same direct assignment for the tracking dependency.
    instance.eventTracking = eventTracking;
  }
}
