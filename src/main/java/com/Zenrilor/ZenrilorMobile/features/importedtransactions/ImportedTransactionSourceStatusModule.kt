/*
 * Carries one imported transaction source into the wallet module list at a given position, under a
 * fixed type key.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule

class ImportedTransactionSourceStatusModule(val position: Int, val importedTransactionSource: ImportedTransactionSource) :
    BaseWalletModule("imported_transactions_source_status", position)
