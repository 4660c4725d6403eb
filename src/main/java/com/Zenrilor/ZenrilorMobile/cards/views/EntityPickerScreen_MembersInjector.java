/*
 * Fills the four injectable fields of an EntityPickerScreen from the providers it holds since
 * construction. injectMembers takes one value from each provider and hands it to the matching
 * static setter, in the order data manager, core API, event tracking, onboarding tracking context.
 * Each static setter can also be called alone to set one field, and it just assigns that field on
 * the instance, so the fields must be reachable from this package.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EntityPickerScreen_MembersInjector implements MembersInjector<EntityPickerScreen> {
  /**
   * The providers themselves are stored rather than their values, so get() runs on every
   * injectMembers call and the provider decides whether an instance is reused or made fresh.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  public EntityPickerScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  /**
   * Static factory that passes the four providers straight to the constructor, in the same order.
   */
  public static MembersInjector<EntityPickerScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    return new EntityPickerScreen_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  /**
   * The annotation names the target field by its full path, so renaming the field on
   * EntityPickerScreen must be matched here; no null check is made and a null value is written as
   * is.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.EntityPickerScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(EntityPickerScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.EntityPickerScreen.coreApi")
  public static void injectCoreApi(EntityPickerScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.EntityPickerScreen.dataManager")
  public static void injectDataManager(EntityPickerScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.EntityPickerScreen.eventTracking")
  public static void injectEventTracking(EntityPickerScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @Override
  public void injectMembers(EntityPickerScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }
}
