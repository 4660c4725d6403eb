/*
 * Jackson type token for the "screens" list in getFundingSourceValidationJobProcessingStatus.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

internal class ValidationJobScreensParser : TypeReference<ArrayList<ScreenResponse?>?>()
