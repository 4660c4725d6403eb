/*
 * Applies each emitted pair of text and color models to the password field's helper text,
 * resolving the text with the fragment's context.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.utils.setHelperTextColor
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class PasswordHelperCollector(
    private val fragment: ZenrilorSignupFragment
) : FlowCollector<Pair<TextModel, ColorModel>> {
    override suspend fun emit(value: Pair<TextModel, ColorModel>) {
        fragment.binding.passwordInputField.apply {
            helperText = value.first.resolve(fragment.requireContext())
            // The color model resolves against the input field itself, not the context.
            setHelperTextColor(value.second.resolve(this))
        }
    }
}
