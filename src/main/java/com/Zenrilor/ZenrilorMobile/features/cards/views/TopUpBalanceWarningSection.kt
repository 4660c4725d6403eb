/*
 * Shows one warning card in a sectioned RecyclerView and picks its text, icon and colours from a
 * wallet balance. A negative available balance counts as a frozen account and gets red error
 * styling. Its text depends on whether there is a positive pending balance. Any other balance gets
 * yellow warning styling, and the text may include the formatted available balance. updateSection
 * swaps the stored balance and asks the listener to rebind row 0, where bindViewHolder reads the
 * new value.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.TopUpBalanceWarningItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.isBetween
import com.google.android.material.color.MaterialColors

import java.math.BigDecimal

/**
 * The balance is a var so that updateSection can replace it after construction.
 */
class TopUpBalanceWarningSection(private var walletBalanceFundingSourceData: WalletBalanceFundingSourceData) :
    SectionedRecyclerViewAdapter.Section() {

    /**
     * The section always has one row, so position 0 is the only position the bind and update paths
     * handle.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short {
        return VIEW_TYPE_BALANCE_WARNING_VIEW
    }

    /**
     * attachToParent is false because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        return TopUpBalanceWarningViewHolder(
            TopUpBalanceWarningItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left unbound.
        if (viewHolder is TopUpBalanceWarningViewHolder) {
            val context: Context = viewHolder.viewBinding.warningLayout.context
            val availableBalance: BigDecimal = walletBalanceFundingSourceData.availableBalance
            val pendingBalance: BigDecimal = walletBalanceFundingSourceData.pendingBalance
            // signum is -1 only below zero, so -5.00 counts as frozen but 0.00 does not.
            val isFrozenAccount = availableBalance.signum() == -1

            viewHolder.viewBinding.content.text = if (isFrozenAccount) {
                // Only a strictly positive pending balance selects the pending text; zero or
                // negative picks the no-pending text.
                if (pendingBalance.signum() == 1) context.getString(R.string.frozen_account_balance_warning_pending_balance_text) else context.getString(
                    R.string.frozen_account_balance_warning_no_pending_balance_text
                )
            } else {
                // Only balances that isBetween accepts for 1 and 150 are formatted. For example,
                // 200 leaves this null.
                val availableBalanceText: String? =
                    if (availableBalance.isBetween(BigDecimal.ONE, BigDecimal(150))) UIUtilities.currencyDisplayString(
                        availableBalance,
                        walletBalanceFundingSourceData.currencyCode,
                        true
                    ) else null
                // A null or blank amount falls back to the generic no-balance text; otherwise the
                // amount fills the string's placeholder.
                if (availableBalanceText.isNullOrBlank()) context.getString(R.string.no_top_ups_no_available_balance_warning_text) else context.getString(
                    R.string.no_top_ups_available_balance_warning_text,
                    availableBalanceText
                )
            }
            viewHolder.viewBinding.icon.setImageResource(
                if (isFrozenAccount) R.drawable.ic_warning_icon_red else R.drawable.ic_warning_icon_yellow
            )
            // These are theme attributes, resolved by MaterialColors.getColor against the card
            // view's theme.
            val strokeColorAttribute = if (isFrozenAccount)
                R.attr.colorErrorOutline else R.attr.colorWarningOutline
            val backgroundColorAttribute = if (isFrozenAccount)
                R.attr.colorErrorBackgroundLighter else R.attr.colorWarningBackgroundLighter
            viewHolder.viewBinding.backgroundView.strokeColor = MaterialColors.getColor(
                viewHolder.viewBinding.backgroundView,
                strokeColorAttribute
            )
            viewHolder.viewBinding.backgroundView.setCardBackgroundColor(
                MaterialColors.getColor(
                    viewHolder.viewBinding.backgroundView,
                    backgroundColorAttribute
                )
            )
        }
    }

    fun updateSection(balanceFundingSourceData: WalletBalanceFundingSourceData) {
        walletBalanceFundingSourceData = balanceFundingSourceData
        // Because of the safe call, with no listener the data still changes but nothing redraws
        // until the next bind.
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    inner class TopUpBalanceWarningViewHolder(val viewBinding: TopUpBalanceWarningItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    companion object {
        private const val VIEW_TYPE_BALANCE_WARNING_VIEW: Short = 13
    }

}
