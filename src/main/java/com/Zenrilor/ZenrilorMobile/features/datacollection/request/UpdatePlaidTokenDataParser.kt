/*
 * Jackson type token for the "data" map in getUpdateAccountPlaidToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class UpdatePlaidTokenDataParser : TypeReference<HashMap<String?, Any?>?>()
