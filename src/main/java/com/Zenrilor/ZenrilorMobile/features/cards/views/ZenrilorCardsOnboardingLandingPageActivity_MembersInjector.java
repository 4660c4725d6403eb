/*
 * Fills the dependency fields of an existing ZenrilorCardsOnboardingLandingPageActivity from nine
 * javax.inject providers that are fixed once, through create or the constructor. Each
 * injectMembers call asks every provider for one value and passes it to the matching static inject
 * method, which makes one direct field assignment. These methods write the activity's fields
 * directly, so none of those fields can be private and each must stay reachable from this package.
 * Of the three injectors here, only this one sets backgroundJobManager and
 * pushProvisioningRepositoryFactory.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * The empty QualifierMetadata records no qualifiers for the injected fields, and the suppressed
 * warnings cover unchecked and raw generic use in this class.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenrilorCardsOnboardingLandingPageActivity_MembersInjector implements MembersInjector<ZenrilorCardsOnboardingLandingPageActivity> {
  // Like the eight provider fields below it, this is only read inside injectMembers, so no
  // provider's get runs until an activity is actually injected.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  // All nine parameters have distinct type arguments, so passing them in the wrong order fails to
  // compile rather than wiring one dependency into another field. Nothing is checked for null
  // here: a null provider is stored and only fails later, with a NullPointerException, when
  // injectMembers calls get on it.
  public ZenrilorCardsOnboardingLandingPageActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.pushProvisioningRepositoryFactoryProvider = pushProvisioningRepositoryFactoryProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
  }

  // Forwards the nine providers, in the same order, to the constructor. Each call returns a new
  // injector that shares nothing with earlier ones except the providers passed in.
  public static MembersInjector<ZenrilorCardsOnboardingLandingPageActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<PushProvisioningRepositoryFactory> pushProvisioningRepositoryFactoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider) {
    return new ZenrilorCardsOnboardingLandingPageActivity_MembersInjector(dataManagerProvider, backgroundJobManagerProvider, coreApiProvider, enrollmentApiProvider, cardsOnboardingTrackingContextProvider, eventTrackingProvider, pushProvisioningRepositoryFactoryProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider);
  }

  // Calls get once on each provider per call, in order from dataManager to
  // accountConnectionViewModelFactory, and stores each result unchecked, so a null value is
  // written as-is. If one get throws, the fields before it are already set and the later ones keep
  // their old values. Calling this again on the same activity calls every provider again and
  // overwrites all nine fields.
  @Override
  public void injectMembers(ZenrilorCardsOnboardingLandingPageActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectPushProvisioningRepositoryFactory(instance, pushProvisioningRepositoryFactoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
  }

  // The annotation string names the field this method writes. The assignment reads nothing from
  // the activity, so it does not depend on which other fields are already set.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.dataManager")
  public static void injectDataManager(ZenrilorCardsOnboardingLandingPageActivity instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // Field written by this injector only, of the three injectors here; it comes second in
  // injectMembers.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.backgroundJobManager")
  public static void injectBackgroundJobManager(
      ZenrilorCardsOnboardingLandingPageActivity instance, BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.coreApi")
  public static void injectCoreApi(ZenrilorCardsOnboardingLandingPageActivity instance,
      CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorCardsOnboardingLandingPageActivity instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(
      ZenrilorCardsOnboardingLandingPageActivity instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.eventTracking")
  public static void injectEventTracking(ZenrilorCardsOnboardingLandingPageActivity instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Like backgroundJobManager, this field is set only by this injector among the three shown; a
  // failure in any earlier get in injectMembers leaves it unset.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.pushProvisioningRepositoryFactory")
  public static void injectPushProvisioningRepositoryFactory(
      ZenrilorCardsOnboardingLandingPageActivity instance,
      PushProvisioningRepositoryFactory pushProvisioningRepositoryFactory) {
    instance.pushProvisioningRepositoryFactory = pushProvisioningRepositoryFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.fundingSourceRepository")
  public static void injectFundingSourceRepository(
      ZenrilorCardsOnboardingLandingPageActivity instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  // Last step of injectMembers, so it is set only after all eight other provider calls have
  // succeeded.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsOnboardingLandingPageActivity.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ZenrilorCardsOnboardingLandingPageActivity instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }
}
