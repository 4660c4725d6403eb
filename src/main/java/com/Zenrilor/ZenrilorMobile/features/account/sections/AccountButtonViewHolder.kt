/*
 * Binds one account button row: it shows the item's icon and resolved title, and it sends the
 * item's action to the given listener when the row is tapped.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountButtonBinding

class AccountButtonViewHolder(
    private val binding: CellAccountButtonBinding,
) : RecyclerView.ViewHolder(binding.root) {
    private var lastItem: AccountItem.Button? = null

    fun bind(
        item: AccountItem.Button,
        listener: AccountItemsSection.AccountItemListener,
    ) {
        // If the item equals the last one bound, the method returns early and leaves the views and
        // the click listener as they were.
        if (item == lastItem) return
        lastItem = item
        binding.icon.setAccountItemImageViewModel(item.icon)
        binding.title.text = item.title.resolve(binding.root.context)
        binding.root.setOnClickListener { listener.onButtonTapped(item.action) }
    }
}
