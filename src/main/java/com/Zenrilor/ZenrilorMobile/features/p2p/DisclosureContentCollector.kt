/*
 * Renders each emitted DisclosureContent into the disclosureContent view. It styles the text
 * through StyleUtils and shows or hides the view by the visible flag.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.text.method.LinkMovementMethod
import android.view.View
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DisclosureContentCollector(
    private val screen: SendPaymentScreen
) : FlowCollector<DisclosureContent> {

    override suspend fun emit(value: DisclosureContent) {
        screen.binding.disclosureContent.text = StyleUtils(screen.requireContext())
            .Builder(
                value.text,
                true
            )
            .commit()

        screen.binding.disclosureContent.visibility = when (value.visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // This is set on every emission so that clickable spans in the styled text respond to
        // taps.
        screen.binding.disclosureContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
