/*
 * Sets seven dependency fields on an existing ZenrilorCardsWalletScreen from seven providers that
 * are fixed when the injector is built. injectMembers takes one value from each provider and
 * passes it to the matching static inject method, which assigns the screen's field directly. Those
 * fields must therefore be reachable from this package. The field set matches the
 * ZenrilorCardsScreen injector without FeatureAvailability, and the order is the same.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi;
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * No qualifiers are recorded for the injected fields, and unchecked and raw generic warnings are
 * suppressed for the class.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenrilorCardsWalletScreen_MembersInjector implements MembersInjector<ZenrilorCardsWalletScreen> {
  // None of these seven providers is called during construction. Each one is only asked for a
  // value in injectMembers.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EnrollmentApi> enrollmentApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider;

  // Distinct type arguments on every parameter turn an argument-order mistake into a compile
  // error. Null providers are not rejected here and only fail once injectMembers calls get.
  public ZenrilorCardsWalletScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.accountConnectionViewModelFactoryProvider = accountConnectionViewModelFactoryProvider;
    this.coreApiProvider = coreApiProvider;
    this.enrollmentApiProvider = enrollmentApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.cardsOnboardingTrackingContextProvider = cardsOnboardingTrackingContextProvider;
  }

  // Returns a fresh injector. The seven providers go to the constructor in the order they were
  // received.
  public static MembersInjector<ZenrilorCardsWalletScreen> create(
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<AccountConnectionViewModel.Factory> accountConnectionViewModelFactoryProvider,
      Provider<CoreApi> coreApiProvider, Provider<EnrollmentApi> enrollmentApiProvider,
      Provider<EventTracking> eventTrackingProvider,
      Provider<CardsOnboardingTrackingContext> cardsOnboardingTrackingContextProvider) {
    return new ZenrilorCardsWalletScreen_MembersInjector(dataManagerProvider, fundingSourceRepositoryProvider, accountConnectionViewModelFactoryProvider, coreApiProvider, enrollmentApiProvider, eventTrackingProvider, cardsOnboardingTrackingContextProvider);
  }

  // Each call invokes get once per provider, from dataManager to cardsOnboardingTrackingContext,
  // and stores the results unchecked. If one get throws, only the fields before it are set.
  // Repeating the call on the same screen fetches and overwrites all seven values.
  @Override
  public void injectMembers(ZenrilorCardsWalletScreen instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectAccountConnectionViewModelFactory(instance, accountConnectionViewModelFactoryProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEnrollmentApi(instance, enrollmentApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectCardsOnboardingTrackingContext(instance, cardsOnboardingTrackingContextProvider.get());
  }

  // The annotation string names the exact field written here. This method is a single assignment
  // and does not read any other field of the screen.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.dataManager")
  public static void injectDataManager(ZenrilorCardsWalletScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorCardsWalletScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.accountConnectionViewModelFactory")
  public static void injectAccountConnectionViewModelFactory(
      ZenrilorCardsWalletScreen instance,
      AccountConnectionViewModel.Factory accountConnectionViewModelFactory) {
    instance.accountConnectionViewModelFactory = accountConnectionViewModelFactory;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.coreApi")
  public static void injectCoreApi(ZenrilorCardsWalletScreen instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.enrollmentApi")
  public static void injectEnrollmentApi(ZenrilorCardsWalletScreen instance,
      EnrollmentApi enrollmentApi) {
    instance.enrollmentApi = enrollmentApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.eventTracking")
  public static void injectEventTracking(ZenrilorCardsWalletScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  // Final step of injectMembers, so this field is set only after all six earlier provider calls
  // have succeeded.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorCardsWalletScreen.cardsOnboardingTrackingContext")
  public static void injectCardsOnboardingTrackingContext(ZenrilorCardsWalletScreen instance,
      CardsOnboardingTrackingContext cardsOnboardingTrackingContext) {
    instance.cardsOnboardingTrackingContext = cardsOnboardingTrackingContext;
  }
}
