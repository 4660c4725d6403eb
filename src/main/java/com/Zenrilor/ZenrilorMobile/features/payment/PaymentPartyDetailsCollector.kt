/*
 * Binds a PaymentPartyDetails emission onto the confirm screen: toolbar title, description, both
 * avatars, the recipient email label, bank indicators and the arrow for the payment kind. Each
 * emit sets both states of every visibility it controls, so a later emission fully replaces an
 * earlier one. The email label's tap handler is chosen per emission, and only the warning variant
 * calls back into the view model.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.PaymentPartyDetails
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModel
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds the payer and payee details to the screen.
 */
internal class PaymentPartyDetailsCollector(
    private val screen: ConfirmPaymentDetailsScreen
) : FlowCollector<PaymentPartyDetails> {

    override suspend fun emit(details: PaymentPartyDetails) {
        // Posting defers the title change to a later turn of the UI thread's message queue, so it
        // runs after this emit returns.
        screen.binding.toolbar.toolbar.post {
            updateTitle(screen, details)
        }

        screen.binding.transactText.text = details.descriptionText?.resolve(screen.requireContext())

        screen.binding.fromUserAvatar.setImageModel(details.fromAvatar)
        screen.binding.toUserAvatar.setImageModel(details.toAvatar)

        screen.binding.identityLabel.text = details.toContactEmail
        // A null or blank email hides the label, though its text is still assigned.
        screen.binding.identityLabel.visibility = if (details.toContactEmail.isNullOrBlank()) View.GONE else View.VISIBLE
        with (screen.binding.identityLabel) {
            // The listener is replaced on every emit, so a label that loses the warning flag also
            // loses the alert action.
            if (details.showVenmoWarning) {
                setOnClickListener(::onEmailTapped)
            } else {
                setOnClickListener(::onIdentityLabelTapped)
            }
        }

        screen.binding.toBankIndicator.visibility = if (details.showSubAvatars) View.VISIBLE else View.GONE
        screen.binding.fromBankIndicator.visibility = if (details.showSubAvatars) View.VISIBLE else View.GONE

        // With no bank image, a placeholder vector is shown and the background is cleared;
        // toBankIndicator gets no image here.
        if (details.fromBankIndicator == null) {
            screen.binding.fromBankIndicator.setPlaceholderImageVector(R.drawable.ic_bank_green_outline)
            screen.binding.fromBankIndicator.background = null
        } else {
            screen.binding.fromBankIndicator.setImageURI(details.fromBankIndicator)
        }

        // Each branch sets all three arrows, so exactly one stays visible whatever was shown
        // before.
        when (details.arrowType) {
            ConfirmPaymentDetailsViewModel.PaymentArrowType.SWP -> {
                screen.binding.swpArrow.visibility = View.VISIBLE
                screen.binding.pbbArrow.visibility = View.GONE
                screen.binding.directArrow.visibility = View.GONE
            }
            ConfirmPaymentDetailsViewModel.PaymentArrowType.PBB -> {
                screen.binding.swpArrow.visibility = View.GONE
                screen.binding.pbbArrow.visibility = View.VISIBLE
                screen.binding.directArrow.visibility = View.GONE
            }
            ConfirmPaymentDetailsViewModel.PaymentArrowType.DIRECT -> {
                screen.binding.swpArrow.visibility = View.GONE
                screen.binding.pbbArrow.visibility = View.GONE
                screen.binding.directArrow.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTitle(screen: ConfirmPaymentDetailsScreen, details: PaymentPartyDetails) {
        screen.binding.toolbar.titleLabel.text = details.screenTitle.resolve(screen.requireContext())
    }

    // Tapping the label does nothing when no Venmo warning applies.
    private fun onIdentityLabelTapped(v: View) {
    }

    /**
     * Logs the tap for tracking before asking the view model to show its alert.
     */
    private fun onEmailTapped(v: View) {
        screen.viewModel.logEvent(TrackingEvent("Payment: recipient email address tapped"))
        screen.viewModel.showVenmoAlert()
    }
}
