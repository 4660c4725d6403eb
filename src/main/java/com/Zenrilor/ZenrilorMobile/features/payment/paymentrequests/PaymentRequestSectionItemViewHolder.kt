/*
 * Binds one payment request row. setupViews copies the avatar, name, balance text, button
 * visibilities and cancel label from a ViewConfiguration. It then wires the pay button, the cancel
 * button and the whole row to the matching PaymentRequestActionListener callback, passing that
 * configuration's request.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.PaymentRequestSectionItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class PaymentRequestSectionItemViewHolder(
    val binding: PaymentRequestSectionItemLayoutBinding,
    val actionListener: PaymentRequestActionListener,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The click lambdas capture this viewConfiguration, so each bind must pass the row's current
     * configuration for taps to report the right request.
     */
    fun setupViews(viewConfiguration: PaymentRequest.ViewConfiguration) {
        binding.avatar.setImageURI(viewConfiguration.avatarUri)
        binding.name.text = viewConfiguration.friendName
        binding.balanceText.text = viewConfiguration.balanceText
        // Visibility values are assigned as they are, so the configuration must supply View
        // constants such as View.VISIBLE or View.GONE.
        binding.payButton.visibility = viewConfiguration.payButtonVisibility
        binding.cancelButton.visibility = viewConfiguration.cancelButtonVisibility
        binding.cancelButton.text = viewConfiguration.cancelButtonText

        binding.payButton.setOnClickListenerWithThrottle {
            actionListener.onPayTapped(viewConfiguration.request)
        }

        binding.cancelButton.setOnClickListenerWithThrottle {
            actionListener.onCancelTapped(viewConfiguration.request)
        }

        // A tap on the row itself reports onRequestTapped, kept apart from the pay and cancel
        // actions.
        binding.mainLayout.setOnClickListenerWithThrottle {
            actionListener.onRequestTapped(viewConfiguration.request)
        }
    }
}
