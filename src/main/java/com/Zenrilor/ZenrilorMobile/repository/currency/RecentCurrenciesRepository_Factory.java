/*
 * Builds RecentCurrenciesRepository objects from a CurrencyRepository and the Prefs_ object, both
 * supplied through providers. create() stores the two providers, and get() resolves them and
 * passes them to newInstance(), which calls the constructor. No scope is recorded, so each get()
 * returns a new repository. The CurrencyRepository it wraps may still be shared if its provider
 * caches.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency;

import com.Zenrilor.ZenrilorMobile.data.Prefs_;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RecentCurrenciesRepository_Factory implements Factory<RecentCurrenciesRepository> {
  private final Provider<CurrencyRepository> currencyRepositoryProvider;

  private final Provider<Prefs_> prefsProvider;

  private RecentCurrenciesRepository_Factory(Provider<CurrencyRepository> currencyRepositoryProvider,
      Provider<Prefs_> prefsProvider) {
    this.currencyRepositoryProvider = currencyRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RecentCurrenciesRepository get() {
    // Left-to-right argument evaluation resolves the currency repository provider before the prefs
    // provider.
    return newInstance(currencyRepositoryProvider.get(), prefsProvider.get());
  }

  public static RecentCurrenciesRepository_Factory create(
      Provider<CurrencyRepository> currencyRepositoryProvider, Provider<Prefs_> prefsProvider) {
    return new RecentCurrenciesRepository_Factory(currencyRepositoryProvider, prefsProvider);
  }

  public static RecentCurrenciesRepository newInstance(CurrencyRepository currencyRepository,
      Prefs_ prefs) {
    return new RecentCurrenciesRepository(currencyRepository, prefs);
  }
}
