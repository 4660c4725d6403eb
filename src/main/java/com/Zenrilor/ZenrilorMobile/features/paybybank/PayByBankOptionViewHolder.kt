/*
 * Binds one pay-by-bank payment option row in a RecyclerView. setupViews reads the pay-by-bank
 * feature state from the injector and picks a title, subtitle, subtitle visibility and image
 * visibility for the connected or unconnected case. It then writes these to the binding, loads a
 * circular account image when a URL exists, sets the row opacity from the option, and sends
 * throttled taps to the listener.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankPaymentOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOptionSection
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.generic.RoundingParams

@StabilityInferred(parameters = 0)
class PayByBankOptionViewHolder(
    private val viewBinding: PayByBankPaymentOptionLayoutBinding,
    private val paymentOptionActionListener: PaymentOptionSection.PaymentOptionSectionListener
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun setupViews(paymentOption: PaymentOption, parent: ViewGroup) {
        val payByBankFeature = Injector.get().featureAvailability().payByBankFeature
        val payByBankName = parent.context.getString(R.string.enable_pay_by_bank)
        val styleUtils = StyleUtils(parent.context)
        // Styled text made from the disabled title plus the R.string.why fragment, coloured with
        // colorControlPrimary. It replaces the description whenever the option is disabled.
        val disabledAccountText = styleUtils
            .builder(R.string.payment_service_disabled_title, styleUtils.builder(R.string.why)
                .colorAttr(R.attr.colorControlPrimary))
            .commit()

        val accountName: String
        val accountDescription: String?
        val accountImageUri: String?
        val descriptionVisibility: Int
        val imageVisibility: Int

        if (payByBankFeature.hasAccountConnected) {
            accountName = parent.context.getString(R.string.pay_by_bank)
            // The connected subtitle is the account name and identifier joined by one space.
            accountDescription = "${payByBankFeature.requireConnectedAccount.name} ${payByBankFeature.requireConnectedAccount.identifier}"
            accountImageUri = payByBankFeature.requireConnectedAccount.imageUrl
            if (accountImageUri != null) {
                descriptionVisibility = View.VISIBLE
                // The account image is only shown while the option can be used
                imageVisibility = if (paymentOption.isEnabled) View.VISIBLE else View.GONE
            } else {
                // Without an image URL the subtitle still shows, but the image view is hidden.
                descriptionVisibility = View.VISIBLE
                imageVisibility = View.GONE
            }
        } else {
            accountName = payByBankName
            accountDescription = null
            accountImageUri = null
            // When no account is connected, the subtitle appears only for a disabled option, where
            // it carries disabledAccountText. An enabled option shows just the name.
            descriptionVisibility = if (paymentOption.isEnabled) View.GONE else View.VISIBLE
            imageVisibility = View.GONE
        }

        viewBinding.apply {
            this.accountName.text = accountName
            this.accountIdentifier.visibility = descriptionVisibility
            this.accountIdentifier.text = if (paymentOption.isEnabled) accountDescription else disabledAccountText
            this.accountDetailsImage.visibility = imageVisibility
        }
        if (accountImageUri != null) {
            viewBinding.accountDetailsImage.apply {
                // setRoundAsCircle(true) gives the image a circular shape.
                hierarchy.roundingParams = RoundingParams.fromCornersRadius(5f).apply {
                    setRoundAsCircle(true)
                }
                setImageURI(accountImageUri, null)
            }
        }
        // Dims the whole row by the option's opacity.
        itemView.alpha = paymentOption.paymentButtonOpacity
        // Each bind replaces the click listener, so a tap reports the option bound most recently.
        viewBinding.root.setOnClickListenerWithThrottle {
            paymentOptionActionListener.onPaymentOptionTapped(paymentOption)
        }
    }
}
