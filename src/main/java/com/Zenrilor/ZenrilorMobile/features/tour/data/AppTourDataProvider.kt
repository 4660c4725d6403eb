/*
 * Caches the latest server tour for the app. A raw map is turned into a DefaultJsonResponse, and
 * setting that response also rebuilds the typed AppTourData that getTourData returns.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.content.Context

import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.databind.ObjectMapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppTourDataProvider @Inject constructor(private val applicationContext: Context) {

    // Server-controlled tour data
    private var appTourData : AppTourData? = null
    /**
     * Assigning this field is the only place appTourData changes, so the two always stay in step.
     * Assigning null clears both.
     */
    private var rawAppTourData : DefaultJsonResponse? = null
        set(value) {
            field = value
            appTourData = value?.asServerControlledTour()
        }
    private val mapper : ObjectMapper = Utils.sharedMapper
    /**
     * Goes through the setter, so the typed tour is cleared too.
     */
    fun clearData() {
        rawAppTourData = null
    }

    fun getTourData(): AppTourData? = appTourData

    /**
     * A null map becomes JSON null, which reads back as null and clears the cache. If Jackson
     * throws, the exception escapes and the cache is left unchanged.
     */
    fun updateRawAppTourData(data: HashMap<String, Any>?) {
        // Round-trip through JSON to convert the raw map into a typed response
        rawAppTourData = mapper.readValue(mapper.writeValueAsString(data), DefaultJsonResponse::class.java)
    }
}
