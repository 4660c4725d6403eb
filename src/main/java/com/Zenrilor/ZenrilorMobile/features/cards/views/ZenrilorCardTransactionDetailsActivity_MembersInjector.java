/*
 * Fills the five injectable fields of the card transaction details activity after it exists, the
 * same way the card details injector does but with a different field set and order. Providers are
 * kept from construction and read only in injectMembers, each resolved once per call and passed to
 * a static setter that assigns the field directly, so those fields cannot be private.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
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
public final class ZenrilorCardTransactionDetailsActivity_MembersInjector implements MembersInjector<ZenrilorCardTransactionDetailsActivity> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<CoreApi> coreApiProvider;

  /**
   * Nothing is resolved at construction, so a missing binding shows up only when injectMembers
   * calls the provider. Parameter order starts with event tracking rather than the data manager;
   * because each provider type is distinct, a wrong order fails to compile.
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
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<CoreApi> coreApiProvider) {
    // Just forwards to the constructor; the returned injector holds the providers and nothing
    // else.
    return new ZenrilorCardTransactionDetailsActivity_MembersInjector(eventTrackingProvider, cardsOnboardingTrackingContextProvider, dataManagerProvider, currentUserMetadataProvider, coreApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardTransactionDetailsActivity instance) {
    // Event tracking and the onboarding tracking context are set before the data manager, user
    // metadata and core API. A throwing provider stops the sequence, leaving earlier fields
    // updated and later ones untouched.
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardTransactionDetailsActivity instance,
      EventTracking eventTracking) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardTransactionDetailsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    // The annotation ties this setter to the activity's cardsOnboardingTrackingContext field,
    // which must stay non-private for this assignment to compile.
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardTransactionDetailsActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(ZenrilorCardTransactionDetailsActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardTransactionDetailsActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardTransactionDetailsActivity instance,
      CoreApi coreApi) {
    // Last write of injectMembers; once it returns without an exception, all five fields carry
    // provider values.
    instance.coreApi = coreApi;
  }
}
