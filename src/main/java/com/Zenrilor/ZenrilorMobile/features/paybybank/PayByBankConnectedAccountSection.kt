/*
 * Supplies the rows for one section of a sectioned RecyclerView that lists pay-by-bank connected
 * accounts: a title row, one row per account and an add-account row. The item list drives every
 * step. getItemViewType maps each item's subtype to a short view-type code, onCreateViewHolder
 * inflates the binding for that code, and bindViewHolder casts the holder back to the type that
 * matches the item at the same position. Taps on account and add rows go to the listener passed in
 * at construction. Replacing the list through updateSectionItems tells the section listener, when
 * one is set, that the data changed.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankAddConnectedAccountItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankConnectedAccountItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.ConnectedAccountsSettings.PayByBankConnectedAccountSectionItem
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class PayByBankConnectedAccountSection(
    private var sectionItems: ArrayList<PayByBankConnectedAccountSectionItem>,
    private val payByBankConnectedAccountActionListener: PayByBankConnectedAccountActionListener
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * These codes are local to this section; getItemViewType and onCreateViewHolder must use the
     * same values, so a new item subtype needs a code in both places.
     */
    companion object {
        private const val VIEW_TYPE_CONNECTED_ACCOUNT: Short = 0
        private const val VIEW_TYPE_ACCOUNTS_TOP_BUFFER: Short = 1
        private const val VIEW_TYPE_ADD_CONNECTED_ACCOUNT: Short = 2
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on the holder having been created from getItemViewType for this same
        // position, e.g. a Header yields code 1 and so a RecyclerViewSectionTopBufferViewHolder.
        when (val item = sectionItems[position]) {
            is PayByBankConnectedAccountSectionItem.Header ->
                (viewHolder as RecyclerViewSectionTopBufferViewHolder).setupViewsWithoutBuffer(
                    item.sectionTitle,
                    labelPaddingConfig = item.sectionTitlePadding
                )
            is PayByBankConnectedAccountSectionItem.PayByBankConnectedAccountItem ->
                (viewHolder as PayByBankConnectedAccountItemViewHolder).setConnectedAccount(item.connectedAccount)
            is PayByBankConnectedAccountSectionItem.AddPayByBankConnectedAccount ->
                (viewHolder as AddPayByBankConnectedAccountViewHolder).setupView()
        }
    }

    /**
     * Positions passed to the other methods are indexes into this list, from 0 to size minus 1.
     */
    override fun getItemCount(): Int = sectionItems.size

    /**
     * This when is an expression with no else, so it must cover every subtype of the item class,
     * and a new subtype has to be mapped here.
     */
    override fun getItemViewType(position: Int): Short =
        when (sectionItems[position]) {
            is PayByBankConnectedAccountSectionItem.Header -> VIEW_TYPE_ACCOUNTS_TOP_BUFFER
            is PayByBankConnectedAccountSectionItem.PayByBankConnectedAccountItem -> VIEW_TYPE_CONNECTED_ACCOUNT
            is PayByBankConnectedAccountSectionItem.AddPayByBankConnectedAccount -> VIEW_TYPE_ADD_CONNECTED_ACCOUNT
        }

    /**
     * Returns null for any code not produced by getItemViewType; each binding is inflated with
     * attachToParent false so the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        return when (viewType) {
            VIEW_TYPE_CONNECTED_ACCOUNT -> PayByBankConnectedAccountItemViewHolder(
                PayByBankConnectedAccountItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            VIEW_TYPE_ADD_CONNECTED_ACCOUNT -> AddPayByBankConnectedAccountViewHolder(
                PayByBankAddConnectedAccountItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            VIEW_TYPE_ACCOUNTS_TOP_BUFFER -> RecyclerViewSectionTopBufferViewHolder(
                LayoutTransactionsWalletModuleTopBufferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> null
        }
    }

    /**
     * The != check compares the lists element by element, so a new list holding equal items in the
     * same order skips the notification; the list passed in is stored by reference, not copied.
     */
    fun updateSectionItems(newItems: ArrayList<PayByBankConnectedAccountSectionItem>) {
        if (sectionItems != newItems) {
            sectionItems = newItems
            sectionListener?.notifyDatasetChanged()
        }
    }

    /**
     * This holder is inner so that its click handler can reach the section's action listener.
     */
    inner class PayByBankConnectedAccountItemViewHolder(
        viewBinding: PayByBankConnectedAccountItemLayoutBinding
    ): RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding = viewBinding
        val context: Context = viewBinding.root.context

        /**
         * Runs on every bind, so the click listener is replaced each time and always reports the
         * account currently shown in this row.
         */
        fun setConnectedAccount(connectedAccount: ConnectedAccount) {
            itemViewBinding.apply {
                sourceName.text = connectedAccount.name
                sourceDetailsText.text = connectedAccount.identifier
                // When imageUrl is null, the image is cleared for this bind.
                sourceImage.setImageURI(connectedAccount.imageUrl, null)
                root.setOnClickListenerWithThrottle {
                    payByBankConnectedAccountActionListener.onPayByBankConnectedAccountTapped(connectedAccount)
                }
            }
        }
    }

    /**
     * The holder's item view is addConnectedAccountItemLayout from the binding, not the binding
     * root, while the context still comes from the root.
     */
    inner class AddPayByBankConnectedAccountViewHolder(
        private val viewBinding: PayByBankAddConnectedAccountItemLayoutBinding
    ): RecyclerView.ViewHolder(viewBinding.addConnectedAccountItemLayout) {
        val context: Context = viewBinding.root.context

        /**
         * Builds a new icon drawable on every bind, with its colour resolved from the
         * textColorGreen theme attribute as seen by the addAccount view.
         */
        fun setupView() {
            viewBinding.apply {
                addAccount.icon = IconicsDrawable(context).apply {
                    colorInt = MaterialColors.getColor(addAccount, R.attr.textColorGreen)
                    icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                    sizeDp = 24
                    paddingDp = 3
                }

                addAccount.setOnClickListenerWithThrottle {
                    payByBankConnectedAccountActionListener.onAddPayByBankConnectedAccountTapped()
                }
            }
        }
    }

    /**
     * The account callback receives the account bound to the tapped row; the add callback takes no
     * argument.
     */
    interface PayByBankConnectedAccountActionListener {
        fun onPayByBankConnectedAccountTapped(connectedAccount: ConnectedAccount)
        fun onAddPayByBankConnectedAccountTapped()
    }
}
