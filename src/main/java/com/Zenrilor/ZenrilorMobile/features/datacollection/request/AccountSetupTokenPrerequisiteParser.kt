/*
 * Jackson type token for the "prerequisite" map in getAccountSetupToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

class AccountSetupTokenPrerequisiteParser :
    TypeReference<HashMap<String?, Any?>?>()
