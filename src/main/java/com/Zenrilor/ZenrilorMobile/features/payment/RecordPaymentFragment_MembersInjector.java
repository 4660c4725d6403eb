/*
 * Fills the dependency fields of an existing RecordPaymentFragment from four providers: data
 * manager, recent currencies, currency repository and event tracking. create captures the
 * providers. Each injectMembers call then asks every provider for a value and hands it to the
 * matching static setter, which assigns the fragment's field directly. The injector caches nothing
 * between calls, so whether values are shared across fragments depends only on the providers.
 */
package com.Zenrilor.ZenrilorMobile.features.payment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RecordPaymentFragment_MembersInjector implements MembersInjector<RecordPaymentFragment> {
  /**
   * Held for the injector's lifetime and read on every injectMembers call. Like the other three
   * providers it is stored without a null check, so a null provider surfaces only when injection
   * runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  /**
   * Private, so the only way in is create, which forwards the four providers in the same order.
   */
  private RecordPaymentFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<RecordPaymentFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<EventTracking> eventTrackingProvider) {
    return new RecordPaymentFragment_MembersInjector(dataManagerProvider, recentCurrenciesRepositoryProvider, currencyRepositoryProvider, eventTrackingProvider);
  }

  @Override
  public void injectMembers(RecordPaymentFragment instance) {
    // Providers are read in declaration order, and each field is set right after its value is
    // fetched. If, say, the third provider throws, dataManager and recentCurrenciesRepository are
    // already assigned, while currencyRepository and eventTracking keep their previous values.
    injectDataManager(instance, dataManagerProvider.get());
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment.dataManager")
  public static void injectDataManager(RecordPaymentFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(RecordPaymentFragment instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment.currencyRepository")
  public static void injectCurrencyRepository(RecordPaymentFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment.eventTracking")
  public static void injectEventTracking(RecordPaymentFragment instance,
      EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
