/*
 * Wraps a mutable list of imported transaction sources, empty by default.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource

import java.util.ArrayList

data class ImportedTransactionInclusions(
    var sources: ArrayList<ImportedTransactionSource> = ArrayList()
)
