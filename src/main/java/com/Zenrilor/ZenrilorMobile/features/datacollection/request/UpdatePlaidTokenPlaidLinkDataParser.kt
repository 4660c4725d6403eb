/*
 * Jackson type token for the "plaid_link_data" map in getUpdateAccountPlaidToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class UpdatePlaidTokenPlaidLinkDataParser :
    TypeReference<HashMap<String?, Any?>?>()
