/*
 * Shows the number of remaining P2P invites, read from feature availability each time setupViews
 * is called.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.InvitesWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct

class InvitesModuleViewHolder(
    viewBinding: InvitesWalletModuleViewBinding
) : RecyclerView.ViewHolder(viewBinding.invitesModuleItemLayout) {

    private val itemViewBinding = viewBinding

    fun setupViews() {
        val bankingUserProduct = Injector.get().featureAvailability().getBankingFeature(BankingProduct.TYPE_P2P)
        // The count is rendered with its plain toString value, with no formatting or
        // pluralisation.
        itemViewBinding.invites.text = bankingUserProduct.invitesRemaining.toString()
    }
}
