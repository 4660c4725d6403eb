/*
 * Binds a JSON object to HashMap<String, Any?>, whose values may be null.
 */
package com.Zenrilor.ZenrilorMobile.web

public class RedeemProPassMetaParser : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
