/*
 * Injects four dependencies into a ZenrilorWalletBalanceScreen, in the order eventTracking,
 * onboardingTrackingContext, dataManager, fundingSourceRepository. create stores the providers.
 * injectMembers reads one value from each provider per call and passes it to a static setter that
 * assigns that one field. Here onboardingTrackingContext is set before dataManager, while the
 * funds-flow injector sets dataManager earlier and the tracking context last.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Fills eventTracking, onboardingTrackingContext, dataManager and fundingSourceRepository on
 * ZenrilorWalletBalanceScreen. It is the only injector here that takes a FundingSourceRepository.
 */
@QualifierMetadata
@DaggerGenerated
public final class ZenrilorWalletBalanceScreen_MembersInjector implements MembersInjector<ZenrilorWalletBalanceScreen> {
  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<OnboardingTrackingContext> onboardingTrackingContextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  /**
   * Takes the providers in the same order create and injectMembers use. Mixing them up is a
   * compile error, because each Provider type differs.
   */
  private ZenrilorWalletBalanceScreen_MembersInjector(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    this.eventTrackingProvider = eventTrackingProvider;
    this.onboardingTrackingContextProvider = onboardingTrackingContextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
  }

  public static MembersInjector<ZenrilorWalletBalanceScreen> create(
      Provider<EventTracking> eventTrackingProvider,
      Provider<OnboardingTrackingContext> onboardingTrackingContextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider) {
    return new ZenrilorWalletBalanceScreen_MembersInjector(eventTrackingProvider, onboardingTrackingContextProvider, dataManagerProvider, fundingSourceRepositoryProvider);
  }

  /**
   * No field is set until eventTrackingProvider.get() returns, and a throw from any later get()
   * keeps the earlier assignments. Injecting the same screen twice overwrites all four fields with
   * fresh get() results.
   */
  @Override
  public void injectMembers(ZenrilorWalletBalanceScreen instance) {
    injectEventTracking(instance, eventTrackingProvider.get());
    injectOnboardingTrackingContext(instance, onboardingTrackingContextProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen.eventTracking")
  public static void injectEventTracking(ZenrilorWalletBalanceScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen.onboardingTrackingContext")
  public static void injectOnboardingTrackingContext(ZenrilorWalletBalanceScreen instance,
      OnboardingTrackingContext onboardingTrackingContext) {
    instance.onboardingTrackingContext = onboardingTrackingContext;
  }

  /**
   * Static and stateless, so code in this package can set dataManager alone on a screen built
   * elsewhere.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen.dataManager")
  public static void injectDataManager(ZenrilorWalletBalanceScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * This is the final write of injectMembers. Passing null stores null, since no setter here
   * checks its argument.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletBalanceScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorWalletBalanceScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }
}
