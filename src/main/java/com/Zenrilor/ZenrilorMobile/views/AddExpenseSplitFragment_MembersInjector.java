/*
 * Fills the dataManager and eventTracking fields of an AddExpenseSplitFragment for Dagger.
 * injectMembers asks each Provider for a value and hands it to the matching static setter. Each
 * setter writes the field directly, so those fields must be reachable from this package.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddExpenseSplitFragment_MembersInjector
    implements MembersInjector<AddExpenseSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public AddExpenseSplitFragment_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<AddExpenseSplitFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new AddExpenseSplitFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment.dataManager")
  public static void injectDataManager(
      AddExpenseSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature(
      "com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment.eventTracking")
  public static void injectEventTracking(
      AddExpenseSplitFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @Override
  public void injectMembers(AddExpenseSplitFragment instance) {
    // Each injectMembers call asks both providers again through get(). Whether the fragment shares
    // an instance with other objects therefore depends on how those providers are scoped.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }
}
