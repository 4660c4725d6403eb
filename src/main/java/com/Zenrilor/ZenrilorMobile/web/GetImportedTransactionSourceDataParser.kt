/*
 * A Jackson target that binds a single JSON object to ImportedTransactionSource.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.fasterxml.jackson.core.type.TypeReference

internal class GetImportedTransactionSourceDataParser : TypeReference<ImportedTransactionSource>()
