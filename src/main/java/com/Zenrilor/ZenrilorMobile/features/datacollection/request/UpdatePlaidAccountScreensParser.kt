/*
 * Jackson type token for the "screens" ScreenResponse list in updatePlaidAccount.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

internal class UpdatePlaidAccountScreensParser : TypeReference<ArrayList<ScreenResponse?>?>()
