/*
 * Builds a WalletCardAccount from JSON. Ids are read as text, timestamps through _parseDate and
 * the active flag as a primitive boolean. The nested expense_relationship object is parsed by a
 * WalletCardAccountRelationshipDataDeserializer and then kept twice on the account, as the object
 * and as its JSON text. Names not handled return false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class WalletCardAccountDeserializer :
    BaseJsonDeserializer<WalletCardAccount>(WalletCardAccount::class.java) {

    /**
     * Held once and reused for each expense_relationship this deserializer meets.
     */
    private val expenseRelationshipDataDeserializer: WalletCardAccountRelationshipDataDeserializer =
        WalletCardAccountRelationshipDataDeserializer()

    override fun createObject(): WalletCardAccount {
        return WalletCardAccount()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser,
        ctx: DeserializationContext,
        walletCardAccount: WalletCardAccount,
        fieldName: String?
    ): Boolean {
        when (fieldName) {
            "id" -> walletCardAccount.walletCardAccountId = parseString(jp)
            "top_up_funding_source_id" -> walletCardAccount.topUpFundingSourceId = parseString(jp)
            "pin_set_at" -> walletCardAccount.pinSetAt = _parseDate(jp, ctx)
            "active" -> walletCardAccount.active =
                _parseBoolean(
                    jp,
                    ctx,
                    Boolean::class.javaPrimitiveType
                )

            "primary_physical_wallet_card_id" -> walletCardAccount.primaryPhysicalWalletCardId =
                parseString(jp)

            "primary_virtual_wallet_card_id" -> walletCardAccount.primaryVirtualWalletCardId =
                parseString(jp)

            "user_paused_at" -> walletCardAccount.userPausedAt = _parseDate(jp, ctx)
            "created_at" -> walletCardAccount.createdAt = _parseDate(jp, ctx)
            "updated_at" -> walletCardAccount.updatedAt = _parseDate(jp, ctx)
            "expense_relationship" -> {
                // The nested object is parsed first, and that same result is then serialized with
                // Utils.sharedMapper and also stored as the object. This keeps the JSON text and
                // the object built from the same parsed value.
                val expenseRelationshipData: WalletCardAccountRelationshipData? =
                    expenseRelationshipDataDeserializer.deserialize(jp, ctx)
                walletCardAccount.expenseRelationshipData =
                    Utils.sharedMapper.writeValueAsString(expenseRelationshipData)
                walletCardAccount.relationshipData = expenseRelationshipData
            }

            else -> return false
        }
        return true
    }
}
