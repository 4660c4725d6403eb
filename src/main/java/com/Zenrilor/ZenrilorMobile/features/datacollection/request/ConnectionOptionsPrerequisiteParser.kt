/*
 * Jackson type token for the "prerequisite" map in getFundingSourceConnectionOptions.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class ConnectionOptionsPrerequisiteParser :
    TypeReference<HashMap<String?, Any?>?>()
