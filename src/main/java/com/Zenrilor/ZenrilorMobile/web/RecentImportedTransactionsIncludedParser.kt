/*
 * Names ImportedTransactionInclusions as the single type Jackson binds the JSON value into.
 */
package com.Zenrilor.ZenrilorMobile.web

public class RecentImportedTransactionsIncludedParser : com.fasterxml.jackson.core.type.TypeReference<com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions>()
