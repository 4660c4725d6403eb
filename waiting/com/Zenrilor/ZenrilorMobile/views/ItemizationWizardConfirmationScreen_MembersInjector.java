/*
 * Sets the dataManager and eventTracking fields of a confirmation screen from two providers.
 * injectMembers asks each provider for a value on every call, data manager first and event
 * tracking second, and assigns them directly to the fields. The static inject methods let a caller
 * set one field alone, and create is a factory with the same effect as the constructor.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ItemizationWizardConfirmationScreen_MembersInjector  implements MembersInjector<ItemizationWizardConfirmationScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public ItemizationWizardConfirmationScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<ItemizationWizardConfirmationScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new ItemizationWizardConfirmationScreen_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(ItemizationWizardConfirmationScreen instance) {
    // The providers are queried on each injection, so whether two screens share a DataManager or
    // EventTracking depends on how those providers are scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardConfirmationScreen.dataManager")
  public static void injectDataManager(ItemizationWizardConfirmationScreen instance,
      DataManager dataManager) {
    // Plain field assignment with no null check, so a null from the provider is stored as is.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.ItemizationWizardConfirmationScreen.eventTracking")
  public static void injectEventTracking(ItemizationWizardConfirmationScreen instance,
      EventTracking eventTracking) {
    // Same direct assignment for the tracking dependency.
    instance.eventTracking = eventTracking;
  }
}
