/*
 * Fills the two repository fields of a CurrencyChooserFragment. create keeps a provider for recent
 * currencies and one for currencies. injectMembers takes a value from each provider and writes it
 * through the matching static setter. The recent-currencies field is set first, then
 * currencyRepository. A failure in the first get leaves both fields untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.expense;

import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository;
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CurrencyChooserFragment_MembersInjector implements MembersInjector<CurrencyChooserFragment> {
  /**
   * The two providers are stored separately and are never combined, so each one can be bound in a
   * different scope.
   */
  private final Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider;

  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private CurrencyChooserFragment_MembersInjector(
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    this.recentCurrenciesRepositoryProvider = recentCurrenciesRepositoryProvider;
    this.currencyRepositoryProvider = currencyRepositoryProvider;
  }

  public static MembersInjector<CurrencyChooserFragment> create(
      Provider<RecentCurrenciesRepository> recentCurrenciesRepositoryProvider,
      Provider<CurrencyRepository> currencyRepositoryProvider) {
    return new CurrencyChooserFragment_MembersInjector(recentCurrenciesRepositoryProvider, currencyRepositoryProvider);
  }

  @Override
  public void injectMembers(CurrencyChooserFragment instance) {
    // Order matters only when a get call throws. If the recent-currencies provider fails,
    // currencyRepository is not assigned either.
    injectRecentCurrenciesRepository(instance, recentCurrenciesRepositoryProvider.get());
    injectCurrencyRepository(instance, currencyRepositoryProvider.get());
  }

  /**
   * The static setter writes only recentCurrenciesRepository. A caller can set this one field
   * directly, without a provider, and leave currencyRepository as it was.
   */
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.CurrencyChooserFragment.recentCurrenciesRepository")
  public static void injectRecentCurrenciesRepository(CurrencyChooserFragment instance,
      RecentCurrenciesRepository recentCurrenciesRepository) {
    instance.recentCurrenciesRepository = recentCurrenciesRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.expense.CurrencyChooserFragment.currencyRepository")
  public static void injectCurrencyRepository(CurrencyChooserFragment instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }
}
