/*
 * Sets the five dependency fields of a ZenrilorCardTransactionDetailsActivity for Dagger's
 * MembersInjector contract. The providers are ordered with event tracking first and CoreApi last,
 * and that same order runs through the fields, the constructor, create and injectMembers.
 * injectMembers pulls one value from each provider and routes it through a public static setter
 * that writes the matching field.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ZenrilorCardTransactionDetailsActivity_MembersInjector implements MembersInjector<ZenrilorCardTransactionDetailsActivity> {
  /**
   * Holding providers means each injectMembers call asks for the values again; whether those are
   * new or shared objects is decided by the bindings behind them.
   */
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Providers are stored without null checks, so a null one surfaces as a NullPointerException
   * only once injectMembers calls its get method.
   */
  public ZenrilorCardTransactionDetailsActivity_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.coreApiProvider = coreApiProvider;
  }

  public static MembersInjector<ZenrilorCardTransactionDetailsActivity> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider, Provider<CoreApi> coreApiProvider) {
    // Arguments follow the constructor's order. Since every provider has its own type argument, a
    // swap would not compile.
    return new ZenrilorCardTransactionDetailsActivity_MembersInjector(eventTrackingProvider, cardsOnboardingTrackingContextProvider, dataManagerProvider, currentUserMetadataProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardTransactionDetailsActivity instance) {
    // Assignment order is eventTracking, cardsOnboardingTrackingContext, dataManager,
    // currentUserMetadata, coreApi. If currentUserMetadataProvider.get throws, the first three
    // fields are already set and coreApi is left unchanged.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardTransactionDetailsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardTransactionDetailsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardTransactionDetailsActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(
      ZenrilorCardTransactionDetailsActivity instance, CurrentUserMetadata currentUserMetadata) {
    // Writes the field directly, which requires currentUserMetadata to be non-private in the
    // activity; the annotation names the exact field written.
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardTransactionDetailsActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardTransactionDetailsActivity instance,
      CoreApi coreApi) {
    // Called last by injectMembers, so coreApi is the final field written in a full injection.
    instance.coreApi = coreApi;
  }
}
