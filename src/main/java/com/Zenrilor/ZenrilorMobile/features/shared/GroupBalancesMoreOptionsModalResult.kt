/*
 * Sealed Parcelable result with exactly two cases, so an exhaustive when covers every outcome.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GroupBalancesMoreOptionsModalResult : Parcelable {
    @Parcelize
    data class Remind(
        val repaymentId: Long,
        val userId: Long
    ) : GroupBalancesMoreOptionsModalResult()

    /**
     * Carries only the repayment id, unlike Remind, which also carries a user id.
     */
    @Parcelize
    data class Settle(
        val repaymentId: Long
    ) : GroupBalancesMoreOptionsModalResult()
}
