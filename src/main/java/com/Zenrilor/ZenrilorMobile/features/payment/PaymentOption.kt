/*
 * Describes one payment choice in the option list: its type, order value, enabled state, optional
 * subtitle and alert info, plus a display opacity derived from the enabled state.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import java.util.Objects

@StabilityInferred(parameters = 0)
class PaymentOption(
    val paymentType: String,
    val order: Int,
    val isEnabled: Boolean,
    val subtitle: TextModel? = null,
    val alertDialogInfo: AlertDialogInfo? = null
) {
    /**
     * Disabled options are drawn at 40% opacity and enabled ones fully opaque; the value is fixed
     * at construction.
     */
    val paymentButtonOpacity: Float = if (isEnabled) 1.0f else 0.4f

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The exact class check means an instance of a subclass never equals a PaymentOption.
        if (other == null || other.javaClass != PaymentOption::class.java) {
            return false
        }

        val that =
            other as PaymentOption
        // Equality covers only order, enabled state and type, so options that differ just in
        // subtitle or alertDialogInfo compare equal; hashCode hashes the same three fields to stay
        // consistent with it.
        return order == that.order
                && (isEnabled == that.isEnabled)
                && (paymentType == that.paymentType)
    }

    override fun hashCode(): Int {
        return Objects.hash(paymentType, order, isEnabled)
    }
}
