/*
 * Reads a JSON array of objects into HashMaps from String to String.
 */
package com.Zenrilor.ZenrilorMobile.web

public class P2PStatementsParser : com.fasterxml.jackson.core.type.TypeReference<ArrayList<HashMap<String, String>>>()
