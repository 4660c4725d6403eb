/*
 * Sealed parcelable payloads for funding-source settings, carrying either an id to validate or an
 * optional provider to add.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class FundingSourceSettingsData: Parcelable {

    @Parcelize
    data class ValidateFundingSourceData(
        val fundingSourceId: String
    )  : FundingSourceSettingsData()

    @Parcelize
    data class AddNewFundingSourceData(
        val provider: String?
    ) : FundingSourceSettingsData()
}
