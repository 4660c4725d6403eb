/*
 * Tells Jackson to bind one JSON value to an ImportedTransactionInclusions instance, not to a
 * list.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.fasterxml.jackson.core.type.TypeReference

internal class GetImportedTransactionIncludedParser : TypeReference<ImportedTransactionInclusions>()
