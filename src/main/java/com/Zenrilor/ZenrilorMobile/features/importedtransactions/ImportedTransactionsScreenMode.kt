/*
 * Modes picked by screen data subclasses: view all, source details, filtered list.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

enum class ImportedTransactionsScreenMode {
    VIEW_ALL,
    ITS_DETAILS,
    FILTER_BY_ID
}
