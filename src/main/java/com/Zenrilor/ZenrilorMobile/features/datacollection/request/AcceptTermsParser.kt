/*
 * Jackson type token for the "terms" map requested in acceptTerms.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

internal class AcceptTermsParser : TypeReference<HashMap<String, Any>?>()
