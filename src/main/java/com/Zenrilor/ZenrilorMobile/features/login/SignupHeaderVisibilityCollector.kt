/*
 * Switches the signup layout on each emitted flag: true hides the header and reveals the avatar
 * and secondary fields, while false restores the header, hides those sections and focuses the name
 * field with the keyboard.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.view.View
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import kotlinx.coroutines.flow.FlowCollector

internal class SignupHeaderVisibilityCollector(
    private val fragment: ZenrilorSignupFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.binding.headerLayout.visibility = View.GONE
            fragment.binding.avatarLayout.visibility = View.VISIBLE
            fragment.binding.secondaryFieldsLayout.visibility = View.VISIBLE
        } else {
            fragment.binding.headerLayout.visibility = View.VISIBLE
            fragment.binding.avatarLayout.visibility = View.GONE
            fragment.binding.secondaryFieldsLayout.visibility = View.GONE
            // The cursor goes to the end of any existing name text before the keyboard opens.
            fragment.binding.nameInputField.editText?.let { editText ->
                editText.setSelection(editText.length())
                editText.focusAndShowKeyboard()
            }
        }
    }
}
