/*
 * Maps payment service keys to display names, and known icon URLs to bundled drawables. The
 * TextModel overloads turn a key into text, using string resources for two keys and the name table
 * for the rest. The deprecated overloads return plain strings. Unknown keys fall back to the key
 * itself.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.utils

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

object PaymentServiceConfiguration {
    private val p2pServiceNames = mapOf(
        "paypal" to "PayPal",
        "paytm" to "Paytm",
        "venmo" to "Venmo",
        "cash_app" to "Cash App",
        "payment_demo" to "Payment Demo",
        "zenrilor_p2p" to "Zenrilor Pay",
        "tink" to "Pay by Bank",
        "pay_by_bank" to "Pay by Bank"
    )

    private val p2pIconUrls = mapOf(
        "https://assets.zenrilor.com/images/api/payment_icon/button/paypal.png" to R.drawable.ic_paypal_icon,
        "https://assets.zenrilor.com/images/api/payment_icon/button/paytm.png" to R.drawable.ic_paytm_icon,
        "https://assets.zenrilor.com/images/api/payment_icon/button/venmo.png" to R.drawable.ic_venmo_icon,
        "https://assets.zenrilor.com/images/api/payment_icon/button/cash_app.png" to R.drawable.ic_cash_app_icon
    )

    fun getP2PServiceName(expense: Expense): TextModel? {
        // Only P2P expenses that have a method are looked up by key. Other expenses show the raw
        // method, or null when there is none.
        return if (expense.isP2PPayment && expense.transactionMethod != null) {
            getP2PServiceName(expense.transactionMethod!!)
        } else {
            expense.transactionMethod?.let { TextModel.Text(it) }
        }
    }

    fun getDeprecatedP2PServiceName(expense: Expense): String? {
        // Unlike the TextModel version, a non-P2P expense or one without a method returns an empty
        // string instead of null.
        return if (expense.isP2PPayment && expense.transactionMethod != null) {
            p2pServiceNames[expense.transactionMethod] ?: expense.transactionMethod
        } else {
            ""
        }
    }

    fun getP2PServiceName(serviceKey: String): TextModel {
        // Only these two keys use localized resources. "tink" goes through the table and gets its
        // fixed text.
        return when (serviceKey) {
            "zenrilor_p2p" -> TextModel.LocalResource(R.string.zenrilor_pay)
            "pay_by_bank" -> TextModel.LocalResource(R.string.pay_by_bank)
            else -> TextModel.Text(p2pServiceNames.getOrDefault(serviceKey, serviceKey))
        }
    }

    @Deprecated("Use version that returns a TextModel instance")
    fun getDeprecatedP2PServiceName(serviceKey: String): String {
        return p2pServiceNames[serviceKey] ?: serviceKey
    }

    /**
     * Returns null for any URL not in the table, for example one with a different host or file
     * name.
     */
    fun getPaymentOptionOfflineIcon(url: String): Int? {
        return p2pIconUrls[url]
    }
}
