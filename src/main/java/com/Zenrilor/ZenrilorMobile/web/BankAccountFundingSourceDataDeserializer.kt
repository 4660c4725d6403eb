/*
 * Fills a BankAccountFundingSourceData one JSON field at a time. createObject supplies the empty
 * instance, and deserializeAndSetProperty copies name, status and last_four onto it, returning
 * true for those three fields.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class BankAccountFundingSourceDataDeserializer : BaseJsonDeserializer<BankAccountFundingSourceData>(BankAccountFundingSourceData::class.java) {
    override fun createObject() = BankAccountFundingSourceData()

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        bankAccountFundingSourceData: BankAccountFundingSourceData,
        fieldName: String?,
    ): Boolean {
        // Any other field name, null included, goes to the else branch and returns false without
        // reading the value.
        when (fieldName) {
            "name" -> {
                bankAccountFundingSourceData.name = parseString(jp)
            }
            "status" -> {
                // status is read as an integer through the context and unboxed to a Kotlin Int.
                bankAccountFundingSourceData.status = _parseInteger(jp, ctx, Int::class.java).toInt()
            }
            "last_four" -> {
                bankAccountFundingSourceData.lastFour = parseString(jp)
            }
            else -> return false
        }

        return true
    }
}
