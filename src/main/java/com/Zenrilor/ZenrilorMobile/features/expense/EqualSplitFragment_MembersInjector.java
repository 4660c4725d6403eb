/*
 * Injects an EqualSplitFragment with a DataManager and an EventTracking. create saves both
 * providers. injectMembers reads dataManager first and then eventTracking, and passes each value
 * to a static setter that assigns the field. Each run of injectMembers fetches new values from the
 * providers.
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
public final class EqualSplitFragment_MembersInjector implements MembersInjector<EqualSplitFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private EqualSplitFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<EqualSplitFragment> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider) {
    return new EqualSplitFragment_MembersInjector(dataManagerProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(EqualSplitFragment instance) {
    // dataManager is assigned before eventTracking is fetched. If eventTracking's provider throws,
    // the fragment is left with a new dataManager and its previous eventTracking.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.EqualSplitFragment.dataManager")
  public static void injectDataManager(EqualSplitFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The annotation ties this setter to the fragment's eventTracking field. Renaming or privatising
   * that field breaks the assignment below.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.EqualSplitFragment.eventTracking")
  public static void injectEventTracking(EqualSplitFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
