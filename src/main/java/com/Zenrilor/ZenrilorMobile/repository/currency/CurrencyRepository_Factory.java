/*
 * Creates CurrencyRepository objects for Dagger, following the same layout as the category
 * factory. A local data source, a remote data source and a LocalPersistenceAdapter arrive through
 * providers held by the factory. get() resolves all three and forwards them to newInstance(), the
 * only place here that calls the constructor. Although singleton scope is recorded, each get()
 * builds a new repository. CategoryAndCurrencyUpdateShim_Factory and
 * RecentCurrenciesRepository_Factory both take this type through their CurrencyRepository
 * providers.
 */
package com.Zenrilor.ZenrilorMobile.repository.currency;

import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrencyRepository_Factory implements Factory<CurrencyRepository> {
  private final Provider<CurrencyLocalDataSource> localDataSourceProvider;

  private final Provider<CurrencyRemoteDataSource> remoteDataSourceProvider;

  private final Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider;

  // The constructor is private, so only create() can produce this factory.
  private CurrencyRepository_Factory(Provider<CurrencyLocalDataSource> localDataSourceProvider,
      Provider<CurrencyRemoteDataSource> remoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localPersistenceAdapterProvider = localPersistenceAdapterProvider;
  }

  @Override
  public CurrencyRepository get() {
    // Fresh values are resolved from the providers on each call. Whether those values are shared
    // objects is up to each provider.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get(), localPersistenceAdapterProvider.get());
  }

  public static CurrencyRepository_Factory create(
      Provider<CurrencyLocalDataSource> localDataSourceProvider,
      Provider<CurrencyRemoteDataSource> remoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> localPersistenceAdapterProvider) {
    return new CurrencyRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, localPersistenceAdapterProvider);
  }

  // Static route to the constructor for callers that already hold the three dependencies.
  public static CurrencyRepository newInstance(CurrencyLocalDataSource localDataSource,
      CurrencyRemoteDataSource remoteDataSource,
      LocalPersistenceAdapter localPersistenceAdapter) {
    return new CurrencyRepository(localDataSource, remoteDataSource, localPersistenceAdapter);
  }
}
