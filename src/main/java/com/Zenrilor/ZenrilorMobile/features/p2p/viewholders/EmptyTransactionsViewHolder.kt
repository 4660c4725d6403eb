/*
 * Holds the empty-state row of the transactions wallet module; it binds no data and only wraps the
 * inflated layout's root.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleEmptyViewItemBinding

class EmptyTransactionsViewHolder(
    viewBinding: LayoutTransactionsWalletModuleEmptyViewItemBinding
) : RecyclerView.ViewHolder(viewBinding.transactionItemLayout)
