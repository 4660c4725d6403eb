/*
 * Copies the email, name and password error messages from each emitted error state onto their
 * input fields, resolving each message with the fragment's context.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.utils.updateErrorIfNeeded
import kotlinx.coroutines.flow.FlowCollector

internal class SignupErrorCollector(
    private val fragment: ZenrilorSignupFragment
) : FlowCollector<SignupViewModel.ErrorState> {
    override suspend fun emit(state: SignupViewModel.ErrorState) {
    // A null message is passed on as null instead of being resolved.
    fragment.binding.emailInputField.updateErrorIfNeeded(state.email.errorMessage?.resolve(fragment.requireContext()))
    fragment.binding.nameInputField.updateErrorIfNeeded(state.name.errorMessage?.resolve(fragment.requireContext()))
    fragment.binding.passwordInputField.updateErrorIfNeeded(state.password.errorMessage?.resolve(fragment.requireContext()))
    }
}
