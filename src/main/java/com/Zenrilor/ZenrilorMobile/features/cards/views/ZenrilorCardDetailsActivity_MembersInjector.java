/*
 * Sets the injectable fields of the card details activity on an object that already exists, since
 * Android creates activities itself and they cannot receive dependencies through a constructor.
 * Seven providers are held from construction; injectMembers resolves each once and hands the value
 * to a matching static setter that writes the field directly. The setters can also be called
 * singly, and because they assign fields from outside the activity, those fields must be visible
 * within this package rather than private.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorCardDetailsActivity_MembersInjector implements MembersInjector<ZenrilorCardDetailsActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<CurrentUserMetadata> currentUserMetadataProvider;

  private final Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  /**
   * Providers are only stored, never called, here, so building the injector needs no dependency to
   * be ready; a null provider goes unnoticed until injectMembers calls get() on it and throws a
   * NullPointerException.
   */
  public ZenrilorCardDetailsActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.currentUserMetadataProvider = currentUserMetadataProvider;
    this.pushProvisioningRepositoryFactoryProvider = pushProvisioningRepositoryFactoryProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  /**
   * Returns the injector through its interface type; all seven provider types differ, so passing
   * them in an order other than the constructor's fails to compile instead of misassigning a
   * field.
   */
  public static MembersInjector<ZenrilorCardDetailsActivity> create(
      Provider<DataManager> dataManagerProvider, Provider<CoreApi> coreApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<CurrentUserMetadata> currentUserMetadataProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorCardDetailsActivity_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider, currentUserMetadataProvider, pushProvisioningRepositoryFactoryProvider, featureAvailabilityProvider);
  }

  @Override
  public void injectMembers(ZenrilorCardDetailsActivity instance) {
    // Assignment order is fixed, data manager first and feature availability last. If one provider
    // throws, fields set before it keep their new values and the rest keep whatever they held
    // before. Each call fetches every value again, so injecting the same activity twice overwrites
    // all seven fields.
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectCurrentUserMetadata(instance, currentUserMetadataProvider.get());
    injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactoryProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  /**
   * No null check: passing null here leaves the field null. The annotation names the exact field
   * this setter writes.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.dataManager")
  public static void injectDataManager(ZenrilorCardDetailsActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardDetailsActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardDetailsActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(ZenrilorCardDetailsActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    // This field is filled from its own provider on each injection, so whether this activity
    // shares one context object with other card screens depends on how that provider is bound.
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.currentUserMetadata")
  public static void injectCurrentUserMetadata(ZenrilorCardDetailsActivity instance,
      CurrentUserMetadata currentUserMetadata) {
    instance.currentUserMetadata = currentUserMetadata;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.pushProvisioningRepositoryFactory")
  public static void injectPushProvisioningRepositoryFactory(
      ZenrilorCardDetailsActivity instance,
      PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory) {
    // Only the factory object is stored here; no repository is built during injection.
    instance.pushProvisioningRepositoryFactory = pushProvisioningRepositoryFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardDetailsActivity.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCardDetailsActivity instance,
      FeatureAvailability featureAvailability) {
    // As the final step of injectMembers, this assignment completes injection; once it returns
    // without an exception, every one of the seven fields holds a value from its provider.
    instance.featureAvailability = featureAvailability;
  }
}
