/*
 * Reads a JSON object into a java.util.HashMap keyed by String.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

import java.util.HashMap

internal class GetAllImportedTransactionsMetaParser : TypeReference<HashMap<String, Any>>()
