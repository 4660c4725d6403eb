/*
 * Turns one funds-flow entry into a list row showing the linked person's avatar (or a contact
 * icon), the title, a date-based subtitle, a signed amount and a status icon, and it sends taps to
 * the transaction listener. On each bind, setupViews first works out the direction, the faded
 * state and the display text, then writes them all to the binding in one pass. The faded state
 * controls alpha, strike-through, status-icon visibility and the neutral amount color together, so
 * these change as one.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowSwpPaymentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import java.text.SimpleDateFormat
import java.util.Locale

class P2PFundsFlowSWPPaymentViewHolder(
        private val viewBinding: P2pFundsFlowSwpPaymentItemLayoutBinding,
        private val dataManager: DataManager,
        private val p2pTransactionActionListener: P2PViewHolders.TransactionActionListener,
    ) : RecyclerView.ViewHolder(viewBinding.itemLayout) {

    val style = StyleUtils(itemView.context)
    /**
     * Created once per holder and reused on every bind; it prints the abbreviated month and day
     * with no year, in the device's default locale.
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
        // The person is looked up by imageDataUserId; when the lookup returns null, the avatar
        // falls back to the contact icon below.
        val toPerson = dataManager.getPersonForServerId(fundsFlow.imageDataUserId)

        // The amount is converted through Double into the currency BigDecimal that
        // currencyDisplayString formats.
        val amount = fundsFlow.amount.toDouble().toCurrencyBigDecimal()
        // Only the exact lowercase string "inbound" counts as inbound; any other direction value
        // is treated as outbound.
        val isInbound = fundsFlow.direction == "inbound"
        val transactionAmountColorAttr = if (isInbound) {
            R.attr.textColorPositiveBalance
        } else {
            R.attr.colorOnBackground
        }
        // Inbound amounts are wrapped in the plus_amount string around the formatted currency,
        // while outbound amounts show without a prefix.
        val transactionDisplayString = if (isInbound) {
            itemView.context.getString(R.string.plus_amount, UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode))
        } else {
            UIUtilities.currencyDisplayString(amount, fundsFlow.currencyCode)
        }

        val isFaded = isFadedRowStatus(fundsFlow.flowStatus)
        // Faded rows draw both the avatar and the amount at 40% opacity; the title is only struck
        // through and keeps full opacity.
        val overlayAlpha = if (isFaded) 0.4f else 1.0f
        val statusOverlayVisibility = if (isFaded) View.VISIBLE else View.GONE

        // Faded is checked before inbound, so a faded inbound row is struck through rather than
        // bold, and an active outbound row stays an unstyled string.
        val amountText = if (isFaded) style.builder(transactionDisplayString).strike().commit() else if (isInbound) style.builder(transactionDisplayString).bold().commit() else transactionDisplayString
        // Faded rows use colorOnBackground even when inbound, so the positive-balance color
        // appears only on active inbound rows.
        val transactionAmountColorAttrResolved = if (isFaded) {
            R.attr.colorOnBackground
        } else {
            transactionAmountColorAttr
        }

        viewBinding.let { b ->
            b.fundsFlowAvatar.setImageURI(if (toPerson != null) toPerson.avatarLarge else ImageUtils.getDrawableUri(R.drawable.ic_contact), null as Any?)
            b.fundsFlowAvatar.alpha = overlayAlpha
            b.fundsFlowTitle.text = if (isFaded) style.builder(fundsFlow.title).strike().commit() else fundsFlow.title
            // The date and subtitle are combined through funds_flow_details_text only when the
            // subtitle is non-blank; a null or blank subtitle leaves the date alone.
            b.fundsFlowSubtitle.text = if (fundsFlow.subTitle != null && fundsFlow.subTitle!!.isNotBlank()) {
                itemView.context.getString(
                    R.string.funds_flow_details_text,
                    dateFormat.format(fundsFlow.createdAt),
                    fundsFlow.subTitle,
                )
            } else {
                dateFormat.format(fundsFlow.createdAt)
            }
            b.fundsFlowStatusIcon.visibility = statusOverlayVisibility
            b.transactionAmount.text = amountText
            // The color attribute is resolved against the amount view's theme at bind time.
            b.transactionAmount.setTextColor(MaterialColors.getColor(b.transactionAmount, transactionAmountColorAttrResolved))
            b.transactionAmount.alpha = overlayAlpha
            // The listener is replaced on each bind, so a recycled row reports the entry it
            // currently shows; the throttled setter limits rapid repeated taps.
            b.itemLayout.setOnClickListenerWithThrottle {
                p2pTransactionActionListener.onTransactionTapped(fundsFlow)
            }
        }
    }
}
