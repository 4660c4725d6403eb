/*
 * Reads a JSON object into a HashMap keyed by String for Jackson.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

internal class DeleteAccountCheckDataParser : TypeReference<java.util.HashMap<String, Any>>()
