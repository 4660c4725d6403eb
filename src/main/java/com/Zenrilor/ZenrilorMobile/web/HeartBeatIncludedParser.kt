/*
 * Reads a JSON array of objects into an ArrayList of String-keyed HashMaps.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.fasterxml.jackson.core.type.TypeReference

import java.util.HashMap

internal class HeartBeatIncludedParser : TypeReference<java.util.ArrayList<HashMap<String, Any>>>()
