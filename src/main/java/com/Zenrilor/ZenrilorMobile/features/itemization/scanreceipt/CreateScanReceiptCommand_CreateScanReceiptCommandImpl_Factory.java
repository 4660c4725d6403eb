/*
 * Builds CreateScanReceiptCommandImpl objects from two providers, one for a ScanReceiptApi and one
 * for a ScanReceiptLocalDataSource. create stores the providers. Each get then pulls one value
 * from each provider and hands both to newInstance, which is the one place that calls the
 * constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt;

import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi;
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here only as metadata. get does no caching and builds a new
 * command on every call, so keeping a single instance has to happen outside this class.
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
public final class CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory implements Factory<CreateScanReceiptCommand.CreateScanReceiptCommandImpl> {
  private final Provider<ScanReceiptApi> scanReceiptApiProvider;

  private final Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider;

  private CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory(
      Provider<ScanReceiptApi> scanReceiptApiProvider,
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    this.scanReceiptApiProvider = scanReceiptApiProvider;
    this.scanReceiptLocalDataSourceProvider = scanReceiptLocalDataSourceProvider;
  }

  @Override
  public CreateScanReceiptCommand.CreateScanReceiptCommandImpl get() {
    // The API provider is resolved before the local data source provider. If either one throws, no
    // command is built.
    return newInstance(scanReceiptApiProvider.get(), scanReceiptLocalDataSourceProvider.get());
  }

  public static CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory create(
      Provider<ScanReceiptApi> scanReceiptApiProvider,
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    return new CreateScanReceiptCommand_CreateScanReceiptCommandImpl_Factory(scanReceiptApiProvider, scanReceiptLocalDataSourceProvider);
  }

  // Takes dependencies that are already resolved, in the same order get uses, and passes them
  // straight to the constructor without touching any provider.
  public static CreateScanReceiptCommand.CreateScanReceiptCommandImpl newInstance(
      ScanReceiptApi scanReceiptApi, ScanReceiptLocalDataSource scanReceiptLocalDataSource) {
    return new CreateScanReceiptCommand.CreateScanReceiptCommandImpl(scanReceiptApi, scanReceiptLocalDataSource);
  }
}
