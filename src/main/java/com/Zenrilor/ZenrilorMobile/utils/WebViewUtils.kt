/*
 * Holds shared web view constants: an action name for requesting feature access and fixed page
 * urls for help and terms pages.
 */
package com.Zenrilor.ZenrilorMobile.utils

object WebViewUtils {
    const val ACTION_GRANT_FEATURE_ACCESS = "grantFeatureAccessActionRequested"

    const val URL_PRO_BENEFITS = "https://www.sharedbills.example/pro"
    const val URL_SW_CARD_FAQS = "https://www.sharedbills.example/card"
    const val URL_TOP_UP_FAQS = "https://www.sharedbills.example/cards/top-up-faq"
    const val URL_PAYMENT_OPTIONS_TERMS = "https://www.sharedbills.example/terms/p2p"

}
