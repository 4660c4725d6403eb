/*
 * Holds the JSON-bound status and screen list of a data-collection result and turns them into the
 * app's DataCollectionResult model.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.request

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionResult
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.fasterxml.jackson.annotation.JsonProperty

@StabilityInferred(parameters = 0)
data class DataCollectionResultResponse(
    @JsonProperty
    var status: String? = null,

    @JsonProperty
    var screens: List<ScreenResponse> = listOf()
) {
    /**
     * Builds a new DataCollectionResult on each call, copying status as is (null when absent) and
     * mapping each ScreenResponse through toScreen in order; an empty list gives empty screens.
     */
    fun asDataCollectionResult(): DataCollectionResult {
        val result = DataCollectionResult()
        result.status = status
        result.screens = screens.map<ScreenResponse, Screen> { it.toScreen() }
        return result
    }
}
