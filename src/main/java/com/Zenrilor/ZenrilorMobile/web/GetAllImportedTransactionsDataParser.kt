/*
 * Names ArrayList<ImportedTransaction> as Jackson's target, so each array element binds to
 * ImportedTransaction.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.fasterxml.jackson.core.type.TypeReference

internal class GetAllImportedTransactionsDataParser : TypeReference<java.util.ArrayList<ImportedTransaction>>()
