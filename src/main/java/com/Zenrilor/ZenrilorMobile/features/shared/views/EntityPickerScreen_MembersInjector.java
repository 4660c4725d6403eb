/*
 * Fills the four dependency fields of an `EntityPickerScreen` from Dagger providers. The providers
 * are stored when the injector is built, through the constructor or `create`, and are not resolved
 * at that point. Each `injectMembers` call pulls one value from every provider in a fixed order
 * and writes it through a static per-field helper. The helpers can also be called on their own to
 * set a single field. They assign the screen's fields directly, so those fields must be visible
 * from this package.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EntityPickerScreen_MembersInjector implements MembersInjector<EntityPickerScreen> {
  /**
   * Providers are kept instead of values, so every `injectMembers` call fetches again. Whether the
   * same object comes back depends on how each provider is bound.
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
   * Static equivalent of the constructor, taking the same four providers in the same order.
   */
  public static MembersInjector<EntityPickerScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    return new EntityPickerScreen_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(EntityPickerScreen instance) {
    // Each provider's `get()` runs exactly once per injection, in this order: data manager, core
    // API, event tracking, then onboarding tracking context.
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  /**
   * The annotation records the fully qualified field this helper writes, so the helper is tied to
   * that exact field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen.dataManager")
  public static void injectDataManager(EntityPickerScreen instance, DataManager dataManager) {
    // Plain assignment: any earlier value is overwritten and a null argument is stored unchecked.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen.coreApi")
  public static void injectCoreApi(EntityPickerScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen.eventTracking")
  public static void injectEventTracking(EntityPickerScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.shared.views.EntityPickerScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(EntityPickerScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
