/*
 * One item of pay-by-bank screen content, pairing an asset with its title, parcelable so it can
 * travel in bundles.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayByBankScreenBody(
    val asset: Asset,
    val title: String
) : Parcelable
