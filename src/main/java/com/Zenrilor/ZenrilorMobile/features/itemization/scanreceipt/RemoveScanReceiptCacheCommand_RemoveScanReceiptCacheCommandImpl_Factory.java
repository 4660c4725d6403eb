/*
 * Produces RemoveScanReceiptCacheCommandImpl objects whose only dependency is a
 * ScanReceiptLocalDataSource taken from one stored provider. create wraps the provider, and get
 * resolves it and forwards the result to newInstance.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt;

import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope annotation carries no behavior in this class. get still builds a new command on each
 * call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory implements Factory<RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl> {
  private final Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider;

  private RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory(
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    this.scanReceiptLocalDataSourceProvider = scanReceiptLocalDataSourceProvider;
  }

  @Override
  public RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl get() {
    // The provider is resolved on every call instead of once in the constructor, so a provider
    // that yields new data sources gives each command its own.
    return newInstance(scanReceiptLocalDataSourceProvider.get());
  }

  public static RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory create(
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    return new RemoveScanReceiptCacheCommand_RemoveScanReceiptCacheCommandImpl_Factory(scanReceiptLocalDataSourceProvider);
  }

  // Static so that a caller that already holds a data source can build the command without a
  // factory object.
  public static RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl newInstance(
      ScanReceiptLocalDataSource scanReceiptLocalDataSource) {
    return new RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl(scanReceiptLocalDataSource);
  }
}
