/*
 * Binds the scan receipt commands and queries, the scan receipt local and remote data sources, and
 * the live split creation command to their implementations. All six are @Binds declarations, so
 * each implementation is obtained through its own injectable constructor and keeps whatever scope
 * that class declares.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.CreateScanReceiptCommand
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.GetScanReceiptQuery
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.RemoveScanReceiptCacheCommand
import com.Zenrilor.ZenrilorMobile.features.livesplits.CreateLiveSplitCommand
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSource
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptLocalDataSourceImpl
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptRemoteDataSource

import dagger.Binds
import dagger.Module

@Module
abstract class ScanReceiptModule {

    @Binds
    abstract fun bindCreateScanReceiptCommand(
        impl: CreateScanReceiptCommand.CreateScanReceiptCommandImpl
    ): CreateScanReceiptCommand

    /**
     * The remote and local data sources are bound separately, to ScanReceiptApi and to
     * ScanReceiptLocalDataSourceImpl.
     */
    @Binds
    abstract fun bindScanReceiptRemoteDataSource(
        impl: ScanReceiptApi
    ): ScanReceiptRemoteDataSource

    @Binds
    abstract fun bindGetScanReceiptQuery(
        impl: GetScanReceiptQuery.GetScanReceiptQueryImpl
    ): GetScanReceiptQuery

    @Binds
    abstract fun bindScanReceiptLocalDataSource(
        impl: ScanReceiptLocalDataSourceImpl
    ): ScanReceiptLocalDataSource

    @Binds
    abstract fun bindRemoveScanReceiptCacheCommand(
        impl: RemoveScanReceiptCacheCommand.RemoveScanReceiptCacheCommandImpl
    ): RemoveScanReceiptCacheCommand

    /**
     * CreateLiveSplitCommand lives in the livesplits package but is bound here, so components that
     * inject it need this module.
     */
    @Binds
    abstract fun bindCreateLiveSplitCommand(
        impl: CreateLiveSplitCommand.CreateLiveSplitCommandImpl
    ): CreateLiveSplitCommand
}
