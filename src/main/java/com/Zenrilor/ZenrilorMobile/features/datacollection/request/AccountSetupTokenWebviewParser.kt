/*
 * Jackson type token for the "webview" string map in getAccountSetupToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class AccountSetupTokenWebviewParser : TypeReference<HashMap<String, String?>?>()
