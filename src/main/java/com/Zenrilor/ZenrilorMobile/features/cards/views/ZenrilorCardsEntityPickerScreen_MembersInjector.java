/*
 * Injects four fields into the cards entity picker screen, the same four dependencies that both
 * card activity injectors also set, without user metadata or push provisioning. Each provider is
 * stored at construction and called once per injectMembers call, and the resulting value goes
 * through a static setter that writes the field directly.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorCardsEntityPickerScreen_MembersInjector implements MembersInjector<ZenrilorCardsEntityPickerScreen> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  /**
   * Storing the providers resolves nothing, so a provider that would fail only fails once
   * injectMembers runs.
   */
  public ZenrilorCardsEntityPickerScreen_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorCardsEntityPickerScreen> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    // Forwards to the constructor in the same positional order; the four provider types differ, so
    // a swapped order does not compile.
    return new ZenrilorCardsEntityPickerScreen_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardsEntityPickerScreen instance) {
    // Order is data manager, core API, event tracking, then onboarding context; an exception from
    // any provider leaves later fields unchanged. Calling this again fetches all four values anew
    // and overwrites them.
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsEntityPickerScreen.dataManager")
  public static void injectDataManager(ZenrilorCardsEntityPickerScreen instance,
      DataManager dataManager) {
    // Direct field write with no null check; the annotation records the target field, which must
    // not be private.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsEntityPickerScreen.coreApi")
  public static void injectCoreApi(ZenrilorCardsEntityPickerScreen instance, CoreApi coreApi) {
    // Can be called alone to set just this field, without running the other three providers.
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsEntityPickerScreen.eventTracking")
  public static void injectEventTracking(ZenrilorCardsEntityPickerScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsEntityPickerScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardsEntityPickerScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    // Final assignment of injectMembers; after it, all four fields hold provider values.
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
