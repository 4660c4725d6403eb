/*
 * Maps a payment-method key or an icon URL to a display name or a bundled drawable, so an
 * expense's peer-to-peer payment can be labelled and shown with an icon without fetching it.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense

object PaymentServiceConfiguration {

    private val p2pServiceNames = mapOf(
            "paypal" to "PayPal",
            "paytm" to "Paytm",
            "venmo" to "Venmo",
            "cash_app" to "Cash App",
            "payment_demo" to "Payment Demo",
            "zenrilor_p2p" to "Zenrilor Pay"
    )

    private val p2pIconUrls = mapOf(
            "https://assets.zenrilor.com/images/api/payment_icon/button/paypal.png" to R.drawable.ic_paypal_icon,
            "https://assets.zenrilor.com/images/api/payment_icon/button/paytm.png" to R.drawable.ic_paytm_icon,
            "https://assets.zenrilor.com/images/api/payment_icon/button/venmo.png" to R.drawable.ic_venmo_icon,
            "https://assets.zenrilor.com/images/api/payment_icon/button/cash_app.png" to R.drawable.ic_cash_app_icon
    )

    /**
     * Returns an empty string, not null, when the expense is not a P2P payment or has no method; a
     * method key missing from the name map is returned as it stands.
     */
    fun getP2PServiceName(expense: Expense): String? =
            if (expense.isP2PPayment && expense.transactionMethod != null) p2pServiceNames[expense.transactionMethod] ?: expense.transactionMethod else ""

    /**
     * Exact string match, so any URL not listed here, even one differing only in case, yields
     * null.
     */
    fun getPaymentOptionOfflineIcon(url: String): Int? = p2pIconUrls[url]

    /**
     * Never yields null despite the nullable type: "cash_app" gives "Cash App", while an unmapped
     * key "x" gives "x".
     */
    fun getP2PServiceName(serviceKey: String): String? = p2pServiceNames.getOrElse(serviceKey) { serviceKey }
}
