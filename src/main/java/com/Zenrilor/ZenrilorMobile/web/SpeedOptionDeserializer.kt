/*
 * Builds a SpeedOption from JSON. Plain text fields and the enabled flag are read directly, the
 * nested funding source array is delegated to a reused PrePaymentFundingSourceDeserializer, and
 * the alert object is turned into a ZenrilorPayFundsFlowDisabledAlert. Names not handled return
 * false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.p2p.data.ZenrilorPayFundsFlowDisabledAlert
import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.SpeedOption
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class SpeedOptionDeserializer :
    BaseJsonDeserializer<SpeedOption>(SpeedOption::class.java) {

    /**
     * A single instance is held and reused for every funding_source_options array this
     * deserializer reads.
     */
    private val prePaymentFundingSourceDeserializer =
        PrePaymentFundingSourceDeserializer()

    override fun createObject(): SpeedOption {
        return SpeedOption()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        speedOption: SpeedOption,
        fieldName: String?
    ): Boolean {
        when (fieldName) {
            "funding_source_options" -> speedOption.fundingSourceOptions =
                prePaymentFundingSourceDeserializer.deserializeArray(jp, ctx)!!

            "option" -> speedOption.option = parseString(jp)
            "title" -> speedOption.title = parseString(jp)
            "subtitle" -> speedOption.subtitle = parseString(jp)
            "enabled" -> speedOption.enabled = _parseBoolean(jp, ctx, Boolean::class.javaPrimitiveType)
            "alert" -> {
                // The alert is read as a loose map. A null or empty object leaves
                // speedOption.alert untouched, and any missing or non-string title, body or
                // confirmation_text becomes an empty string.
                val alertData =
                    jp?.readValueAs<HashMap<String, Any?>?>(object : TypeReference<HashMap<String, Any?>?>() {})
                if (alertData != null && alertData.isNotEmpty()) {
                    speedOption.alert =
                        ZenrilorPayFundsFlowDisabledAlert(
                            alertData["title"] as? String ?: "",
                            alertData["body"] as? String ?: "",
                            alertData["confirmation_text"] as? String ?: ""
                        )
                }
            }
            else -> return false
        }

        return true
    }
}
