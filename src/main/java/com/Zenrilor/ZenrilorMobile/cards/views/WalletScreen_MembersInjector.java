/*
 * Sets the four dependency fields of a WalletScreen for Dagger's MembersInjector contract. The
 * constructor, usually reached through create, keeps one Provider per field. injectMembers asks
 * each provider for a value and passes it to the matching static setter, which assigns the field
 * directly. The setters also work alone, to set one field without touching the rest.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WalletScreen_MembersInjector implements MembersInjector<WalletScreen> {
  /**
   * Providers are held instead of values, so every injectMembers call asks them again. Whether
   * that returns a new or a shared object depends on the binding behind each provider.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  public WalletScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    // There are no null checks here: a null provider is stored as given and fails only when
    // injectMembers calls get on it.
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  public static MembersInjector<WalletScreen> create(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    return new WalletScreen_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(WalletScreen instance) {
    // If a get call throws, fields assigned above stay set and the ones below keep their old
    // values. With a null instance, dataManagerProvider.get still runs before the assignment
    // throws NullPointerException.
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.WalletScreen.dataManager")
  public static void injectDataManager(WalletScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.WalletScreen.coreApi")
  public static void injectCoreApi(WalletScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.WalletScreen.eventTracking")
  public static void injectEventTracking(WalletScreen instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.WalletScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(WalletScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
