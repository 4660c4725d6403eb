package com.Zenrilor.ZenrilorMobile.features.billing

import java.math.BigDecimal
import java.math.RoundingMode

fun Long.rawAmountMicrosAsString(): String {
    // Scale is always 2, so 4990000 gives "4.99" and 5000000 gives "5.00".
    return BigDecimal(this).divide(BigDecimal(1e6), 2, RoundingMode.HALF_DOWN)
        .toString()
}
