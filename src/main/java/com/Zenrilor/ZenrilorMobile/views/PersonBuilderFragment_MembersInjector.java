/*
 * Supplies a PersonBuilderFragment with three dependencies: data manager, phone utility and event
 * tracking. create stores the providers, and injectMembers resolves each one once per call and
 * assigns the results to the fragment's fields. The three static inject methods assign one field
 * from a given value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class PersonBuilderFragment_MembersInjector implements MembersInjector<PersonBuilderFragment> {
  /**
   * A provider passed to create as null is stored as is and fails only when get is called.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PhoneUtil> phoneUtilProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private PersonBuilderFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PhoneUtil> phoneUtilProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.phoneUtilProvider = phoneUtilProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<PersonBuilderFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<PhoneUtil> phoneUtilProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new PersonBuilderFragment_MembersInjector(
        dataManagerProvider,
        phoneUtilProvider,
        eventTrackingProvider);
  }

  /**
   * Fields are assigned in the order dataManager, phoneUtil, eventTracking. If
   * phoneUtilProvider.get throws, dataManager is already set and eventTracking is not.
   */
  @Override
  public void injectMembers(PersonBuilderFragment instance) {
    instance.dataManager = dataManagerProvider.get();
    instance.phoneUtil = phoneUtilProvider.get();
    instance.eventTracking = eventTrackingProvider.get();
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment.dataManager")
  public static void injectDataManager(PersonBuilderFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes only the phoneUtil field, bypassing phoneUtilProvider.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment.phoneUtil")
  public static void injectPhoneUtil(PersonBuilderFragment instance, PhoneUtil phoneUtil) {
    instance.phoneUtil = phoneUtil;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment.eventTracking")
  public static void injectEventTracking(PersonBuilderFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
