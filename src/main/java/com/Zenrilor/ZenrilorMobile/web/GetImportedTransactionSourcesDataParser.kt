/*
 * Reads a JSON array into an ArrayList of ImportedTransactionSource, with the element type kept
 * past erasure.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.fasterxml.jackson.core.type.TypeReference

internal class GetImportedTransactionSourcesDataParser : TypeReference<java.util.ArrayList<ImportedTransactionSource>>()
