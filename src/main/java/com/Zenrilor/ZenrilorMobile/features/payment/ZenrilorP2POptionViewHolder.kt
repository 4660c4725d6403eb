/*
 * Binds one bank payment row for the P2P product in a RecyclerView list of payment options.
 * setupViews fills the row's title and subtitle, chooses its background, applies the option's
 * opacity and wires a throttled tap to the listener. It then hands the details container to
 * PaymentOptionsUtilities so a new-feature banner can be added there. When the holder is built for
 * an incentive payment, the subtitle and background come from the P2P banking feature's promotion,
 * read through Injector. Otherwise a fixed "powered by" string is shown with the plain background.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pPaymentOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

class ZenrilorP2POptionViewHolder(
    private val viewBinding: ZenrilorP2pPaymentOptionLayoutBinding,
    private val isSWPIncentivePayment: Boolean,
    private val paymentOptionActionListener: PaymentOptionSection.PaymentOptionSectionListener
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun setupViews(paymentOption: PaymentOption, parent: ViewGroup, bannerClickListener: FeatureBanner.FeatureBannerListener) {
        val context = parent.context
        val styleUtils = StyleUtils(context)
        viewBinding.fundingSourceName.setText(parent.context.getString(R.string.pay_with_bank_text))
        var backgroundRes = R.drawable.selectable_cell_background
        // The if-expression yields the subtitle text; with the incentive flag set but no promotion
        // it yields null, and the subtitle view is still made visible below.
        viewBinding.fundingSourceLastFour.text =
            if (isSWPIncentivePayment) {
                val promotion = Injector.get().featureAvailability().getBankingFeature(BankingProduct.TYPE_P2P).promotion
                if (promotion != null) {
                    // The promotion text is styled bold and uses the theme's positive-balance
                    // colour attribute.
                    val bannerText = styleUtils.builder(promotion.promotionText).colorAttr(R.attr.textColorPositiveBalance).bold().commit()
                    backgroundRes = R.drawable.swp_payment_options_incentive_background_no_inset
                    bannerText
                } else {
                    null
                }
            } else {
                parent.context.getString(R.string.powered_by_zenrilor_p2p_text)
            }
        viewBinding.fundingSourceLastFour.setVisibility(View.VISIBLE)
        viewBinding.fundingSourceIssue.setVisibility(View.GONE)
        // The option's own opacity value is applied to the whole row.
        itemView.setAlpha(paymentOption.paymentButtonOpacity)
        itemView.background = AppCompatResources.getDrawable(parent.context, backgroundRes)
        // The listener captures this bind's paymentOption, so a recycled holder reports the option
        // it was last bound to.
        viewBinding.root.setOnClickListenerWithThrottle { paymentOptionActionListener.onPaymentOptionTapped(paymentOption) }
        PaymentOptionsUtilities.showNewFeatureBannerIfNecessary(parent.context, parent, viewBinding.fundingSourceDetails, bannerClickListener)
    }
}
