/*
 * Builds ScanReceiptViewModel objects from three stored providers: one for the create-receipt
 * command, one for the get-receipt query, and one for the remove-cache command. This class
 * implements no Factory interface. ScanReceiptViewModel_Factory_Impl wraps it and calls get
 * whenever its create() is used. get resolves the three providers in turn and passes the results
 * to newInstance in the constructor's order.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty ScopeMetadata marks the binding as unscoped, so every view model request leads to a
 * new object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScanReceiptViewModel_Factory {
  // The three providers are typed by the command and query interfaces, not by the Impl classes.
  // Which implementation each one yields depends only on the provider passed to create.
  private final Provider<CreateScanReceiptCommand> createScanReceiptCommandProvider;

  private final Provider<GetScanReceiptQuery> getScanReceiptQueryProvider;

  private final Provider<RemoveScanReceiptCacheCommand> removeScanReceiptCacheCommandProvider;

  private ScanReceiptViewModel_Factory(
      Provider<CreateScanReceiptCommand> createScanReceiptCommandProvider,
      Provider<GetScanReceiptQuery> getScanReceiptQueryProvider,
      Provider<RemoveScanReceiptCacheCommand> removeScanReceiptCacheCommandProvider) {
    this.createScanReceiptCommandProvider = createScanReceiptCommandProvider;
    this.getScanReceiptQueryProvider = getScanReceiptQueryProvider;
    this.removeScanReceiptCacheCommandProvider = removeScanReceiptCacheCommandProvider;
  }

  // This is not an override. Each call resolves all three providers anew, in constructor order,
  // and returns a new view model.
  public ScanReceiptViewModel get() {
    return newInstance(createScanReceiptCommandProvider.get(), getScanReceiptQueryProvider.get(), removeScanReceiptCacheCommandProvider.get());
  }

  public static ScanReceiptViewModel_Factory create(
      Provider<CreateScanReceiptCommand> createScanReceiptCommandProvider,
      Provider<GetScanReceiptQuery> getScanReceiptQueryProvider,
      Provider<RemoveScanReceiptCacheCommand> removeScanReceiptCacheCommandProvider) {
    return new ScanReceiptViewModel_Factory(createScanReceiptCommandProvider, getScanReceiptQueryProvider, removeScanReceiptCacheCommandProvider);
  }

  // Parameter order here must match the ScanReceiptViewModel constructor: command, query, then the
  // remove-cache command.
  public static ScanReceiptViewModel newInstance(CreateScanReceiptCommand createScanReceiptCommand,
      GetScanReceiptQuery getScanReceiptQuery,
      RemoveScanReceiptCacheCommand removeScanReceiptCacheCommand) {
    return new ScanReceiptViewModel(createScanReceiptCommand, getScanReceiptQuery, removeScanReceiptCacheCommand);
  }
}
