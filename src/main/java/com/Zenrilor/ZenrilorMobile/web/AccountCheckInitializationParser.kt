/*
 * Tells Jackson to read a JSON object into a HashMap of String keys to untyped values.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

internal class AccountCheckInitializationParser : TypeReference<java.util.HashMap<String, Any>>()
