package com.Zenrilor.ZenrilorMobile.features.shared.math

import android.text.InputFilter
import android.text.Spanned
import java.text.DecimalFormatSymbols
import java.util.regex.Pattern

/**
 * Ensures that we only allow properly formatted currency values into an input field.
 */
internal class CurrencyAmountInputFilter : InputFilter {
    /**
     * Read once from the default locale when the filter is built.
     */
    private var decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * Accepts the dot, the comma and the locale separator, matching the key listener's allowed
     * characters. Possessive quantifiers stop backtracking. For example, "12.34" and ",5" match,
     * while "12.345" and "1.2.3" do not.
     */
    private var pattern: Pattern = Pattern.compile(
        "(" +
                "\\d*+" + // Leading digits. Always allow these.
                "(\\.|\\,|\\${decimalSeparator})?+" + // The decimal separator, if present.
                "\\d{0,2}" + // Only allow up to 2 decimal places.
                ")"
    )

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Here's the "actual" input value if the current edit is applied.
        val changedValue = dest.subSequence(0, dstart).toString() +
                source +
                dest.subSequence(dend, dest.length).toString()

        // matches() must cover the whole proposed text, not just a prefix.
        val matcher = pattern.matcher(changedValue)
        if (!matcher.matches()) {
            // Reject the change if it doesn't match the pattern.
            // Except an empty field is permitted so that the user can clear the field
            return if (changedValue.isEmpty()) {
                source
            } else {
                // Replace the source with nothing. Return an empty string
                ""
            }
        }
        // This allows the change.
        return source
    }
}
