/*
 * Jackson target type: a HashMap from String keys to nullable values of any type.
 */
package com.Zenrilor.ZenrilorMobile.web

public class SubmitAccountCheckMetadataParser : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
