/*
 * A Jackson target that binds a single JSON object to ImportedTransaction.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.fasterxml.jackson.core.type.TypeReference

internal class GetImportedTransactionDataParser : TypeReference<ImportedTransaction>()
