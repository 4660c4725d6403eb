/*
 * Binds the wallet balance card from a funding source looked up by id through the injected
 * repository. Display state is first gathered into local variables that default to the no-balance
 * layout, then written to the views in one pass, so every view is reset on each bind. With balance
 * data, the card shows the formatted available balance, an optional pending caption and the action
 * button; without it, the card shows only the no-balance text. After binding, the handler is asked
 * for a spotlight on the root layout.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.View
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.WalletBalanceModuleBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import java.math.BigDecimal

class WalletBalanceModuleViewHolder(private val viewBinding: WalletBalanceModuleBinding) :
    RecyclerView.ViewHolder(viewBinding.walletBalanceModuleItemLayout) {
    fun setupViews(
        walletBalanceFundingSourceId: String?,
        ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler
    ) {
        val context = viewBinding.root.context
        // A null id skips the lookup; in that case, and when the source has no
        // walletFundingSourceData, the no-balance branch runs.
        val walletBalanceFundingSource = walletBalanceFundingSourceId?.let {
            Injector.get().fundingSourceRepository().getFundingSource(it)
        }

        var contentText: String? = null
        var captionText: String? = null
        @AttrRes var contentTextColor = R.attr.textColorPositiveBalance
        var buttonVisibility = View.GONE
        var captionVisibility = View.GONE
        var contentTextVisibility = View.GONE
        var noBalanceVisibility = View.GONE

        var action: View.OnClickListener? = null

        val walletBalanceBalance: WalletBalanceFundingSourceData? = walletBalanceFundingSource?.walletFundingSourceData
        if (walletBalanceBalance != null) {
            contentText = UIUtilities.currencyDisplayString(walletBalanceBalance.availableBalance, walletBalanceBalance.currencyCode, true)
            // A negative balance, for example -5.00, switches the amount to the error color; zero
            // keeps the positive color.
            if (walletBalanceBalance.availableBalance < BigDecimal.ZERO) {
                contentTextColor = R.attr.colorError
            }

            // The caption appears only when the pending amount is strictly above zero.
            if (walletBalanceBalance.pendingBalance > BigDecimal.ZERO) {
                captionText =
                    context.getString(R.string.pending_balance_text, UIUtilities.currencyDisplayString(walletBalanceBalance.pendingBalance, walletBalanceBalance.currencyCode))
                captionVisibility = View.VISIBLE
            }

            action = View.OnClickListener { ctaHandler.onWalletBalanceCTA() }
            buttonVisibility = View.VISIBLE
            contentTextVisibility = View.VISIBLE
        } else {
            noBalanceVisibility = View.VISIBLE
            contentTextVisibility = View.GONE
        }

        viewBinding.contentText.text = contentText
        viewBinding.contentText.setTextColor(MaterialColors.getColor(viewBinding.contentText, contentTextColor))
        viewBinding.captionText.text = captionText
        viewBinding.action.visibility = buttonVisibility
        viewBinding.captionText.visibility = captionVisibility
        viewBinding.contentText.visibility = contentTextVisibility
        viewBinding.noBalanceText.visibility = noBalanceVisibility

        viewBinding.titleText.setOnClickListenerWithThrottle { ctaHandler.onWalletBalanceHelpCTA() }

        viewBinding.helpIcon.setOnClickListenerWithThrottle { ctaHandler.onWalletBalanceHelpCTA() }

        viewBinding.contentText.setOnClickListenerWithThrottle { ctaHandler.onWalletBalanceHelpCTA() }

        // In the no-balance case action is null, which clears any tap listener left on the button
        // from a previous bind.
        viewBinding.action.setOnClickListener(action)

        ctaHandler.onSpotlightRequired(viewBinding.walletBalanceModuleItemLayout)
    }
}
