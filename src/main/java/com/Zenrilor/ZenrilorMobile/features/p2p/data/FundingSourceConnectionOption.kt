/*
 * A parcelable funding-source connection option whose type string is mapped to a connection kind,
 * which picks its icon, while the provider name builds a tap tracking label.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.Zenrilor.ZenrilorMobile.R

import kotlinx.parcelize.Parcelize

@Parcelize
class FundingSourceConnectionOption(
    var provider: String = "",
    var type: String = "",
    var title: String = "",
    var subtitle: String? = null
) : Parcelable {

    /**
     * Recomputed from the current type on every access, so it follows later changes to the mutable
     * type field.
     */
    private val connectionType: ConnectionType
        get() = ConnectionType.getConnectionTypeFromType(type)

    enum class ConnectionType (val type: String) {
        ASTRA("external_debit_card"),
        PLAID("external_bank_account"),
        UNKNOWN("unknown");

        companion object {
            fun getConnectionTypeFromType(type: String): ConnectionType {
                // Any type string matching no entry yields UNKNOWN, so getImageRes returns null
                // for it.
                return values().firstOrNull { it.type == type } ?: UNKNOWN
            }
        }
    }

    @DrawableRes
    fun getImageRes(): Int? {
        return when (connectionType) {
            ConnectionType.ASTRA -> R.drawable.ic_debit_card_icon
            ConnectionType.PLAID -> R.drawable.ic_bank_grey
            else -> null
        }
    }

    fun getTrackingText(): String {
        val lowercaseText = provider.lowercase()
        val spaceReplacedText = lowercaseText.replace(' ', '_')
        // For example, provider "My Bank" becomes "Funding sources: add_my_bank_option_tapped".
        return "Funding sources: add_${spaceReplacedText}_option_tapped"
    }
}
