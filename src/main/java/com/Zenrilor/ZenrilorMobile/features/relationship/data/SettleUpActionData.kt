/*
 * Describes what a settle-up action carries, as a parcelable sealed type: either a plain settle-up
 * with no data, or a settle-up for a given PaymentValue.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 1)
@Parcelize
sealed class SettleUpActionData : Parcelable {
    @StabilityInferred(parameters = 0)
    @Parcelize
    object SettleUp : SettleUpActionData()

    @StabilityInferred(parameters = 1)
    @Parcelize
    data class SettleUpForValue(val value: PaymentValue) : SettleUpActionData()
}
