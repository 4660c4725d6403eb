/*
 * Sets the five dependency fields of a ZenrilorCardSettingsActivity for Dagger's MembersInjector
 * contract. create builds an injector from one Provider per field. injectMembers then asks each
 * provider for a value in a fixed order and hands it to a static setter that assigns the matching
 * activity field. Because each setter is public and static, a single field such as the
 * EnrollmentApi can be set on its own without running the other four providers.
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

public final class ZenrilorCardSettingsActivity_MembersInjector implements MembersInjector<ZenrilorCardSettingsActivity> {
  /**
   * Each field keeps a provider, not a value, so the object handed out is fetched again on every
   * injectMembers call rather than fixed when the injector is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  /**
   * Arguments are positional, but each provider has a different type argument, so passing two of
   * them in swapped order fails to compile rather than cross-wiring fields.
   */
  public ZenrilorCardSettingsActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
  }

  public static MembersInjector<ZenrilorCardSettingsActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider,
      Provider<EnrollmentApi> enrollmentApiProvider) {
    // Returns the injector through the MembersInjector interface type, with arguments passed in
    // the constructor's order.
    return new ZenrilorCardSettingsActivity_MembersInjector(dataManagerProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider, featureAvailabilityProvider, enrollmentApiProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardSettingsActivity instance) {
    // Fields are set top to bottom. If a get throws partway, say on featureAvailabilityProvider,
    // then dataManager, eventTracking and cardsOnboardingTrackingContext are already assigned
    // while featureAvailability and enrollmentApi keep their old values.
    injectDataManager(instance, dataManagerProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardSettingsActivity instance,
      DataManager dataManager) {
    // This is a plain field write, so ZenrilorCardSettingsActivity.dataManager must not be
    // private; the annotation above records which field this method writes.
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardSettingsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardSettingsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCardSettingsActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorCardSettingsActivity instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }
}
