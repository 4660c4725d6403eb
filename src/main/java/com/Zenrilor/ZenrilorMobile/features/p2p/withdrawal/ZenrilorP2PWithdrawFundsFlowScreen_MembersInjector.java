/*
 * Fills the dependency fields of a withdraw-funds flow screen object that already exists, using
 * six providers fixed when the injector is built through create. Calling injectMembers asks each
 * provider for a value with get and hands it to the matching static inject method, which writes
 * one field on the instance. The static methods can also be called on their own to set a single
 * field from any value, with no provider involved. Nothing is cached here, so every injectMembers
 * call asks all six providers again.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager;
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the six injected fields of ZenrilorP2PWithdrawFundsFlowScreen from the providers it holds.
 * It creates none of the dependencies itself.
 */
@DaggerGenerated
@QualifierMetadata
public final class ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector implements MembersInjector<ZenrilorP2PWithdrawFundsFlowScreen> {
  /**
   * Held final, so the provider this field is read from cannot change after construction; the same
   * holds for the five provider fields below.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  /**
   * Private, so create is the only way to build one. No argument is checked for null, and a null
   * provider only fails later, with a NullPointerException when injectMembers calls get on it.
   */
  private ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    this.modernCoreApiProvider = modernCoreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.fundingSourceRepositoryProvider = fundingSourceRepositoryProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
  }

  /**
   * Each parameter has its own generic type, so passing two providers in the wrong order does not
   * compile.
   */
  public static MembersInjector<ZenrilorP2PWithdrawFundsFlowScreen> create(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    return new ZenrilorP2PWithdrawFundsFlowScreen_MembersInjector(modernCoreApiProvider, eventTrackingProvider, dataManagerProvider, currencyRepositoryProvider, fundingSourceRepositoryProvider, backgroundJobManagerProvider);
  }

  @Override
  public void injectMembers(ZenrilorP2PWithdrawFundsFlowScreen instance) {
    // Steps run top to bottom. If one get throws partway, fields set by the lines above already
    // hold their new values, while those below keep whatever they held before.
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
  }

  /**
   * The annotation string names the target field, and Java does not check it against that field,
   * so renaming the field means changing this string too. The direct assignment also needs the
   * field to be visible from this package, so it cannot be private.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorP2PWithdrawFundsFlowScreen instance,
      ModernCoreApi modernCoreApi) {
    // A null instance makes this assignment throw NullPointerException; a null modernCoreApi is
    // stored as given.
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PWithdrawFundsFlowScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PWithdrawFundsFlowScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorP2PWithdrawFundsFlowScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(
      ZenrilorP2PWithdrawFundsFlowScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ZenrilorP2PWithdrawFundsFlowScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }
}
