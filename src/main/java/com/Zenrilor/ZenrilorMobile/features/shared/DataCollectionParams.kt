/*
 * Declares a closed set of Parcelable parameter bundles, one per data-collection flow, so one
 * value can travel between Android components and the receiver can branch exhaustively on its
 * concrete type.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import kotlinx.parcelize.Parcelize

sealed class DataCollectionParams : Parcelable {

    // Params specific for DC
    @Parcelize
    data class P2PDataCollectionParams(
        val paymentValue: PaymentValue? = null,
        val paymentId: Long? = null,
        val incentiveOffered: Boolean = false,
        val confirmationCode: String? = null,
        val entryPoint: String? = null,
        val paymentRequestId: String? = null
    ) : DataCollectionParams()

    /**
     * Both fields default to null, so an argument-free instance is valid.
     */
    @Parcelize
    data class CardsDataCollectionParams(
        val confirmationCode: String? = null,
        val entryPoint: String? = null
    ) : DataCollectionParams()

    /**
     * fundingSourceId and screens have no defaults and must always be supplied.
     */
    @Parcelize
    data class FSValidationDataCollectionParams(
        val fundingSourceId: String,
        val confirmationCode: String? = null,
        val screens: ArrayList<Screen>
    ) : DataCollectionParams()

    /**
     * Only walletCardAccountId is required.
     */
    @Parcelize
    data class PhysicalCardsDataCollectionParams(
        val walletCardAccountId: String,
        val confirmationCode: String? = null,
    ) : DataCollectionParams()

}
