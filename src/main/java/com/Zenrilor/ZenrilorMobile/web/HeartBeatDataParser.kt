/*
 * Reads a JSON object into a HashMap from String keys to values of any type.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

internal class HeartBeatDataParser : TypeReference<java.util.HashMap<String, Any>>()
