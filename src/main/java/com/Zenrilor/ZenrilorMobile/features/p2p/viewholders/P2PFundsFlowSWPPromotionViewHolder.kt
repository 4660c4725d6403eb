/*
 * Binds a funds-flow promotion entry into a row with a fixed incentives icon in place of a
 * person's avatar, so it needs no DataManager lookup and takes only the binding and the tap
 * listener. On each bind, setupViews derives direction, faded state and amount text, then applies
 * them to the views. The faded state sets the avatar and amount opacity, the strike-through on the
 * title and amount, the status-icon visibility and the neutral amount color together. A tap passes
 * the bound entry to the shared transaction listener.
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
import java.text.SimpleDateFormat
import java.util.Locale

class P2PFundsFlowSWPPromotionViewHolder(
    private val viewBinding: P2pFundsFlowAchItemLayoutBinding,
    private val p2pTransactionActionListener: P2PViewHolders.TransactionActionListener
) : RecyclerView.ViewHolder(viewBinding.itemLayout) {

    val style = StyleUtils(itemView.context)
    /**
     * Shared by every bind of this holder; it formats createdAt as an abbreviated month and day in
     * the default locale.
     */
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())

    // Rows with a missing status or one outside the known states are shown faded and struck through.
    private fun isFadedRowStatus(status: FundsFlow.Status?): Boolean {
        return status != FundsFlow.Status.UNKNOWN &&
                status != FundsFlow.Status.IN_PROGRESS &&
                status != FundsFlow.Status.PREPARING &&
                status != FundsFlow.Status.COMPLETED
    }

    fun setupViews(fundsFlow: FundsFlow) {
        val amount = fundsFlow.amount.toDouble().toCurrencyBigDecimal()
        // Any direction other than exactly "inbound" gives the outbound styling: no plus prefix,
        // no bold and no positive color.
        val isInbound = fundsFlow.direction == "inbound"
        val transactionAmountColorAttr = if (isInbound) {
            R.attr.textColorPositiveBalance
        } else {
            R.attr.colorOnBackground
        }
        val transactionDisplayString = if (isInbound) {
            itemView.context.getString(R.string.plus_amount, UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode))
        } else {
            UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode)
        }

        val isFaded = isFadedRowStatus(fundsFlow.flowStatus)
        val overlayAlpha = if (isFaded) 0.4f else 1.0f
        val statusOverlayVisibility = if (isFaded) View.VISIBLE else View.GONE

        // Faded takes priority over inbound, so a faded credit shows struck through in the neutral
        // color rather than bold and green.
        val amountText = if (isFaded) style.builder(transactionDisplayString).strike().commit() else if (isInbound) style.builder(transactionDisplayString).bold().commit() else transactionDisplayString
        val transactionAmountColorAttrResolved = if (isFaded) {
            R.attr.colorOnBackground
        } else {
            transactionAmountColorAttr
        }

        viewBinding.let { b ->
            b.fundsFlowAvatar.setPlaceholderImageVector(R.drawable.ic_swp_incentives_icon)
            // Because the icon is fixed, only its opacity changes per row, dropping to 0.4 for
            // faded statuses.
            b.fundsFlowAvatar.alpha = overlayAlpha
            b.fundsFlowTitle.text = if (isFaded) style.builder(fundsFlow.title).strike().commit() else fundsFlow.title
            // A non-blank subtitle is joined to the date through funds_flow_details_text;
            // otherwise only the date shows.
            b.fundsFlowSubtitle.text = if (fundsFlow.subTitle != null && fundsFlow.subTitle!!.isNotBlank()) {
                itemView.context.getString(
                    R.string.funds_flow_details_text,
                    dateFormat.format(fundsFlow.createdAt),
                    fundsFlow.subTitle
                )
            } else {
                dateFormat.format(fundsFlow.createdAt)
            }
            b.fundsFlowStatusIcon.visibility = statusOverlayVisibility
            b.transactionAmount.text = amountText
            b.transactionAmount.setTextColor(MaterialColors.getColor(b.transactionAmount, transactionAmountColorAttrResolved))
            b.transactionAmount.alpha = overlayAlpha
            // Rebinding replaces the listener, so taps always report the entry currently bound to
            // this recycled row.
            b.itemLayout.setOnClickListenerWithThrottle {
                p2pTransactionActionListener.onTransactionTapped(fundsFlow)
            }
        }
    }
}
