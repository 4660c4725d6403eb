/*
 * Reads a funding-source option JSON object field by field into a FundingSourceOption. The base
 * class obtains the target through createObject and passes each field name to
 * deserializeAndSetProperty, which returns true when it consumed the value and false for any other
 * name. Strings go through parseString and booleans through _parseBoolean. funding_source is read
 * as a FundingSource through the parser, and the alert and transfer_button objects are read as
 * generic maps and picked apart.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.p2p.data.ZenrilorPayFundsFlowDisabledAlert
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

import java.io.IOException

class PrePaymentFundingSourceDeserializer :
    BaseJsonDeserializer<FundingSourceOption>(FundingSourceOption::class.java) {
    override fun createObject(): FundingSourceOption = FundingSourceOption()

    @Throws(IOException::class)
    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        fundingSourceOption: FundingSourceOption,
        fieldName: String?,
    ): Boolean {
        // Each branch consumes the current value token, so a branch that reads nothing would leave
        // the parser out of step.
        when (fieldName) {
            "transfer_cost" ->
                fundingSourceOption.transferCost = parseString(jp)

            "transfer_time" ->
                fundingSourceOption.transferTime = parseString(jp)

            "funding_source" ->
                fundingSourceOption.fundingSource =
                    jp?.readValueAs<FundingSource?>(FundingSource::class.java)

            "enabled" ->
                fundingSourceOption.enabled =
                    _parseBoolean(
                        jp,
                        ctx,
                        Boolean::class.javaPrimitiveType,
                    )

            "alert" -> {
                // Reads the whole nested object as a map. A JSON null gives a null map.
                val alertFieldsMap =
                    jp?.readValueAs<HashMap<String?, Any?>?>(
                        object : TypeReference<HashMap<String?, Any?>?>() {},
                    )
                // A null or empty alert object leaves fundingSourceOption.alert unchanged.
                if (alertFieldsMap != null && !alertFieldsMap.isEmpty()) {
                    // Each text falls back to "" when its key is missing or its value is not a
                    // string. For example, {"title":"Hi","body":5} gives title "Hi", body "" and
                    // confirmation text "".
                    val title =
                        if (alertFieldsMap["title"] is String) {
                            (alertFieldsMap["title"] as String?)!!
                        } else {
                            ""
                        }
                    val body =
                        if (alertFieldsMap["body"] is String) {
                            (alertFieldsMap["body"] as String?)!!
                        } else {
                            ""
                        }
                    val confirmationText =
                        if (alertFieldsMap["confirmation_text"] is String) {
                            (alertFieldsMap["confirmation_text"] as String?)!!
                        } else {
                            ""
                        }
                    // Built whenever the map has any key, even if none of the three texts is
                    // present.
                    val fundsFlowAlert =
                        ZenrilorPayFundsFlowDisabledAlert(
                            title,
                            body,
                            confirmationText,
                        )
                    fundingSourceOption.alert = fundsFlowAlert
                }
            }

            "disclosure" ->
                fundingSourceOption.disclosure = parseString(jp)

            "transfer_button" -> {
                // Read the same way as alert; only its title is used.
                val transferButtonMap =
                    jp?.readValueAs<HashMap<String?, Any?>?>(
                        object : TypeReference<HashMap<String?, Any?>?>() {},
                    )
                if (transferButtonMap != null && !transferButtonMap.isEmpty()) {
                    // A missing or non-string title becomes null and still overwrites
                    // transferButtonTitle. Only a null or empty object leaves it unchanged.
                    val transferButtonTitle =
                        transferButtonMap["title"] as? String
                    fundingSourceOption.transferButtonTitle = transferButtonTitle
                }
            }

            "needs_action" ->
                fundingSourceOption.needsAction =
                    _parseBoolean(
                        jp,
                        ctx,
                        Boolean::class.javaPrimitiveType,
                    )

            "default" ->
                fundingSourceOption.default =
                    _parseBoolean(
                        jp,
                        ctx,
                        Boolean::class.javaPrimitiveType,
                    )

            else -> return false
        }
        // Reached for every recognized name, telling the base class the value was consumed.
        return true
    }
}
