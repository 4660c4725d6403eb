/*
 * Checks that the two script-backed category guessers, built through JavascriptModule's factory
 * methods, turn text into the expected category id string. guess builds one guesser and calls its
 * function with a callback that stores either the result or an "error: " message. It then drains
 * the main looper so the callback runs before the value is returned.
 */
package com.Zenrilor.ZenrilorMobile.di.module

import android.os.Looper
import com.evgenii.jsevaluator.interfaces.JsCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The add-expense screen guesses a category from the description with the bundled scripts. */
@RunWith(RobolectricTestRunner::class)
class CategoryGuessTest {
    private fun guess(receipt: Boolean, text: String): String? {
        val context = RuntimeEnvironment.getApplication()
        val guesser = if (receipt) JavascriptModule_ReceiptTextCategoryGuesserFactory.receiptTextCategoryGuesser(JavascriptModule(), context)
        else JavascriptModule_DescriptionCategoryGuesserFactory.descriptionCategoryGuesser(JavascriptModule(), context)
        var result: String? = null
        guesser.callFunction(text, object : JsCallback {
            override fun onResult(value: String) { result = value }
            override fun onError(errorMessage: String) { result = "error: $errorMessage" }
        })
        // The callback is delivered on the main looper; without idling it, result would still be
        // null when guess returns.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun descriptionGivesTheMatchingCategoryElseGeneral() {
        assertEquals("13", guess(false, "Dinner at Luigi's"))
        assertEquals("36", guess(false, "taxi home"))
        // Text that matches nothing gives "2", the fallback that the test's name calls general.
        assertEquals("2", guess(false, "something else"))
    }

    @Test
    fun receiptTextGivesACategoryId() {
        // Receipt text goes to the other guesser, with its lines separated by newlines as a
        // scanned receipt would be.
        assertEquals("12", guess(true, "SUPERMARKET\nMILK 1.99\nBREAD 2.49\nTOTAL 4.48"))
    }
}
