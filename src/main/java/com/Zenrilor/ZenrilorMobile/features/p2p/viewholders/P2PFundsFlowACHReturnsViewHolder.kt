/*
 * Binds one funds-flow record to a list row built on the shared ACH item layout, with a bank
 * placeholder avatar, title, date subtitle, status icon and signed amount. setupViews works in one
 * pass: it derives the amount text and colour from the direction, lets the flow status override
 * them, then writes the views and attaches the tap callback. Each view it touches is assigned on
 * both branches, so a recycled holder keeps nothing from its previous record.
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

class P2PFundsFlowACHReturnsViewHolder(
    private val viewBinding: P2pFundsFlowAchItemLayoutBinding,
    private val p2pTransactionActionListener: P2PViewHolders.TransactionActionListener
) : RecyclerView.ViewHolder(viewBinding.itemLayout) {
    val style = StyleUtils(itemView.context)
    /**
     * Created once per holder with the locale in effect at construction; the pattern yields an
     * abbreviated month and day with no year.
     */
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    fun setupViews(fundsFlow: FundsFlow) {
        // Amount setup
        val amount: BigDecimal = fundsFlow.amount.toDouble().toCurrencyBigDecimal()
        // Exact, case-sensitive match: only the string "inbound" counts as incoming, so any other
        // value falls to the neutral colour and an unsigned amount.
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
        // Only UNKNOWN, IN_PROGRESS, PREPARING and COMPLETED render normally; any other status
        // dims avatar and amount to 40%, shows the status icon, strikes the text and resets the
        // colour, so an inbound struck row loses its positive colour while parsedAmount keeps the
        // plus sign.
        if (fundsFlow.flowStatus != FundsFlow.Status.UNKNOWN &&
            fundsFlow.flowStatus != FundsFlow.Status.IN_PROGRESS &&
            fundsFlow.flowStatus != FundsFlow.Status.PREPARING &&
            fundsFlow.flowStatus != FundsFlow.Status.COMPLETED) {
            strikeIconVisibility = View.VISIBLE
            alpha = 0.4f
            strikethru = true
            amountColorAttr = R.attr.colorOnBackground
        }

        viewBinding.fundsFlowAvatar.setPlaceholderImageVector(R.drawable.ic_bank_grey)
        viewBinding.fundsFlowAvatar.alpha = alpha
        viewBinding.fundsFlowTitle.text = if (strikethru) {
            style.builder(fundsFlow.title).strike().commit()
        } else {
            fundsFlow.title
        }
        val formattedDate = dateFormat.format(fundsFlow.createdAt)
        // A null or blank subtitle shows the date alone; otherwise both fill the
        // funds_flow_details_text template, date first.
        if (fundsFlow.subTitle.isNullOrBlank()) {
            viewBinding.fundsFlowSubtitle.text = formattedDate
        } else {
            viewBinding.fundsFlowSubtitle.text = itemView.context.getString(R.string.funds_flow_details_text, formattedDate, fundsFlow.subTitle)
        }
        viewBinding.fundsFlowStatusIcon.visibility = strikeIconVisibility
        val transactionAmount = viewBinding.transactionAmount
        // Strikethrough wins over bold, so an inbound amount is bold only while its status is one
        // of the four normal ones.
        transactionAmount.text = if (strikethru) {
            style.builder(parsedAmount).strike().commit()
        } else if (hasPositiveDirection) {
            style.builder(parsedAmount).bold().commit()
        } else parsedAmount
        transactionAmount.setTextColor(MaterialColors.getColor(transactionAmount, amountColorAttr))
        transactionAmount.alpha = alpha
        // The lambda captures this bind's fundsFlow and is set again on every bind, so a tap
        // reports the record currently shown.
        viewBinding.itemLayout.setOnClickListenerWithThrottle { p2pTransactionActionListener.onTransactionTapped(fundsFlow) }
    }
}
