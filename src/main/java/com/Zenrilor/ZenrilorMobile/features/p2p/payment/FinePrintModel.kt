/*
 * Parcelable sealed variants selecting fine print for third-party only, SWP with third party, or
 * SWP only; SWP variants may carry incentive terms.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FinePrintModel : Parcelable {
    @Parcelize
    object ThirdPartyOnly : FinePrintModel()

    @Parcelize
    data class SwpWithThirdParty(val incentiveTerms: String? = null) : FinePrintModel()

    @Parcelize
    data class SwpOnly(val incentiveTerms: String? = null) : FinePrintModel()
}
