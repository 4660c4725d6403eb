/*
 * Turns a CurrencyDb into a CurrencyLocalDataSource: get pulls the database from
 * currencyDbProvider and passes it to DataModule.currencyLocalDataSource through the static
 * method. Callers may also use that static method directly with their own module and database. It
 * has the same shape as the category factory in this package and differs only in the types it
 * passes through.
 */
package com.Zenrilor.ZenrilorMobile.di.module;

import com.Zenrilor.ZenrilorMobile.data.greendao.CurrencyDb;
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class DataModule_CurrencyLocalDataSourceFactory implements Factory<CurrencyLocalDataSource> {
  private final DataModule module;

  private final Provider<CurrencyDb> currencyDbProvider;

  private DataModule_CurrencyLocalDataSourceFactory(DataModule module,
      Provider<CurrencyDb> currencyDbProvider) {
    this.module = module;
    this.currencyDbProvider = currencyDbProvider;
  }

  @Override
  public CurrencyLocalDataSource get() {
    // The CurrencyDb is fetched before the module call on every invocation.
    return currencyLocalDataSource(module, currencyDbProvider.get());
  }

  public static DataModule_CurrencyLocalDataSourceFactory create(DataModule module,
      Provider<CurrencyDb> currencyDbProvider) {
    return new DataModule_CurrencyLocalDataSourceFactory(module, currencyDbProvider);
  }

  public static CurrencyLocalDataSource currencyLocalDataSource(DataModule instance,
      CurrencyDb currencyDb) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.currencyLocalDataSource(currencyDb));
  }
}
