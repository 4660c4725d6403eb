package com.Zenrilor.ZenrilorMobile.utils

/**
 * Exact string values; zenrilorDemo uses a hyphen where the others use underscores, and swp's
 * value differs from its name.
 */
class ExpensePaymentConstants {

    companion object {
        const val request = "request"
        const val offline = "offline"
        const val payment = "payment"
        const val paymentDemo = "payment_demo"
        const val deserve = "deserve"
        const val tink = "tink"
        const val zenrilorCard = "zenrilor_card"
        const val payByBank = "pay_by_bank"
        const val online = "online"
        const val swp = "zenrilor_p2p"

        const val cash = "cash"
        const val paypal = "paypal"
        const val venmo = "venmo"
        const val paytm = "paytm"
        const val zenrilorDemo ="zenrilor-demo"
        const val cashApp = "cash_app"
        const val googleWallet = "google_wallet"
    }

}
