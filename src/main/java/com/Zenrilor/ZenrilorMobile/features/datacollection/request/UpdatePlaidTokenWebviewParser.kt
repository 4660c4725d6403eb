/*
 * Jackson type token for the "webview" string map in getUpdateAccountPlaidToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class UpdatePlaidTokenWebviewParser : TypeReference<HashMap<String?, String?>?>()
