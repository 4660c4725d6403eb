/*
 * Lets Jackson read a JSON object into a HashMap of String keys to nullable values.
 */
package com.Zenrilor.ZenrilorMobile.web

public class RecentPaymentRequestsMetaParser : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
