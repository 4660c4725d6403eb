package com.Zenrilor.ZenrilorMobile.features.shared.navigation

/**
 * What a wallet card link asks for; value is its "action" query parameter.
 */
enum class WalletCardAction(val value: String) {
    ONBOARD("onboard"),
    TOP_UP("top_up"),
    ACTIVATE("activate"),
    SET_PIN("set_pin"),
    AUTO_SPLIT("auto_split"),
    DETAILS("details");

    companion object {
        fun fromValue(value: String?): WalletCardAction? = entries.firstOrNull { it.value == value }
    }
}
