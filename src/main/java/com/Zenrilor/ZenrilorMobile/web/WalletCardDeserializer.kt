/*
 * Builds a WalletCard from JSON by mapping each snake_case key onto its field. Ids, last four,
 * status and card type are read as text, and the four timestamps through _parseDate. Names not
 * handled return false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext

@StabilityInferred(parameters = 0)
class WalletCardDeserializer : BaseJsonDeserializer<WalletCard>(WalletCard::class.java) {
    override fun createObject(): WalletCard {
        return WalletCard()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        walletCard: WalletCard,
        fieldName: String?
    ): Boolean {
        // Each recognised key reads exactly one value from the parser. Returning false lets the
        // caller deal with any key not listed.
        when (fieldName) {
            "id" -> walletCard.walletCardId = parseString(jp)
            "wallet_card_account_id" -> walletCard.walletCardAccountId = parseString(jp)
            "activated_at" -> walletCard.activatedAt = _parseDate(jp, ctx)
            "closed_at" -> walletCard.closedAt = _parseDate(jp, ctx)
            "last_four" -> walletCard.lastFour = parseString(jp)
            "status" -> walletCard.status = parseString(jp)
            "card_type" -> walletCard.cardType = parseString(jp)
            "user_paused_at" -> walletCard.userPausedAt = _parseDate(jp, ctx)
            "created_at" -> walletCard.createdAt = _parseDate(jp, ctx)
            "updated_at" -> walletCard.updatedAt = _parseDate(jp, ctx)
            else -> return false
        }
        return true
    }
}
