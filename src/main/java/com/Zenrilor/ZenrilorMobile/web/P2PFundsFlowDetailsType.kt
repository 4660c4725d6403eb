/*
 * Reads a JSON object into a HashMap whose values are declared nullable.
 */
package com.Zenrilor.ZenrilorMobile.web

public class P2PFundsFlowDetailsType : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
