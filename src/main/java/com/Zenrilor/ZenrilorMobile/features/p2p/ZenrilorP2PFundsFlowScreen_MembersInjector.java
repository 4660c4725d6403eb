/*
 * Supplies a ZenrilorP2PFundsFlowScreen with six dependencies by field injection under Dagger. The
 * injector keeps one Provider per field, set once in the constructor or in create. injectMembers
 * pulls a value from each provider in turn and passes it to a static method that assigns the
 * screen's field. Because the assignments touch the fields directly, those fields must be visible
 * to this class in the same package. Renaming one means changing the matching setter and its
 * InjectedFieldSignature string.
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
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills six fields on an already built ZenrilorP2PFundsFlowScreen. A null instance fails with
 * NullPointerException on the first assignment, after modernCoreApiProvider.get() has already run.
 */
@DaggerGenerated
@QualifierMetadata
public final class ZenrilorP2PFundsFlowScreen_MembersInjector implements MembersInjector<ZenrilorP2PFundsFlowScreen> {
  /**
   * Each provider field is final and set only in the constructor, so one injector draws from the
   * same six sources for its whole lifetime.
   */
  private final Provider<ModernCoreApi> modernCoreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<FundingSourceRepository> fundingSourceRepositoryProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  public ZenrilorP2PFundsFlowScreen_MembersInjector(Provider<ModernCoreApi> modernCoreApiProvider,
      Provider<EventTracking> eventTrackingProvider, Provider<DataManager> dataManagerProvider,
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
   * Returns a fresh injector on every call and caches nothing. Two calls with the same providers
   * therefore give two distinct objects that behave alike.
   */
  public static MembersInjector<ZenrilorP2PFundsFlowScreen> create(
      Provider<ModernCoreApi> modernCoreApiProvider, Provider<EventTracking> eventTrackingProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<FundingSourceRepository> fundingSourceRepositoryProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider) {
    return new ZenrilorP2PFundsFlowScreen_MembersInjector(modernCoreApiProvider, eventTrackingProvider, dataManagerProvider, currencyRepositoryProvider, fundingSourceRepositoryProvider, backgroundJobManagerProvider);
  }

  /**
   * Runs six steps in a fixed order: modernCoreApi, eventTracking, dataManager,
   * currencyRepository, fundingSourceRepository, backgroundJobManager. A new get() happens on
   * every call, so injecting the same screen twice replaces all six fields with whatever the
   * providers return the second time. If one provider throws, for example the fourth, the first
   * three fields are already written and the last three are untouched.
   */
  @Override
  public void injectMembers(ZenrilorP2PFundsFlowScreen instance) {
    injectModernCoreApi(instance, modernCoreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectFundingSourceRepository(instance, fundingSourceRepositoryProvider.get());
    injectBackgroundJobManager(instance, backgroundJobManagerProvider.get());
  }

  /**
   * The annotation string records the fully qualified field this method writes. It must be kept in
   * step with the field if the field is renamed or moved.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.modernCoreApi")
  public static void injectModernCoreApi(ZenrilorP2PFundsFlowScreen instance,
      ModernCoreApi modernCoreApi) {
    instance.modernCoreApi = modernCoreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.eventTracking")
  public static void injectEventTracking(ZenrilorP2PFundsFlowScreen instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.dataManager")
  public static void injectDataManager(ZenrilorP2PFundsFlowScreen instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.currencyRepository")
  public static void injectCurrencyRepository(ZenrilorP2PFundsFlowScreen instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.fundingSourceRepository")
  public static void injectFundingSourceRepository(ZenrilorP2PFundsFlowScreen instance,
      FundingSourceRepository fundingSourceRepository) {
    instance.fundingSourceRepository = fundingSourceRepository;
  }

  /**
   * Passing null here simply stores null, because nothing in this setter checks the value.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowScreen.backgroundJobManager")
  public static void injectBackgroundJobManager(ZenrilorP2PFundsFlowScreen instance,
      BackgroundJobManager backgroundJobManager) {
    instance.backgroundJobManager = backgroundJobManager;
  }
}
