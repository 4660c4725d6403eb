/*
 * Populates the six dependency fields of a ZenrilorP2PDepositFundsFlowScreen. create builds an
 * injector that holds one Provider per dependency. injectMembers walks the providers in
 * constructor order, calls get() on each, and passes each value to a static inject method that
 * writes one field. No value is cached between calls, so each injection asks every provider again.
 * The static methods can also set one field alone without an injector.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p;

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

@QualifierMetadata
@DaggerGenerated
public final class ZenrilorP2PDepositFundsFlowScreen_MembersInjector implements MembersInjector<ZenrilorP2PDepositFundsFlowScreen> {
  /**
   * Storing providers defers every get() until injection time. Creating the injector therefore
   * obtains no API client, repository or job manager.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  /**
   * The constructor is reachable only through create. The six provider types are all different, so
   * an argument passed in the wrong position fails to compile.
   */
  private ZenrilorP2PDepositFundsFlowScreen_MembersInjector(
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
   * Passes the providers straight to the constructor without calling any of them. Errors in
   * building a dependency surface only in injectMembers.
   */
  public static MembersInjector<ZenrilorP2PDepositFundsFlowScreen> create(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    return new ZenrilorP2PDepositFundsFlowScreen_MembersInjector(modernCoreApiProvider, eventTrackingProvider, dataManagerProvider, currencyRepositoryProvider, fundingSourceRepositoryProvider, backgroundJobManagerProvider);
  }

  /**
   * Assigns the field directly, which requires backgroundJobManager on the screen class to be
   * non-private and visible from this package. The annotation records the exact field name.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ZenrilorP2PDepositFundsFlowScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorP2PDepositFundsFlowScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PDepositFundsFlowScreen instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PDepositFundsFlowScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorP2PDepositFundsFlowScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * Like the other inject methods, this one does no null check, so a null argument leaves
   * modernCoreApi null on the instance.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorP2PDepositFundsFlowScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  /**
   * Fields are written in the order modernCoreApi, eventTracking, dataManager, currencyRepository,
   * fundingSourceRepository, backgroundJobManager. If, for example, the currencyRepository
   * provider throws, the first three fields are already set and the last three are not.
   */
  @Override
  public void injectMembers(ZenrilorP2PDepositFundsFlowScreen instance) {
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
  }
}
