/*
 * Jackson type token that keeps the Map<String, Any?> generic type for deserialization.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.fasterxml.jackson.core.type.TypeReference

class FullPageAdDataTypeReference : TypeReference<Map<String, Any?>>()
