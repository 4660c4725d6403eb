/*
 * Dagger members injector that sets the activity's dataManager and eventTracking fields from the
 * two providers held since construction. Each injectMembers call asks each provider for a value,
 * the data manager first and then event tracking, and assigns the fields directly, so they must be
 * visible from this package. The static inject methods let a single field be set without an
 * injector instance.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInviteAcceptanceActivity_MembersInjector implements MembersInjector<GroupInviteAcceptanceActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public GroupInviteAcceptanceActivity_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {  
      this.dataManagerProvider = dataManagerProvider;  
      this.eventTrackingProvider = eventTrackingProvider;  
  }

  public static MembersInjector<GroupInviteAcceptanceActivity> create(Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {  
      return new GroupInviteAcceptanceActivity_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(GroupInviteAcceptanceActivity instance) {  
    // get is called on every injection, so each provider's own scoping decides whether instances
    // are shared between activities.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  public static void injectDataManager(GroupInviteAcceptanceActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectEventTracking(GroupInviteAcceptanceActivity instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
