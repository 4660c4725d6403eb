/*
 * Fills a DebitCardFundingSourceData field by field. createObject gives the blank instance, and
 * deserializeAndSetProperty sets name, status and last_four, returning true for those three.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class DebitCardFundingSourceDataDeserializer : BaseJsonDeserializer<DebitCardFundingSourceData>(DebitCardFundingSourceData::class.java) {
    override fun createObject() = DebitCardFundingSourceData()

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        debitCardFundingSourceData: DebitCardFundingSourceData,
        fieldName: String?,
    ): Boolean {
        // Unknown or null field names return false, and their value is left unread.
        when (fieldName) {
            "name" -> {
                debitCardFundingSourceData.name = parseString(jp)
            }
            "status" -> {
                // status is parsed as an integer with the context, then unboxed to Int.
                debitCardFundingSourceData.status = _parseInteger(jp, ctx, Int::class.java).toInt()
            }
            "last_four" -> {
                debitCardFundingSourceData.lastFour = parseString(jp)
            }
            else -> return false
        }

        return true
    }
}
