/*
 * Builds a DataCollectionResult from JSON. createObject supplies an empty result, and
 * deserializeAndSetProperty then fills it one field at a time by name. The screens array is first
 * read with the shared mapper as a list of generic maps, and each map is then turned into a
 * Screen.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.web.BaseJsonDeserializer
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import java.io.IOException

class DataCollectionResultDeserializer :
    BaseJsonDeserializer<DataCollectionResult>(DataCollectionResult::class.java) {
    @Throws(IOException::class)
    private fun parseScreens(jp: JsonParser?): List<Screen> {
        // Reads the whole current array value at once, with each element becoming a string-keyed
        // map.
        val rawScreens: List<HashMap<String, Any>> = Utils.sharedMapper.readValue(
            jp, object : TypeReference<List<HashMap<String, Any>>>() {})

        val screens = ArrayList<Screen>()

        // Entries that cannot be turned into a screen are skipped
        for (map in rawScreens) {
            val screen: Screen? = Screen.getScreenFromMapData(map)

            if (screen != null) {
                screens.add(screen)
            }
        }

        return screens
    }

    override fun createObject(): DataCollectionResult {
        return DataCollectionResult()
    }

    @Throws(IOException::class)
    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        dataCollectionResult: DataCollectionResult?,
        fieldName: String?
    ): Boolean {
        // Only status and screens are set, and they return true. Any other field name returns
        // false and leaves the result unchanged.
        when (fieldName) {
            "status" -> dataCollectionResult?.status = parseString(jp)
            "screens" -> dataCollectionResult?.screens = parseScreens(jp)
            else -> return false
        }

        return true
    }
}
