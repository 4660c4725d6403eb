/*
 * Sets the five dependency fields of a ZenrilorCardsOnboardingActivity for Dagger's
 * MembersInjector contract. Each field is paired with a Provider captured through create or the
 * constructor. injectMembers reads every provider once per call and passes the result to the
 * matching public static setter, which assigns the field. The setters can be used alone to set one
 * field, such as enrollmentApi, without running the other providers.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ZenrilorCardsOnboardingActivity_MembersInjector implements MembersInjector<ZenrilorCardsOnboardingActivity> {
  /**
   * Providers are kept instead of values, so the objects are looked up each time injectMembers
   * runs, not when the injector is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  /**
   * The five parameters are positional; with a distinct type argument on each provider, passing
   * them in the wrong order fails to compile. None is checked for null.
   */
  public ZenrilorCardsOnboardingActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  public static MembersInjector<ZenrilorCardsOnboardingActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    // Passes the providers through in constructor order and returns the injector as the
    // MembersInjector interface type.
    return new ZenrilorCardsOnboardingActivity_MembersInjector(dataManagerProvider, enrollmentApiProvider, featureAvailabilityProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardsOnboardingActivity instance) {
    // Writes run top to bottom. For example, if featureAvailabilityProvider.get throws,
    // dataManager and enrollmentApi are set while featureAvailability, eventTracking and
    // cardsOnboardingTrackingContext keep their previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity.dataManager")
  public static void injectDataManager(ZenrilorCardsOnboardingActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorCardsOnboardingActivity instance,
      EnrollmentApi enrollmentApi) {
    // This is a direct field write, so the activity's enrollmentApi must be non-private; the
    // annotation above names the exact field this method writes.
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCardsOnboardingActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardsOnboardingActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardsOnboardingActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    // This is the final assignment of a full injection, made after eventTracking has been set.
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
