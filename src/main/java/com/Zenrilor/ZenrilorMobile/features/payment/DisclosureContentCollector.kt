/*
 * Renders each DisclosureContent emission into the disclosure text view. It styles the text
 * through StyleUtils and shows or hides the view by the visible flag.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.text.method.LinkMovementMethod
import android.view.View
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.DisclosureContent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DisclosureContentCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<DisclosureContent> {

    override suspend fun emit(content: DisclosureContent) {
        screen.binding.disclosureContent.text = StyleUtils(screen.requireContext()).Builder(content.text, true).commit()
        screen.binding.disclosureContent.visibility = if (content.visible) View.VISIBLE else View.GONE
        // LinkMovementMethod lets link spans in the styled text respond to taps, not only display.
        screen.binding.disclosureContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
