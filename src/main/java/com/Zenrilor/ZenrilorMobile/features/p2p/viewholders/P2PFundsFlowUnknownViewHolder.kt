/*
 * Binds a funds flow of an unrecognized kind into a simpler row with a greyscaled avatar, the
 * title, a date subtitle and the plain amount. Unlike the other holders, it applies no direction
 * sign, color, fading or tap handling.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowUnknownItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import java.text.SimpleDateFormat
import java.util.Locale

class P2PFundsFlowUnknownViewHolder(private val viewBinding: P2pFundsFlowUnknownItemLayoutBinding) : RecyclerView.ViewHolder(viewBinding.itemLayout) {

    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())

    fun setupViews(fundsFlow: FundsFlow) {
        // A saturation of 0 strips all color from the avatar drawable, and the filter is set again
        // on every bind.
        viewBinding.fundsFlowAvatar.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
            setSaturation(0f)
        })

        // The raw amount goes straight to currencyDisplayString without toCurrencyBigDecimal, and
        // no sign prefix or color is added whatever the direction.
        val amountString = UIUtilities.currencyDisplayString(fundsFlow.amount, fundsFlow.currencyCode)

        viewBinding.let { b ->
            b.fundsFlowTitle.text = fundsFlow.title
            // The date and subtitle are merged only when the subtitle is non-blank, matching the
            // other funds-flow rows.
            b.fundsFlowSubtitle.text = if (fundsFlow.subTitle != null && fundsFlow.subTitle!!.isNotBlank()) {
                itemView.context.getString(
                    R.string.funds_flow_details_text,
                    dateFormat.format(fundsFlow.createdAt),
                    fundsFlow.subTitle
                )
            } else {
                dateFormat.format(fundsFlow.createdAt)
            }
            b.transactionAmount.text = amountString
        }
    }
}
