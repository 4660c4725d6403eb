/*
 * Gives Jackson the full ArrayList<ImportedTransaction> type, which a plain class literal loses.
 */
package com.Zenrilor.ZenrilorMobile.web

public class RecentImportedTransactionsDataParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction>>()
