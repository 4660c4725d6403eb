/*
 * Takes an already created ZenrilorCardDetailsActivity and fills its dependencies from seven
 * providers supplied at construction. The constructor only stores the providers, and nothing is
 * resolved until injectMembers runs. injectMembers asks each provider once and passes the value to
 * the matching public static setter. Those setters can be called on their own, for example to set
 * one dependency on an activity without touching the others.
 */
package com.Zenrilor.ZenrilorMobile.cards.views;

import com.Zenrilor.ZenrilorMobile.cards.request.PushProvisioningApi;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets seven fields on ZenrilorCardDetailsActivity by direct assignment: dataManager, coreApi,
 * eventTracking, cardsOnboardingTrackingContext, currentUserMetadata, pushProvisioningApi and
 * featureAvailability. They must stay non-private and reachable from this package.
 */
public final class ZenrilorCardDetailsActivity_MembersInjector implements MembersInjector<ZenrilorCardDetailsActivity> {
  /**
   * The provider fields are final and set once, so one injector always draws from the same seven
   * sources across every injectMembers call.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<PushProvisioningApi> pushProvisioningApiProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Argument order here matches create. All seven types differ, so a misordered call fails to
   * compile instead of swapping values.
   */
  public ZenrilorCardDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<PushProvisioningApi> pushProvisioningApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.pushProvisioningApiProvider = pushProvisioningApiProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Builds a new injector on each call with no caching. The providers are held, not resolved, at
   * this point.
   */
  public static MembersInjector<ZenrilorCardDetailsActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<PushProvisioningApi> pushProvisioningApiProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorCardDetailsActivity_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider, currentUserMetadataProvider, pushProvisioningApiProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardDetailsActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectPushProvisioningApi(instance, pushProvisioningApiProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * Assignment only, with no null check, so a null from the provider ends up in the field
   * unchanged.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardDetailsActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardDetailsActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardDetailsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(ZenrilorCardDetailsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  /**
   * currentUserMetadata is set the same way as the others. The provider decides whether the
   * activity shares one CurrentUserMetadata with other components or gets its own.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(ZenrilorCardDetailsActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.pushProvisioningApi")
  public static void injectPushProvisioningApi(ZenrilorCardDetailsActivity instance,
      PushProvisioningApi pushProvisioningApi) {
    // Overwrites any value already on the activity, so this setter can also swap in a different
    // PushProvisioningApi after injection.
    instance.pushProvisioningApi = pushProvisioningApi;
  }

  /**
   * Each annotation string has to match the field's fully qualified name. Renaming a field in
   * ZenrilorCardDetailsActivity means updating its string here.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardDetailsActivity.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCardDetailsActivity instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
