/*
 * Binds the views of a custom phone-number dialog layout and wires their click handlers. On
 * creation the country is set to region "IN". Callers can prefill the dialog with setPhoneNumber
 * and later read enteredNumber and regionCode. The contact button first notifies the optional
 * listener, then opens PaytmContactPickerScreen through the supplied launcher. Whoever registered
 * that launcher handles its result.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.views.PaytmContactPickerScreen
import com.afollestad.materialdialogs.MaterialDialog

class PaytmPhoneNumberConfirmationDialogViewHolder(
    customView: View,
    firstName: String?,
    contactPickerResultLauncher: ActivityResultLauncher<Intent>,
    onContactPickerButtonClickListener: OnContactPickerButtonClickListener?
) {
    /**
     * Reads the edit text on every access, so it returns the current input and not a copy taken at
     * construction.
     */
    val enteredNumber: String
        get() = editText.text.toString()
    val regionCode: String
        get() = countryPickerButton.country.regionCode
    private val editText: EditText
    private val countryPickerButton: CountryPickerButton
    /**
     * Overrides the "IN" default set in init with the number's country. The cursor moves to the
     * end, so a national number "98765" leaves the selection at 5.
     */
    fun setPhoneNumber(phoneNumber: PhoneNumber) {
        countryPickerButton.country = phoneNumber.country
        editText.setText(phoneNumber.nationalNumber)
        editText.setSelection(phoneNumber.nationalNumber.length)
    }

    private val contactPickerResultLauncher: ActivityResultLauncher<Intent>
    private val contactPickerButton: Button

    init {
        editText = customView.findViewById(R.id.paytm_enter_phone_number_edittext)
        countryPickerButton = customView.findViewById(R.id.paytm_country_picker_button)
        contactPickerButton = customView.findViewById(R.id.paytm_choose_contact_phone_number_button)
        countryPickerButton.country = PhoneUtil.getCountryForRegionCode("IN")
        // The country is fixed to India; tapping the picker only shows an error.
        countryPickerButton.setOnClickListener {
            val dialog = MaterialDialog(customView.context)
            dialog.title(R.string.error)
            dialog.message(R.string.paytm_edit_country_code_error)
            dialog.positiveButton(R.string.ok)
            dialog.show()
        }
        contactPickerButton.setOnClickListener {
            // A null listener is skipped, and the picker still launches.
            onContactPickerButtonClickListener?.onContactPickerButtonClick()
            val intent = Intent(customView.context, PaytmContactPickerScreen::class.java)
            // A null firstName is stored as a null extra.
            intent.putExtra("initial_search_term", firstName)
            contactPickerResultLauncher.launch(intent)
        }
        this.contactPickerResultLauncher = contactPickerResultLauncher
    }

    interface OnContactPickerButtonClickListener {
        fun onContactPickerButtonClick()
    }
}
