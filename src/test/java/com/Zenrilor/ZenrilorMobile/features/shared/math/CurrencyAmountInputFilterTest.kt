/*
 * Tests CurrencyAmountInputFilter the way Android calls an InputFilter, with the typed text
 * appended at the end of the current text. Getting the typed text back means it is accepted; an
 * empty string means it is dropped.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.math

import android.text.SpannableString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyAmountInputFilterTest {
    private val filter = CurrencyAmountInputFilter()

    private fun type(current: String, typed: String): String? =
        filter.filter(typed, 0, typed.length, SpannableString(current), current.length, current.length)?.toString()

    @Test
    fun allowsAmountsWithUpToTwoDecimalsAndRejectsMore() {
        assertEquals("4", type("12.3", "4"))
        assertEquals(",5", type("", ",5"))
        // 12.34 already has two decimals, so a third digit is dropped; a second separator after
        // 1.2 is dropped too.
        assertEquals("", type("12.34", "5"))
        assertEquals("", type("1.2", "."))
    }

    @Test
    fun clearingTheFieldIsAllowed() {
        val dest = SpannableString("7")
        assertEquals("", filter.filter("", 0, 0, dest, 0, 1)?.toString())
    }
}
