/*
 * Holds per-flow payment configuration keyed by flow name and answers lookups against it.
 * setRawFlowData turns a loosely typed map into a FlowConfiguration under the given key, and the
 * get…ForFlow methods read single fields back, returning null for unknown flows. Funding source
 * options are kept raw and only turned into typed FundingSourceOption objects when
 * fundingSourceOptions is read, which optionForFundingSourceId depends on.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.web.FundingSourceDeserializer
import com.Zenrilor.ZenrilorMobile.web.PrePaymentFundingSourceDeserializer
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
class PrePayment(
    var prePaymentId: Long?,
    var supportedFlows: List<String>?,
    var flowData: HashMap<String, FlowConfiguration>,

    )  : Parcelable {

    @Parcelize
    class FlowConfiguration(
        var url: String?,
        var userAgentOverride: String? = null,
        var successParams: ArrayList<String>? = null,
        var nextFlowKey: String? = null,
        var fundingSourceOptions: @RawValue ArrayList<Any>? = null
    ) : Parcelable

    @get:Throws(JsonProcessingException::class)
    val fundingSourceOptions: List<FundingSourceOption>
        get() {
            // Only the "native" flow's options are parsed; a missing "native" entry or null
            // options gives an empty list rather than an error.
            val serializedInfo = flowData["native"]?.fundingSourceOptions ?: return emptyList()
            val mapper: ObjectMapper
            val module = SimpleModule()
            module.addDeserializer(FundingSourceOption::class.java, PrePaymentFundingSourceDeserializer())
            module.addDeserializer(FundingSource::class.java, FundingSourceDeserializer())
            mapper = Utils.serverObjectMapper(module)
            val options: MutableList<FundingSourceOption> = ArrayList()
            for (paymentOption in serializedInfo) {
                // Each raw element is written to a JSON string and read back, so the deserializers
                // registered above build the typed option; a malformed element makes the getter
                // throw JsonProcessingException.
                options.add(mapper.readValue(mapper.writeValueAsString(paymentOption), FundingSourceOption::class.java))
            }
            return options
        }

    fun getNextFlowForFlow(flow: String?): String? {
        // The key check makes unknown or null flow names return null; a known flow still returns
        // null when that field was never set.
        return if (flow in flowData) {
            flowData[flow]?.nextFlowKey
        } else null
    }

    fun getSuccessParamsForFlow(flow: String?): List<String>? {
        return if (flow in flowData) {
            flowData[flow]?.successParams
        } else null
    }

    fun getUrlForFlow(flow: String?): String? {
        return if (flow in flowData) {
            flowData[flow]?.url
        } else null
    }

    fun getUserAgentOverrideForFlow(flow: String?): String? {
        return if (flow in flowData) {
            flowData[flow]?.userAgentOverride
        } else null
    }

    @Throws(JsonProcessingException::class)
    fun optionForFundingSourceId(fundingSourceId: String?): FundingSourceOption? {
        // Each access to fundingSourceOptions re-parses the whole list, so every call repeats that
        // work. The first option whose funding source uuid matches wins; no match returns null.
        for (option in fundingSourceOptions) {
            if (option.requireFundingSource.uuid == fundingSourceId) {
                return option
            }
        }
        return null
    }

    fun setRawFlowData(fieldName: String, data: HashMap<String, Any>) {
        // Overwrites any existing entry for fieldName. Values of the wrong type become null
        // through the safe casts, but list element types are not checked at runtime.
        flowData[fieldName] = FlowConfiguration(
            data["url"] as? String,
            data["user_agent"] as? String,
            data["success_parameters"] as? ArrayList<String>,
            data["callback_flow"] as? String,
            data["funding_source_options"] as? ArrayList<Any>
        )
    }
}
