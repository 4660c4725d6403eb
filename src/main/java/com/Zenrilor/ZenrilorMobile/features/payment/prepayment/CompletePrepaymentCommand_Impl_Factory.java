/*
 * Supplies CompletePrepaymentCommand.Impl objects by resolving a PrepaymentRemoteDataSource, a
 * DataManager and a PrepaymentJobCache from three held providers and passing them to the Impl
 * constructor. create wraps the providers once, and each get() then resolves all three again and
 * hands them to newInstance. The Singleton scope metadata only records the binding's scope,
 * because this class keeps no instance of its own.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.prepayment.PrepaymentRemoteDataSource;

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
public final class CompletePrepaymentCommand_Impl_Factory implements Factory<CompletePrepaymentCommand.Impl> {
  private final Provider<PrepaymentRemoteDataSource> prepaymentApiProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PrepaymentJobCache> prepaymentJobCacheProvider;

  // Private, so instances come only through create.
  private CompletePrepaymentCommand_Impl_Factory(
      Provider<PrepaymentRemoteDataSource> prepaymentApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    this.prepaymentApiProvider = prepaymentApiProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.prepaymentJobCacheProvider = prepaymentJobCacheProvider;
  }

  @Override
  public CompletePrepaymentCommand.Impl get() {
    // Java evaluates arguments left to right, so the data source is requested first, and a
    // provider that throws stops construction before the later providers are asked.
    return newInstance(prepaymentApiProvider.get(), dataManagerProvider.get(), prepaymentJobCacheProvider.get());
  }

  public static CompletePrepaymentCommand_Impl_Factory create(
      Provider<PrepaymentRemoteDataSource> prepaymentApiProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PrepaymentJobCache> prepaymentJobCacheProvider) {
    return new CompletePrepaymentCommand_Impl_Factory(prepaymentApiProvider, dataManagerProvider, prepaymentJobCacheProvider);
  }

  public static CompletePrepaymentCommand.Impl newInstance(PrepaymentRemoteDataSource prepaymentApi,
      DataManager dataManager, PrepaymentJobCache prepaymentJobCache) {
    // The argument order must match the Impl constructor exactly.
    return new CompletePrepaymentCommand.Impl(prepaymentApi, dataManager, prepaymentJobCache);
  }
}
