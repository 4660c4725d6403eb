/*
 * Fills a FundsFlow one JSON field at a time. Plain strings, a double amount and two dates are set
 * directly. Two nested objects, image_data and related_resources, are read whole as maps, and only
 * one numeric id is taken from each. Every other key in those maps is dropped. An unknown field
 * name returns false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class FundsFlowDeserializer : BaseJsonDeserializer<FundsFlow>(FundsFlow::class.java) {
    override fun createObject() = FundsFlow()

    /**
     * Reads the entire current JSON object, including any nested values, into an untyped map.
     */
    private fun parseMaps(jp: JsonParser): HashMap<String, Any>? = jp
        .readValueAs(object : TypeReference<HashMap<String, Any>>() {})

    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext,
        fundsFlow: FundsFlow,
        fieldName: String?,
    ): Boolean {
        when (fieldName) {
            "id" -> {
                fundsFlow.fundsFlowId = parseString(jp)
            }
            "type" -> {
                fundsFlow.type = parseString(jp)
            }
            "title" -> {
                fundsFlow.title = parseString(jp)
            }
            "subtitle" -> {
                fundsFlow.subTitle = parseString(jp)
            }
            "status" -> {
                fundsFlow.status = parseString(jp)
            }
            "amount" -> {
                // The amount is read as a primitive double, not as a boxed value.
                fundsFlow.amount = _parseDoublePrimitive(jp, ctx)
            }
            "currency_code" -> {
                fundsFlow.currencyCode = parseString(jp)
            }
            "completed_at" -> {
                // completed_at and created_at are both parsed by the same date routine using the
                // context.
                fundsFlow.completedAt = _parseDate(jp, ctx)
            }
            "created_at" -> {
                fundsFlow.createdAt = _parseDate(jp, ctx)
            }
            "image_data" -> {
                parseMaps(jp)?.let {
                    // The value must be numeric, or the cast throws. Going through Number lets
                    // either an Int-sized or a Long-sized JSON number become a Long. If user_id is
                    // absent, the property is left untouched.
                    it["user_id"]?.let { userId -> fundsFlow.imageDataUserId = (userId as Number).toLong() }
                }
            }
            "related_resources" -> {
                parseMaps(jp)?.let {
                    it["expense_id"]?.let { expenseId -> fundsFlow.expenseId = (expenseId as Number).toLong() }
                }
            }
            "direction" -> {
                fundsFlow.direction = parseString(jp)
            }
            else -> return false
        }

        return true
    }
}
