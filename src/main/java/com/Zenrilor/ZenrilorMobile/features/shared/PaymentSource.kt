/*
 * Parcelable sealed set of the origins a payment can start from, each case carrying the identifier
 * or data it needs.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PaymentSource : Parcelable {

    @Parcelize
    data class FromExpense(val expenseId: Long) : PaymentSource()

    @Parcelize
    data class FromGroup(val groupId: Long) : PaymentSource()

    @Parcelize
    data class FromFriend(val localFriendId: Long) : PaymentSource()

    @Parcelize
    data class FromCurrentValue(val value: PaymentValue) : PaymentSource()


    @Parcelize
    data class FromDefaultFlow(val data: DefaultFlowData) : PaymentSource()

    /**
     * None carries no data and is a single shared instance.
     */
    @Parcelize
    data object None : PaymentSource()
}
