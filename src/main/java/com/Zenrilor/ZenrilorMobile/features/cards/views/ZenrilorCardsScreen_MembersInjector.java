/*
 * Sets eight dependency fields on an existing ZenrilorCardsScreen from eight providers that are
 * fixed when the injector is built through create or the constructor. injectMembers draws one
 * value from each provider and passes it to the matching static inject method, and each of those
 * performs a single direct field assignment. The screen's target fields must therefore be
 * reachable from this package. Unlike the landing page injector, it has no background job manager
 * or push provisioning factory, adds a FeatureAvailability value, and fills its fields in a
 * different order.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * No qualifiers are recorded for any injected field, and unchecked and raw generic warnings are
 * suppressed.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenrilorCardsScreen_MembersInjector implements MembersInjector<ZenrilorCardsScreen> {
  // Each provider here is held unchanged for the injector's lifetime and is only asked for a value
  // inside injectMembers.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  private final Provider<FeatureAvailability> featureAvailabilityProvider;

  // Each parameter has its own type argument, so a wrong argument order fails to compile. A null
  // provider is accepted here and fails later, when injectMembers calls get.
  public ZenrilorCardsScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
    this.featureAvailabilityProvider = featureAvailabilityProvider;
  }

  // Builds a new injector around the same eight providers, passed to the constructor in the same
  // order.
  public static MembersInjector<ZenrilorCardsScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider,
      Provider<FeatureAvailability> featureAvailabilityProvider) {
    return new ZenrilorCardsScreen_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, coreApiProvider, enrollmentApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider, featureAvailabilityProvider);
  }

  // Fetches one value per provider on every call, from dataManager to featureAvailability, and
  // writes each one without a null check. An exception from any get leaves the earlier fields set
  // and the later ones untouched. A second call on the same screen fetches all eight values again
  // and replaces them.
  @Override
  public void injectMembers(ZenrilorCardsScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
    injectFeatureAvailability(instance, featureAvailabilityProvider.get());
  }

  // The annotation string gives the fully qualified name of the field this method writes. The
  // method can also be called on its own to set just this field.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.dataManager")
  public static void injectDataManager(ZenrilorCardsScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorCardsScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(ZenrilorCardsScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.coreApi")
  public static void injectCoreApi(ZenrilorCardsScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorCardsScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.eventTracking")
  public static void injectEventTracking(ZenrilorCardsScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(ZenrilorCardsScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }

  // FeatureAvailability is set only by this injector among the three shown. It is written last in
  // injectMembers, so it stays unset if any earlier provider throws.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsScreen.featureAvailability")
  public static void injectFeatureAvailability(ZenrilorCardsScreen instance,
      FeatureAvailability featureAvailability) {
    instance.featureAvailability = featureAvailability;
  }
}
