/*
 * Holds one withdrawal speed choice as a Parcelable, so it can be passed between Android
 * components. Its option string determines both its Type and its icon. Type and imageRes are
 * recomputed on every read, so changing option changes both. Equality and hashing cover the
 * displayed fields and the alert only.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.os.Parcel
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.p2p.data.ZenrilorPayFundsFlowDisabledAlert
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import kotlinx.parcelize.Parcelize

@Parcelize
class SpeedOption(
        var option: String = "",
        var enabled: Boolean = false,
        var title: String = "",
        var subtitle: String? = null,
        var alert: ZenrilorPayFundsFlowDisabledAlert? = null,
        var fundingSourceOptions: ArrayList<FundingSourceOption> = arrayListOf(),
) : Parcelable {
    /**
     * Never null, because any option that matches no entry falls back to LEGACY.
     */
    val type: Type
        get() = Type.getTypeFromOption(option)

    val imageRes: Int
        get() {
            return when (type) {
                Type.INSTANT -> R.drawable.hummingbird_icon
                Type.STANDARD, Type.LEGACY -> R.drawable.sloth_icon
            }
        }

    // Funding source options are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SpeedOption
        if (option != other.option) return false
        if (enabled != other.enabled) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (alert != other.alert) return false
        return true
    }

    /**
     * Mixes the same five fields as equals using the usual 31 multiplier, so equal options hash
     * equally; a null subtitle or alert contributes 0.
     */
    override fun hashCode(): Int {
        var result = option.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (alert?.hashCode() ?: 0)
        return result
    }

    enum class Type(val optionName: String) {
        INSTANT("instant_general"),
        STANDARD("standard"),
        LEGACY("unknown");

        companion object {
            fun getTypeFromOption(option: String): Type {
                // Linear search over the three entries: an option such as "express" matches none
                // and yields LEGACY, as does the literal "unknown".
                return values().find { it.optionName == option } ?: LEGACY
            }
        }
    }
}
