/*
 * Shows one funds-flow record as a list row on the shared ACH item layout, with a payment-reversal
 * placeholder avatar. setupViews builds the amount string and colour from direction, then applies
 * a status override that strikes, dims and neutralises non-normal rows, and last writes the views
 * and the tap callback. Because each touched view is set on both paths, recycling a holder cannot
 * leave earlier styling behind.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowAchItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class P2PFundsFlowSWPPaymentReversalViewHolder(
    private val viewBinding: P2pFundsFlowAchItemLayoutBinding,
    private val p2pTransactionActionListener: P2PViewHolders.TransactionActionListener
) : RecyclerView.ViewHolder(viewBinding.itemLayout) {
    val style = StyleUtils(itemView.context)
    /**
     * Built per holder with the default locale captured at construction; output is month
     * abbreviation and day only.
     */
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    fun setupViews(fundsFlow: FundsFlow) {
        // Amount setup
        val amount: BigDecimal = fundsFlow.amount.toDouble().toCurrencyBigDecimal()
        // Only an exact "inbound" direction is incoming; every other value, including other
        // casings, gets the neutral colour and no plus sign.
        val hasPositiveDirection = (fundsFlow.direction == "inbound")
        var amountColorAttr: Int = if (hasPositiveDirection) R.attr.textColorPositiveBalance else R.attr.colorOnBackground
        var parsedAmount: String = if (hasPositiveDirection) {
            // Show a plus sign if the money is incoming for the user
            itemView.context.getString(R.string.plus_amount, UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode))
        } else {
            UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode)
        }

        // FundsFlow Status setup
        var alpha = 1f
        var strikeIconVisibility = View.GONE
        var strikethru = false
        // Rows whose status is outside UNKNOWN, IN_PROGRESS, PREPARING and COMPLETED are struck,
        // shown at 40% alpha with the status icon visible, and their amount colour reset even when
        // inbound, though the amount text still has its plus sign.
        if (fundsFlow.flowStatus != FundsFlow.Status.UNKNOWN &&
            fundsFlow.flowStatus != FundsFlow.Status.IN_PROGRESS &&
            fundsFlow.flowStatus != FundsFlow.Status.PREPARING &&
            fundsFlow.flowStatus != FundsFlow.Status.COMPLETED) {
            strikeIconVisibility = View.VISIBLE
            alpha = 0.4f
            strikethru = true
            amountColorAttr = R.attr.colorOnBackground
        }

        viewBinding.fundsFlowAvatar.setPlaceholderImageVector(R.drawable.ic_payment_reversal_icon)
        viewBinding.fundsFlowAvatar.alpha = alpha
        viewBinding.fundsFlowTitle.text = if (strikethru) {
            style.builder(fundsFlow.title).strike().commit()
        } else {
            fundsFlow.title
        }
        val formattedDate = dateFormat.format(fundsFlow.createdAt)
        // Null or blank subtitle leaves just the date; otherwise date and subtitle are merged
        // through funds_flow_details_text.
        if (fundsFlow.subTitle.isNullOrBlank()) {
            viewBinding.fundsFlowSubtitle.text = formattedDate
        } else {
            viewBinding.fundsFlowSubtitle.text = itemView.context.getString(R.string.funds_flow_details_text, formattedDate, fundsFlow.subTitle)
        }
        viewBinding.fundsFlowStatusIcon.visibility = strikeIconVisibility
        val transactionAmount = viewBinding.transactionAmount
        // Struck rows are never bold: the strike branch is tested before the inbound one.
        transactionAmount.text = if (strikethru) {
            style.builder(parsedAmount).strike().commit()
        } else if (hasPositiveDirection) {
            style.builder(parsedAmount).bold().commit()
        } else parsedAmount
        transactionAmount.setTextColor(MaterialColors.getColor(transactionAmount, amountColorAttr))
        transactionAmount.alpha = alpha
        // The listener is replaced on each bind and reports the fundsFlow captured here to
        // onTransactionTapped.
        viewBinding.itemLayout.setOnClickListenerWithThrottle { p2pTransactionActionListener.onTransactionTapped(fundsFlow) }
    }
}
