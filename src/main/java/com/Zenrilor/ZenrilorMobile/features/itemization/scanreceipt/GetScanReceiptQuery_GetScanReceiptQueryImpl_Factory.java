/*
 * Supplies GetScanReceiptQueryImpl objects, each built around the ScanReceiptLocalDataSource that
 * one stored provider returns. create captures the provider, get resolves it, and newInstance
 * calls the constructor.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt;

import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is declared here as metadata, yet get holds no instance of its own. Every call
 * resolves the provider again and constructs a new query object.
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
public final class GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory implements Factory<GetScanReceiptQuery.GetScanReceiptQueryImpl> {
  private final Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider;

  private GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory(
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    this.scanReceiptLocalDataSourceProvider = scanReceiptLocalDataSourceProvider;
  }

  @Override
  public GetScanReceiptQuery.GetScanReceiptQueryImpl get() {
    // The query gets whatever the provider returns at this moment, so instances built one after
    // another share a data source only if the provider hands back the same object.
    return newInstance(scanReceiptLocalDataSourceProvider.get());
  }

  public static GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory create(
      Provider<ScanReceiptLocalDataSource> scanReceiptLocalDataSourceProvider) {
    return new GetScanReceiptQuery_GetScanReceiptQueryImpl_Factory(scanReceiptLocalDataSourceProvider);
  }

  public static GetScanReceiptQuery.GetScanReceiptQueryImpl newInstance(
      ScanReceiptLocalDataSource scanReceiptLocalDataSource) {
    return new GetScanReceiptQuery.GetScanReceiptQueryImpl(scanReceiptLocalDataSource);
  }
}
