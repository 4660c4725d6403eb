/*
 * Renders a single wallet-balance row inside a sectioned RecyclerView and routes its taps to a
 * TopUpBalanceAction. The nullable funding source is the section's only state. bindViewHolder
 * reads it on each bind to choose the colour, the texts and which views are shown. updateSection
 * swaps the source and asks the attached section listener, if there is one, to rebind.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.TopUpBalanceItemBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors

import java.math.BigDecimal

class TopUpBalanceSection(
    private var walletBalanceFundingSource: WalletBalanceFundingSourceData?,
    val ctaHandler: TopUpBalanceAction,
) : SectionedRecyclerViewAdapter.Section() {

    companion object {
        /**
         * View type reported for the section's only row; onCreateViewHolder ignores the viewType
         * it receives and always builds the same holder.
         */
        private const val VIEW_TYPE_BALANCE_VIEW: Short = 14
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder =
        TopUpBalanceViewHolder(
            TopUpBalanceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Starts from an all-hidden state with the green colour, then fills in values from the current
     * source, so each view's visibility, text and colour are set on every bind. Holders of any
     * other type are ignored.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TopUpBalanceViewHolder) {
            val context = viewHolder.itemViewBinding.root.context
            var balanceTextColortAttr = R.attr.textColorGreen
            // Declared without a value; Kotlin requires both branches below to assign it before it
            // is read.
            val content: String?
            var caption: String? = null
            var showCtaGroup = View.GONE
            var showCaptionText = View.GONE
            var showContentText = View.GONE
            var showNoBalanceText = View.GONE
            var ctaClickListener: View.OnClickListener? = null
            // The property is a mutable var and cannot be smart-cast, so the lambda parameter
            // gives a stable local that the null check can narrow.
            walletBalanceFundingSource.let { walletBalanceFundingSource ->
                if (walletBalanceFundingSource == null) {
                    balanceTextColortAttr = R.attr.textColorGreen
                    content = null
                    showCtaGroup = View.GONE
                    // With no funding source only the no-balance text is shown; content, caption
                    // and the add-funds action stay hidden.
                    showNoBalanceText = View.VISIBLE
                } else {
                    content = UIUtilities.currencyDisplayString(
                        walletBalanceFundingSource.availableBalance,
                        walletBalanceFundingSource.currencyCode,
                        true
                    )

                    // negative availableBalance in red
                    if (walletBalanceFundingSource.availableBalance < BigDecimal.ZERO) {
                        // For example an available balance of -5 gives the error colour, while 0
                        // or any positive value keeps the green default.
                        balanceTextColortAttr = R.attr.colorError
                    }

                    // show caption price only when pending amount exists
                    if (walletBalanceFundingSource.pendingBalance > BigDecimal.ZERO) {
                        // A pending balance of 0 or below leaves the caption null and hidden;
                        // above zero it is formatted and inserted into pending_balance_text.
                        caption = context.getString(
                            R.string.pending_balance_text,
                            UIUtilities.currencyDisplayString(
                                walletBalanceFundingSource.pendingBalance,
                                walletBalanceFundingSource.currencyCode
                            )
                        )
                        showCaptionText = View.VISIBLE
                    }

                    ctaClickListener = View.OnClickListener { ctaHandler.onAddFundsAction() }
                    showCtaGroup = View.VISIBLE
                    showContentText = View.VISIBLE
                }
            }

            viewHolder.itemViewBinding.contentText.text = content
            viewHolder.itemViewBinding.contentText.setTextColor(
                MaterialColors.getColor(
                    viewHolder.itemViewBinding.contentText,
                    balanceTextColortAttr
                )
            )

            viewHolder.itemViewBinding.captionText.text = caption
            viewHolder.itemViewBinding.action.visibility = showCtaGroup
            viewHolder.itemViewBinding.captionText.visibility = showCaptionText
            viewHolder.itemViewBinding.contentText.visibility = showContentText
            viewHolder.itemViewBinding.noBalanceText.visibility = showNoBalanceText

            // Help
            viewHolder.itemViewBinding.titleText.setOnClickListenerWithThrottle {
                ctaHandler.onHelpAction()
            }
            viewHolder.itemViewBinding.helpIcon.setOnClickListenerWithThrottle {
                ctaHandler.onHelpAction()
            }
            viewHolder.itemViewBinding.contentText.setOnClickListenerWithThrottle {
                ctaHandler.onHelpAction()
            }

            // The action's listener is attached only when a funding source exists; otherwise the
            // action is simply hidden.
            ctaClickListener?.let { ctaClickListener ->
                viewHolder.itemViewBinding.action.setClickListener(ctaClickListener)
            }
        }
    }

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short = VIEW_TYPE_BALANCE_VIEW

    /**
     * Replaces the source used by the next bind; without an attached section listener nothing is
     * notified, so the row keeps its old content until it is rebound.
     */
    fun updateSection(walletBalanceFundingSource: WalletBalanceFundingSourceData?) {
        this.walletBalanceFundingSource = walletBalanceFundingSource
        sectionListener?.notifyDatasetChanged()
    }

    inner class TopUpBalanceViewHolder(val itemViewBinding: TopUpBalanceItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root)

    interface TopUpBalanceAction {
        fun onAddFundsAction()
        fun onHelpAction()
    }
}
