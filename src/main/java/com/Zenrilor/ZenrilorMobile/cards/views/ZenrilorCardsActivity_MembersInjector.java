/*
 * Sets the four dependency fields of a ZenrilorCardsActivity for Dagger's MembersInjector
 * contract. Providers captured at construction are read only when injectMembers runs, and each
 * value goes through a public static setter that assigns the matching field. The setters can also
 * be called one at a time.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ZenrilorCardsActivity_MembersInjector implements MembersInjector<ZenrilorCardsActivity> {
  /**
   * Providers rather than values are kept, so repeated injectMembers calls ask each provider again
   * instead of reusing earlier results.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  public ZenrilorCardsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    // Stored as given; a null provider is not caught here and throws NullPointerException later,
    // from injectMembers.
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorCardsActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    return new ZenrilorCardsActivity_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardsActivity instance) {
    // Fields are written in this order. Should coreApiProvider.get throw, dataManager is already
    // set while eventTracking and cardsOnboardingTrackingContext keep what they held. A null
    // instance still makes dataManagerProvider.get run before the first assignment throws.
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardsActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardsActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(ZenrilorCardsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    // This is the last write of a full injection. Like the other setters, it requires the target
    // field to be non-private, since it assigns it from another class.
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
