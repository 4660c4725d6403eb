/*
 * Builds a WalletCardAccountRelationshipData from JSON, reading "type" as text and "id" as a long.
 * Names not handled return false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class WalletCardAccountRelationshipDataDeserializer :
    BaseJsonDeserializer<WalletCardAccountRelationshipData>(
        WalletCardAccountRelationshipData::class.java
    ) {

    override fun createObject(): WalletCardAccountRelationshipData {
        return WalletCardAccountRelationshipData()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        walletCardRelationshipData: WalletCardAccountRelationshipData?,
        fieldName: String?
    ): Boolean {
        // Writes go through a safe call because the target is nullable. The id is read with
        // _parseLong as a primitive long, so a JSON 7 becomes 7L.
        when (fieldName) {
            "type" -> walletCardRelationshipData?.expenseRelationshipType = (parseString(jp))
            "id" -> walletCardRelationshipData?.expenseRelationshipId = (_parseLong(
                jp,
                ctx,
                Long::class.javaPrimitiveType
            ))

            else -> return false
        }
        return true
    }
}
