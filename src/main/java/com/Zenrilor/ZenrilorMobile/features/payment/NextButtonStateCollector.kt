/*
 * Applies each emitted next-button state to the screen's next button: its text, enabled flag, text
 * and background colours, and the loading icon's visibility.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class NextButtonStateCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<ConfirmPaymentDetailsViewModel.NextButtonState> {
    override suspend fun emit(nextButtonState: ConfirmPaymentDetailsViewModel.NextButtonState) {
        // A null title clears the button text rather than keeping the old one.
        screen.binding.nextButton.text = nextButtonState.title?.resolve(screen.requireContext())
        screen.binding.nextButton.isEnabled = nextButtonState.enabled

        val foregroundColor = nextButtonState.foregroundColor.resolve(screen.binding.nextButton)
        val backgroundColor = nextButtonState.backgroundColor.resolve(screen.binding.nextButton)

        screen.binding.nextButton.setTextColor(foregroundColor)
        // The background colour goes in as a tint list, so the button's existing background
        // drawable is tinted.
        screen.binding.nextButton.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        screen.binding.nextButtonLoadingIcon.isVisible = nextButtonState.loading
    }
}
