/*
 * Jackson type token for the "screens" ScreenResponse list in getUpdateAccountPlaidToken.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import com.fasterxml.jackson.core.type.TypeReference

internal class UpdatePlaidTokenScreensParser : TypeReference<ArrayList<ScreenResponse?>?>()
