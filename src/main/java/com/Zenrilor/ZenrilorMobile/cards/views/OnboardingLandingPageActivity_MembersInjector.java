/*
 * Populates six fields on an OnboardingLandingPageActivity instance that already exists:
 * dataManager, backgroundJobManager, coreApi, cardsOnboardingTrackingContext, eventTracking and
 * pushProvisioningApi. The constructor stores one provider per field. Later, injectMembers asks
 * each provider for a value and passes it to a matching static setter, which writes the field by
 * plain assignment. Because of that plain assignment, each of those fields must stay non-private
 * and reachable from this package. create is the static entry point that wraps the six providers.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnboardingLandingPageActivity_MembersInjector implements MembersInjector<OnboardingLandingPageActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PushProvisioningApi> pushProvisioningApiProvider;

  /**
   * Parameter order must line up with create and with the field assignments below. All six types
   * differ, so swapping two of them fails to compile rather than silently mixing values.
   */
  public OnboardingLandingPageActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PushProvisioningApi> pushProvisioningApiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.pushProvisioningApiProvider = pushProvisioningApiProvider;
  }

  /**
   * Returns a new injector on every call with nothing cached. The providers are not touched until
   * injectMembers runs.
   */
  public static MembersInjector<OnboardingLandingPageActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PushProvisioningApi> pushProvisioningApiProvider) {
    return new OnboardingLandingPageActivity_MembersInjector(dataManagerProvider, backgroundJobManagerProvider, coreApiProvider, cardsOnboardingTrackingContextProvider, eventTrackingProvider, pushProvisioningApiProvider);
  }

  @Override
  public void injectMembers(OnboardingLandingPageActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPushProvisioningApi(instance, pushProvisioningApiProvider.get());
  }

  /**
   * The annotation value must equal the field's fully qualified name, and each setter below
   * carries the same kind of string for its own field.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.dataManager")
  public static void injectDataManager(OnboardingLandingPageActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.backgroundJobManager")
  public static void injectBackgroundJobManager(OnboardingLandingPageActivity instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.coreApi")
  public static void injectCoreApi(OnboardingLandingPageActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(OnboardingLandingPageActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.eventTracking")
  public static void injectEventTracking(OnboardingLandingPageActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  /**
   * No null check is made, so a null PushProvisioningApi from the provider is stored on the
   * activity unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.OnboardingLandingPageActivity.pushProvisioningApi")
  public static void injectPushProvisioningApi(OnboardingLandingPageActivity instance,
      PushProvisioningApi pushProvisioningApi) {
    instance.pushProvisioningApi = pushProvisioningApi;
  }
}
