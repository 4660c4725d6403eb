/*
 * Central dispatch for the funds-flow list: getItemViewType maps a flow's type to a ViewType,
 * createViewHolder inflates the layout and holder for that ViewType, and bindViewHolder later
 * routes by the holder's runtime class to its setupViews. The three functions must stay in step,
 * since a created holder is bound only through its class check, and a holder class missing from
 * bindViewHolder falls into the empty else branch and is left unbound.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowAchItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowSwpPaymentItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowUnknownItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundsFlowWalletCardTopUpItemLayoutBinding

object P2PViewHolders {

    /**
     * Returned by getItemViewType; Unknown is the fallback for any flow type not mapped there.
     */
    enum class ViewType {
        Ach, SwpPayment, Unknown, AchReturns, SwpPromotion, SwpPaymentReversal, WalletCardTopUp
    }

    /**
     * Implemented by the list owner and passed to every holder except the unknown-flow one, which
     * is built without it.
     */
    interface TransactionActionListener {
        fun onTransactionTapped(p2pTransaction: FundsFlow)
    }

    fun getItemViewType(fundsFlow: FundsFlow) = when(fundsFlow.flowType) {
        // Debit-card and ACH deposits and withdrawals share the plain ACH row.
        FundsFlow.Type.DEBIT_CARD_DEPOSIT,
        FundsFlow.Type.DEBIT_CARD_WITHDRAWAL,
        FundsFlow.Type.ACH_WITHDRAWAL,
        FundsFlow.Type.ACH_DEPOSIT -> ViewType.Ach
        // Returns of ACH transfers get their own holder, though it reuses the ACH layout binding.
        FundsFlow.Type.ACH_WITHDRAWAL_RETURN,
        FundsFlow.Type.ACH_DEPOSIT_RETURN -> ViewType.AchReturns
        FundsFlow.Type.SWP_PAYMENT -> ViewType.SwpPayment
        FundsFlow.Type.PROMOTION -> ViewType.SwpPromotion
        FundsFlow.Type.PAYMENT_REVERSAL -> ViewType.SwpPaymentReversal
        FundsFlow.Type.WALLET_CARD_TOP_UP -> ViewType.WalletCardTopUp
        else -> ViewType.Unknown
    }

    /**
     * Only the SWP payment holder receives dataManager; every other branch ignores it. Each layout
     * is inflated with attachToRoot false so RecyclerView can attach the row itself.
     */
    fun createViewHolder(
        parent: ViewGroup, viewType: ViewType, dataManager: DataManager,
        transactionActionListener: TransactionActionListener
    ): RecyclerView.ViewHolder = when(viewType) {
        ViewType.Ach -> {
            val binding = P2pFundsFlowAchItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowACHViewHolder(binding, transactionActionListener)
        }
        ViewType.SwpPayment -> {
            val binding = P2pFundsFlowSwpPaymentItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowSWPPaymentViewHolder(binding, dataManager, transactionActionListener)
        }
        ViewType.AchReturns -> {
            val binding = P2pFundsFlowAchItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowACHReturnsViewHolder(binding, transactionActionListener)
        }
        // Promotions and payment reversals also inflate the ACH item layout, so changing that
        // layout affects four holders.
        ViewType.SwpPromotion -> {
            val binding = P2pFundsFlowAchItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowSWPPromotionViewHolder(binding, transactionActionListener)
        }
        ViewType.SwpPaymentReversal -> {
            val binding = P2pFundsFlowAchItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowSWPPaymentReversalViewHolder(binding, transactionActionListener)
        }
        ViewType.WalletCardTopUp -> {
            val binding = P2pFundsFlowWalletCardTopUpItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowWalletCardTopUpViewHolder(binding, transactionActionListener)
        }
        else -> {
            val binding = P2pFundsFlowUnknownItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            P2PFundsFlowUnknownViewHolder(binding)
        }
    }

    /**
     * DO NOT CHANGE THE VIEWHOLDER TYPE WITHOUT CHANGING VIEWTYPE!
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, fundsFlow: FundsFlow) = when(viewHolder) {
        is P2PFundsFlowUnknownViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowACHViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowSWPPaymentViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowACHReturnsViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowSWPPromotionViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowSWPPaymentReversalViewHolder -> viewHolder.setupViews(fundsFlow)
        is P2PFundsFlowWalletCardTopUpViewHolder -> viewHolder.setupViews(fundsFlow)
        else -> {}
    }
}
