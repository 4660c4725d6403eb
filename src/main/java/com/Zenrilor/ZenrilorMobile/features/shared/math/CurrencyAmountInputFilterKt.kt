@file:JvmName("CurrencyAmountInputFilterKt")

package com.Zenrilor.ZenrilorMobile.features.shared.math

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.widget.EditText
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException

/**
 * Centralizes configuration details for currency input.
 */
fun EditText.configureForCurrencyInput() {
    filters = arrayOf(CurrencyAmountInputFilter())
    // Order matters: assigning keyListener replaces the input type with the listener's own, so the
    // raw decimal type is reapplied afterward.
    @Suppress("DEPRECATION")
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    // Restrict the allowed characters to digits and decimal separators.
    keyListener = DigitsKeyListener.getInstance("1234567890,.")
    // Apply the same numeric decimal type to the raw input type as well.
    setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

    // Set a placeholder hint.
    hint = DecimalFormat("0.00").format(0)
}

/**
 * @return the currency amount that has been entered, if any, else zero. Only supports two
 * decimal places.
 */
fun EditText.getCurrencyAmount(): BigDecimal =
    try {
        text?.toString()?.let {
            var amount = MathUtils.parseStringToBigDecimal(it)
            // Scale is only raised, never lowered: "5" becomes 5.00, but "5.123" keeps three
            // places.
            if (amount.scale() < 2) {
                // Forcibly set the scale in most cases to at least 2.
                amount = amount.setScale(2)
            }
            amount
        } ?: BigDecimal.ZERO.setScale(2)
    } catch (e: NumberFormatException) {
        BigDecimal.ZERO.setScale(2)
    } catch (e: ParseException) {
        BigDecimal.ZERO.setScale(2)
    }

fun EditText.getCurrencyAmountDouble(): Double = getCurrencyAmount().toDouble()

fun EditText.setCurrencyAmount(value: BigDecimal) {
    setCurrencyAmount(value, true)
}

/**
 * Rounded to two places first so the scale check passes.
 */
fun EditText.setCurrencyAmountDouble(value: Double) {
    setCurrencyAmount(value.toCurrencyBigDecimal())
}

fun EditText.setCurrencyAmount(value: BigDecimal, forceTwoDecimalsInOutput: Boolean) {
    require (value.scale() <= 2) { "Currency values may not have more than 2 decimal places. ${value.scale()} is too large." }
    // compareTo ignores scale, so 0 and 0.00 both clear the field and show the hint.
    if (value.compareTo(BigDecimal.ZERO) == 0) {
        text = null
        return
    }
    setText(if (forceTwoDecimalsInOutput) {
        // For example, 12.5 gives "12.50" here and "12.5" below, and 0.5 gives ".50" with no
        // leading zero.
        DecimalFormat("#.00").format(value)
    } else {
        DecimalFormat("#.##").format(value)
    })
}
