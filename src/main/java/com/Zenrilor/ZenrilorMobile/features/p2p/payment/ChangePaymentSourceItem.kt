/*
 * Defines the row kinds of a payment-source chooser list as a sealed Parcelable hierarchy, so a
 * when over ChangePaymentSourceItem must cover every variant, and @Parcelize generates the code
 * that lets rows be saved in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

sealed class ChangePaymentSourceItem : Parcelable {
    @Parcelize
    data class CashPaymentSourceItem(val data: PaymentSourceData) : ChangePaymentSourceItem()

    @Parcelize
    data class Header(val title: TextModel, val showRequestedLabel: Boolean = false) : ChangePaymentSourceItem()

    @Parcelize
    data class PBBPaymentSourceItem(val data: List<PaymentSourceData>, val showRequestedLabel: Boolean = false) :
        ChangePaymentSourceItem()

    /**
     * Both flags default to false, so callers pass only the ones they turn on.
     */
    @Parcelize
    data class SWPPaymentSourceItem(
        val data: List<PaymentSourceData>,
        val showAddButton: Boolean = false,
        val needsSpotlight: Boolean = false,
    ) :
        ChangePaymentSourceItem()

    @Parcelize
    data class ThirdPartyButton(val options: List<PaymentSourceData>) : ChangePaymentSourceItem()
}
