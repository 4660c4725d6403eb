@file:JvmName("ValueConversionsKt")

package com.Zenrilor.ZenrilorMobile.features.shared.math

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @return we take a simple double value and convert it to a BigDecimal. We trim the length of the decimal to
 * two places, since we are converting from a double, in as safe a manner as we can.
 */
fun Double.toCurrencyBigDecimal(): BigDecimal {
    // BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 rounds to 2.68.
    return BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP)
}
