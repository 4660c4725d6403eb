/*
 * Fills a FundingSourceConnectionOption from JSON. createObject gives the empty object, and
 * deserializeAndSetProperty copies the string fields title, type, subtitle and provider onto it,
 * one per call.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class FundingSourceConnectionOptionDeserializer : BaseJsonDeserializer<FundingSourceConnectionOption>(FundingSourceConnectionOption::class.java) {
    override fun createObject() = FundingSourceConnectionOption()

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        fundingSourceConnectionOption: FundingSourceConnectionOption,
        fieldName: String?,
    ): Boolean {
        // Each matched name is read as a string and returns true. Any other name returns false and
        // leaves its value unread.
        when (fieldName) {
            "title" -> {
                fundingSourceConnectionOption.title = parseString(jp)
            }
            "type" -> {
                fundingSourceConnectionOption.type = parseString(jp)
            }
            "subtitle" -> {
                fundingSourceConnectionOption.subtitle = parseString(jp)
            }
            "provider" -> {
                fundingSourceConnectionOption.provider = parseString(jp)
            }
            else -> return false
        }

        return true
    }
}
