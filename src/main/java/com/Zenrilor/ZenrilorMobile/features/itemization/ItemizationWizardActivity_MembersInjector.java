/*
 * Fills the two injected fields of an ItemizationWizardActivity, its DataManager and its
 * EventTracking, by implementing Dagger's MembersInjector. The two providers are held from
 * construction on. injectMembers pulls one value from each provider and passes it to a static
 * setter, which writes that value straight into the field on the given activity.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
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

  /**
   * Each provider's get() runs just before its own assignment. If the EventTracking lookup throws,
   * dataManager has already been set and eventTracking keeps whatever value it had before.
   */
  @Override
  public void injectMembers(ItemizationWizardActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardActivity.dataManager")
  public static void injectDataManager(ItemizationWizardActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationWizardActivity.eventTracking")
  public static void injectEventTracking(ItemizationWizardActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
