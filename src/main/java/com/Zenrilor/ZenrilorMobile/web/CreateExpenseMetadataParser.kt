/*
 * A Jackson target that reads a JSON object as a String-keyed HashMap.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

internal class CreateExpenseMetadataParser : TypeReference<java.util.HashMap<String, Any>>()
