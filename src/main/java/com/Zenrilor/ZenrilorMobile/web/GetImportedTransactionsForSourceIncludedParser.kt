/*
 * Tells Jackson to bind one JSON value to ImportedTransactionInclusions; subclassing TypeReference
 * keeps that type at runtime.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.fasterxml.jackson.core.type.TypeReference

internal class GetImportedTransactionsForSourceIncludedParser : TypeReference<ImportedTransactionInclusions>()
