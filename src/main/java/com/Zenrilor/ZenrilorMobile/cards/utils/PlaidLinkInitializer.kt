package com.Zenrilor.ZenrilorMobile.cards.utils

import android.content.Context
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidUtils
import com.Zenrilor.ZenrilorMobile.features.plaid.PlaidWebViewClient
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct

/**
 * Sets up Plaid Link for a banking product: the web view client that turns Link's plaidlink://
 * callbacks into [PlaidLinkCallback] calls, and the Link URL to load. A given URL (updating an
 * existing link) is used as is; otherwise the URL is built from the product's plaid_link data.
 */
class PlaidLinkInitializer(
    context: Context,
    callback: PlaidLinkCallback,
    plaidLinkUrl: String?,
    product: BankingProduct
) {
    interface PlaidLinkCallback : com.Zenrilor.ZenrilorMobile.features.plaid.PlaidLinkCallback

    val plaidLinkWebViewClient = PlaidWebViewClient(callback)

    val plaidLinkUrl: String = if (!plaidLinkUrl.isNullOrBlank()) {
        plaidLinkUrl
    } else {
        PlaidUtils.buildPlaidUri(
            HashMap(Injector.get().featureAvailability().getBankingFeature(product).plaidLinkData ?: emptyMap())
        )
    }
}
