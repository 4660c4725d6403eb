/*
 * Open base for wallet modules, each carrying a type string and an integer order; both properties
 * are open, so subclasses can override them.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

open class BaseWalletModule(open val type: String, open val order: Int) {
    /**
     * Fixed type keys for wallet modules; as const vals they can be used in when branches and
     * annotations.
     */
    companion object {
        const val MODULE_TYPE_WALLET_BALANCE = "wallet_balance"
        const val MODULE_TYPE_FEATURE_STATUS = "feature_status"
        const val MODULE_TYPE_INVITES = "invites"
        const val MODULE_TYPE_WALLET_CARD_CTA = "wallet_card_cta"
        const val MODULE_TYPE_TRANSACTION_HISTORY = "transaction_history"
        const val MODULE_TYPE_P2P_PRE_ONBOARDING_BALANCE = "pre_onboarding_p2p_balance"
        const val MODULE_TYPE_IMPORTED_TRANSACTIONS_SOURCE_STATUS = "imported_transactions_source_status"
        const val MODULE_TYPE_GENERIC_CTA = "generic_cta"
        const val MODULE_TYPE_CARDS = "wallet_card_account"
        const val MODULE_TYPE_P2P_INTRO = "zenrilor_pay_intro"
    }
}
