/*
 * Dagger injector that sets eventTracking and dataManager on TwoPersonSplitChoices. create stores
 * the providers in that order. Each injectMembers call fetches one value from each and assigns it
 * through the static setter for its field.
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
public final class TwoPersonSplitChoices_MembersInjector implements MembersInjector<TwoPersonSplitChoices> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  // The parameters take the EventTracking provider first, then the DataManager provider. Callers
  // of create must keep that order, since both are Providers of different types.
  private TwoPersonSplitChoices_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<TwoPersonSplitChoices> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider) {
    return new TwoPersonSplitChoices_MembersInjector(eventTrackingProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(TwoPersonSplitChoices instance) {
    // Each provider's get() runs on every injection. The two assignments are independent, so their
    // order has no effect.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Assigns the field directly; the field must not be private for this to compile.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices.eventTracking")
  public static void injectEventTracking(TwoPersonSplitChoices instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Can be called alone to place a chosen DataManager without the provider.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.TwoPersonSplitChoices.dataManager")
  public static void injectDataManager(TwoPersonSplitChoices instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
