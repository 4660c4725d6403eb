/*
 * Carries the body, button text and raw action and style strings of one wallet module, and turns
 * those strings into enums that callers switch on. Null, blank or unknown strings fall back to a
 * default instead of failing.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule

class ThirdPartyTransactionImportCtaModule(
    val position: Int,
    val body: String,
    val buttonText: String,
    val buttonAction: String?,
    val buttonStyle: String?,
) : BaseWalletModule("third_party_transaction_import_cta", position) {

    enum class ActionType(val action: String) {
        NOT_SUPPORTED("not_supported"), SUBSCRIBE_TO_PRO("pro_sub"), ADD_ITS(
            "add_plaid_its"
        );

        companion object {
            /**
             * Matching is exact and case-sensitive, so "PRO_SUB" yields NOT_SUPPORTED.
             */
            fun from(action: String?): ActionType {
                return if (action.isNullOrBlank()) NOT_SUPPORTED
                else entries.find { it.action == action } ?: NOT_SUPPORTED
            }
        }
    }

    enum class ButtonStyleTheme(val style: String) {
        PLAIN("plain"),
        PRO("pro");

        companion object {
            /**
             * A missing or unknown style gives PRO, not PLAIN, so the pro button is the one shown
             * by default.
             */
            fun from(style: String?): ButtonStyleTheme {
                return if (style.isNullOrBlank()) PRO
                else entries.find { it.style == style } ?: PRO
            }
        }
    }
}
