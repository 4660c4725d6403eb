/*
 * Mirrors each emitted user-data snapshot into the signup form: the text fields, an as-you-type
 * formatted phone number, and either the avatar image or the capture button.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.view.View
import com.Zenrilor.ZenrilorMobile.utils.updateTextIfNeeded
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import kotlinx.coroutines.flow.FlowCollector

internal class SignupFormStateCollector(
    private val fragment: ZenrilorSignupFragment
) : FlowCollector<SignupViewModel.CurrentUserData> {
    override suspend fun emit(data: SignupViewModel.CurrentUserData) {
        fragment.binding.emailInputField.editText?.updateTextIfNeeded(data.emailAddress)
        fragment.binding.nameInputField.editText?.updateTextIfNeeded(data.name)
        fragment.binding.passwordInputField.editText?.updateTextIfNeeded(data.password)
        // A country must already be set on the view model before data arrives, since its value is
        // read with !!.
        val formattedPhoneNo = PhoneUtil.getAsYouTypeFormattedString(
            data.phoneNumber,
            fragment.viewModel.userCountry.value!!.regionCode
        )
        // Rewriting only when the text differs leaves the field and its cursor alone if they
        // already match.
        if (formattedPhoneNo != fragment.binding.phoneNumberView.editText?.text?.toString()) {
            fragment.binding.phoneNumberView.editText?.text?.clear()
            fragment.binding.phoneNumberView.editText?.text?.append(formattedPhoneNo)
            // The cursor is then placed after the last formatted character.
            fragment.binding.phoneNumberView.editText?.setSelection(formattedPhoneNo.length)
        }

        if (data.imageUri != null) {
            fragment.binding.avatar.setImageURI(data.imageUri, null)
            fragment.binding.avatar.visibility = View.VISIBLE
            fragment.binding.captureImageButton.visibility = View.GONE
        } else {
            fragment.binding.avatar.visibility = View.GONE
            fragment.binding.captureImageButton.visibility = View.VISIBLE
        }
    }
}
