package com.Zenrilor.ZenrilorMobile.web

/**
 * HashMap does not keep the key order of the JSON object.
 */
public class SubmitAccountCheckDataParser1 : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
