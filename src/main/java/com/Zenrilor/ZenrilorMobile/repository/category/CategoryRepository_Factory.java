/*
 * Builds CategoryRepository objects from a local data source, a remote data source and a
 * LocalPersistenceAdapter, each supplied by its own provider. create() captures the three
 * providers, and get() resolves all of them on every call and passes them to newInstance(), which
 * calls the constructor. @ScopeMetadata names javax.inject.Singleton, but this class keeps no
 * cached instance. A single shared repository therefore has to come from whatever holds or wraps
 * this factory.
 */
package com.Zenrilor.ZenrilorMobile.repository.category;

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
public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<CategoryLocalDataSource> localDataSourceProvider;

  private final Provider<CategoryRemoteDataSource> remoteDataSourceProvider;

  // CurrencyRepository_Factory asks for the same adapter type, so both repositories end up on one
  // adapter when this provider returns a shared instance.
  private final Provider<LocalPersistenceAdapter> persistenceAdapterProvider;

  private CategoryRepository_Factory(Provider<CategoryLocalDataSource> localDataSourceProvider,
      Provider<CategoryRemoteDataSource> remoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> persistenceAdapterProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.persistenceAdapterProvider = persistenceAdapterProvider;
  }

  @Override
  public CategoryRepository get() {
    // The providers are called in argument order: local, remote, then adapter. An exception from
    // one means the later providers are never called.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get(), persistenceAdapterProvider.get());
  }

  public static CategoryRepository_Factory create(
      Provider<CategoryLocalDataSource> localDataSourceProvider,
      Provider<CategoryRemoteDataSource> remoteDataSourceProvider,
      Provider<LocalPersistenceAdapter> persistenceAdapterProvider) {
    return new CategoryRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, persistenceAdapterProvider);
  }

  public static CategoryRepository newInstance(CategoryLocalDataSource localDataSource,
      CategoryRemoteDataSource remoteDataSource, LocalPersistenceAdapter persistenceAdapter) {
    return new CategoryRepository(localDataSource, remoteDataSource, persistenceAdapter);
  }
}
