/*
 * Builds an OnboardingResult from JSON. Status is read as a string. Screens is read as a whole
 * array by a separate ObjectMapper into generic maps, and each map is then converted into a
 * Screen. Field names other than these two return false to the base class.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

import com.Zenrilor.ZenrilorMobile.web.BaseJsonDeserializer
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.util.HashMap

internal class OnboardingResultDeserializer @JvmOverloads constructor() :
    BaseJsonDeserializer<OnboardingResult>(OnboardingResult::class.java) {

    private val screensMapper = ObjectMapper()

    @Throws(IOException::class)
    private fun parseScreens(jp: JsonParser?): MutableList<OnboardingResult.Screen> {
        // Reads the entire array at the parser's position into string-keyed maps. Nested JSON
        // objects and arrays arrive as maps and lists.
        val screens = screensMapper.readValue(jp, object : TypeReference<List<HashMap<String, Any>>>() {})
        val screenList = arrayListOf<OnboardingResult.Screen>()
        screens.forEach {
            // This is an unchecked non-null cast, so a screen with a missing or non-string type
            // throws and stops the whole parse.
            val type = it["type"] as String
            @Suppress("UNCHECKED_CAST")
            val data = it["data"] as? MutableMap<String, Any>
            @Suppress("UNCHECKED_CAST")
            val choices = it["choices"] as? MutableList<Map<String, String>>
            screenList.add(OnboardingResult.Screen(type, data, choices))
        }
        return screenList
    }

    override fun createObject(): OnboardingResult = OnboardingResult()

    /**
     * "screens" replaces the list wholesale rather than appending to it.
     */
    override fun deserializeAndSetProperty(jp: JsonParser?, ctx: DeserializationContext?, oResult: OnboardingResult?, fieldName: String?): Boolean =
        when (fieldName) {
            "status" -> { oResult?.status = parseString(jp); true }
            "screens" -> { oResult?.screens = parseScreens(jp); true }
            else -> false
        }
}
