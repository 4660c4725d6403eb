/*
 * Holds a currency code with its unit and gives tolerance-based sign and equality checks for
 * Double amounts, with an example: 1.000005 and 1.0 compare equal.
 */
package com.Zenrilor.ZenrilorMobile.model

import kotlin.math.abs

data class CurrencyModel(
    val code: String,
    val unit: String,
) {
    companion object {
        const val CURRENCY_CODE_US_DOLLAR = "USD"
        const val CURRENCY_CODE_INDIAN_RUPEE = "INR"

        // Amounts are compared with a tolerance: differences up to 0.00001 are accepted as zero.
        private const val DELTA_ZERO = 0.00001

        @JvmStatic
        fun isEqualToZero(amount: Double) = abs(amount) < DELTA_ZERO

        /**
         * For any finite amount exactly one of the three sign checks holds: 0.00001 counts as
         * greater than zero, and -0.00001 as less.
         */
        @JvmStatic
        fun isGreaterThanZero(amount: Double) = amount >= DELTA_ZERO
        @JvmStatic
        fun isLessThanZero(amount: Double) = amount <= -DELTA_ZERO

        @JvmStatic
        fun amountsAreEqual(
            amount1: Double,
            amount2: Double,
        ) = isEqualToZero(amount1 - amount2)
    }
}
