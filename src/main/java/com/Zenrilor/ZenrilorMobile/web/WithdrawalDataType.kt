/*
 * Jackson target type mapping String keys to nullable values in a HashMap.
 */
package com.Zenrilor.ZenrilorMobile.web

public class WithdrawalDataType : com.fasterxml.jackson.core.type.TypeReference<HashMap<String, Any?>>()
