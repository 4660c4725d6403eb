/*
 * Fills three fields of an existing OnboardingFragment (eventTracking,
 * cardsOnboardingTrackingContext and dataManager) rather than building the fragment itself.
 * injectMembers resolves one provider per field and hands each value to a static setter that
 * assigns the field directly, so those fields must be non-private and visible in this package. The
 * static setters can also be called one at a time to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public OnboardingFragment_MembersInjector(Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<OnboardingFragment> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new OnboardingFragment_MembersInjector(eventTrackingProvider, cardsOnboardingTrackingContextProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The annotation string names the target field by its fully qualified name and has to follow any
   * rename of that field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingFragment.eventTracking")
  public static void injectEventTracking(OnboardingFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingFragment.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(OnboardingFragment instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingFragment.dataManager")
  public static void injectDataManager(OnboardingFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
