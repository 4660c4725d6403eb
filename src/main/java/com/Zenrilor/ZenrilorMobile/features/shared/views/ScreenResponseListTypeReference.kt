package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.fasterxml.jackson.core.type.TypeReference

import java.util.ArrayList

/**
 * [TypeReference] for an [ArrayList] of [ScreenResponse].
 */
internal class ScreenResponseListTypeReference : TypeReference<ArrayList<ScreenResponse>>()
