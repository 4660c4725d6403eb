/*
 * Binds a PaymentOption into a list row. It sets the icon and label for the payment type, an
 * optional subtitle, the enabled-state opacity, the background and a throttled tap handler that
 * reports the option to the section listener. setupViews rewrites each of these on every call, so
 * a recycled row keeps none of its previous option's state.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.net.Uri
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.CellPaymentServiceOptionBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

@StabilityInferred(parameters = 0)
class PaymentOptionViewHolder(
    private val viewBinding: CellPaymentServiceOptionBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun setupViews(
        paymentOption: PaymentOption,
        listener: RequestOptionSection.RequestOptionSectionListener
    ) {
        val context = viewBinding.root.context

        var iconUrl = UIUtilities.getPaymentIconUrl(paymentOption.paymentType, null, null)
        // The icon URL comes from the payment type alone; both extra arguments are passed as null.
        viewBinding.icon.setImageURI(Uri.parse(iconUrl), null)

        // Both zenrilor_p2p and pay_by_bank show the request label, and cash shows the record
        // label. Any other type gets null, which leaves the name blank.
        viewBinding.serviceName.setText(
            when (paymentOption.paymentType) {
                "zenrilor_p2p", "pay_by_bank" -> context.getString(R.string.request_payment)
                "cash" -> context.getString(R.string.payment_services_record_payment_button)
                else -> null
            }
        )

        // Hiding the subtitle first matters for recycled rows: without it, an option with no
        // subtitle would keep showing the previous option's text.
        viewBinding.serviceContactInfo.visibility = View.GONE
        paymentOption.subtitle?.let { subtitle ->
            with(viewBinding.serviceContactInfo) {
                this.visibility = View.VISIBLE
                text = subtitle.resolve(viewBinding.root.context)
            }
        }

        // Disabled options are only dimmed. The click handler below is attached whatever isEnabled
        // is, so taps on a disabled option still reach the listener.
        viewBinding.paymentServiceRoot.alpha = paymentOption.paymentButtonOpacity
        viewBinding.paymentServiceRoot.background = AppCompatResources.getDrawable(context, R.drawable.selectable_cell_background)

        viewBinding.paymentServiceRoot.setOnClickListenerWithThrottle {
            // The lambda captures the paymentOption from this bind.
            listener.onPaymentOptionTapped(paymentOption)
        }
    }
}
