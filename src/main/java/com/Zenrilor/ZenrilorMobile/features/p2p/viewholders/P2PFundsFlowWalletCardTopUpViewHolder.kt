/*
 * Draws one wallet-card top-up funds flow as a list row: setupViews picks a status-coloured arrow
 * for the current theme, formats the amount and creation date, strikes through the title and
 * amount for canceled, expired or failed flows, and routes a throttled tap to the shared listener.
 * Each bind rewrites every view it touches, so a recycled row carries nothing over from its
 * previous flow.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowWalletCardTopUpItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities.currencyDisplayString
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities.isDarkModeEnabled
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setImageVector
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

import java.text.SimpleDateFormat
import java.util.Locale

class P2PFundsFlowWalletCardTopUpViewHolder(
    private val viewBinding: P2pFundsFlowWalletCardTopUpItemLayoutBinding,
    private val p2pTransactionActionListener: P2PViewHolders.TransactionActionListener
) : RecyclerView.ViewHolder(viewBinding.itemLayout) {
    val style = StyleUtils(itemView.context)
    /**
     * Month abbreviation plus day of month, in the device locale read once when the holder is
     * built.
     */
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())

    /**
     * Inside with, this is the dark-mode Boolean, so each branch chooses the dark or light variant
     * of the same colour.
     */
    private fun getIcon(fundsFlow: FundsFlow) = with (isDarkModeEnabled(viewBinding.root)) {
        when(fundsFlow.flowStatus) {
            FundsFlow.Status.CANCELED, FundsFlow.Status.EXPIRED, FundsFlow.Status.FAILED -> {
                if (this) R.drawable.top_up_arrow_red_dark else R.drawable.top_up_arrow_red
            }
            FundsFlow.Status.PREPARING -> {
                if (this) R.drawable.top_up_arrow_teal_dark else R.drawable.top_up_arrow_teal
            }
            else -> {
                if (this) R.drawable.top_up_arrow_grey_dark else R.drawable.top_up_arrow_grey
            }
        }
    }

    fun setupViews(fundsFlow: FundsFlow) {
        val icon = getIcon(fundsFlow)
        // The amount passes through Double before currency formatting, and a PREPARING flow gets a
        // trailing asterisk.
        var amount = currencyDisplayString(fundsFlow.amount.toDouble().toCurrencyBigDecimal(), fundsFlow.currencyCode)
        if (fundsFlow.flowStatus == FundsFlow.Status.PREPARING) {
            amount += "*"
        }
        // True for CANCELED, EXPIRED and FAILED, the same statuses that get the red icon; it
        // strikes through both title and amount.
        val pending = fundsFlow.flowStatus == FundsFlow.Status.CANCELED || fundsFlow.flowStatus == FundsFlow.Status.EXPIRED || fundsFlow.flowStatus == FundsFlow.Status.FAILED
        viewBinding.fundsFlowAvatar.setImageVector(icon)
        viewBinding.fundsFlowTitle.text =
            if (pending) style.builder(fundsFlow.title).strike().commit()
            else fundsFlow.title
        // A null or blank subtitle leaves only the date; otherwise the date and subtitle are
        // merged through the string resource.
        viewBinding.fundsFlowSubtitle.text =
            if (fundsFlow.subTitle.isNullOrBlank().not()) itemView.context.getString(
                R.string.funds_flow_details_text,
                dateFormat.format(fundsFlow.createdAt),
                fundsFlow.subTitle
            )
            else dateFormat.format(fundsFlow.createdAt)
        viewBinding.transactionAmount.text =
            if (pending) style.builder(amount).strike().commit()
            else amount
        viewBinding.itemLayout.setOnClickListenerWithThrottle { p2pTransactionActionListener.onTransactionTapped(fundsFlow) }
    }
}
