/*
 * Reads a JSON object into a HashMap whose values are declared nullable.
 */
package com.Zenrilor.ZenrilorMobile.web

public class JoinLiveSplitSessionParser : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
