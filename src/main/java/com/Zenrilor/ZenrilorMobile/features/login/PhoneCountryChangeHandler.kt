/*
 * Moves the cursor to the end of the phone number field and opens the keyboard when the phone
 * country switches, returning the new country unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard

internal class PhoneCountryChangeHandler(
    private val fragment: ZenrilorSignupFragment
) {
    /**
     * A null old country never moves focus.
     */
    suspend fun handle(oldCountry: Country?, newCountry: Country?): Country? {
        // If the country changes, focus the phone number field
        if (oldCountry != null && oldCountry != newCountry) {
            fragment.binding.phoneNumberView.editText?.let { editText ->
                editText.setSelection(editText.length())
                editText.focusAndShowKeyboard()
            }
        }
        // Returns newCountry even when it is null.
        return newCountry
    }
}
