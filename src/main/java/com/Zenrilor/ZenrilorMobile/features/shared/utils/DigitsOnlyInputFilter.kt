package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import androidx.fragment.app.Fragment

/**
 * Input filter used to allow for only digits on an EditText and show feedback to the user at the watcher
 * if the input characters were rejected.
 */
class DigitsOnlyInputFilter(
    val context: Context,
    val fragment: Fragment,
    val maxLength: Int?,
    val errorMessage: String? = null
) : InputFilter {
    private fun showInvalidInputFeedbackIfNecessary() {
        errorMessage?.let { message ->
            UIUtilities.showSnackBar(fragment, message, 1)
        }
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        maxLength?.let {
            // Once the field holds maxLength characters, every insertion is rejected, since an
            // empty return blocks the edit.
            if (dest?.length == it) {
                return ""
            }
        }

        for (i in start until end) {
            // One non-digit rejects the whole inserted chunk, so pasting "a12" inserts nothing.
            if (source?.get(i)?.isDigit() == false) {
                showInvalidInputFeedbackIfNecessary()
                return ""
            }
        }
        // Null keeps the input unchanged.
        return null
    }
}
