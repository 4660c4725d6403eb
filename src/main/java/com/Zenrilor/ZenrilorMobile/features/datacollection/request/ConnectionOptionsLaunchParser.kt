/*
 * Jackson type token for the "launch" map in getFundingSourceConnectionOptions.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class ConnectionOptionsLaunchParser :
    TypeReference<HashMap<String?, Any?>?>()
