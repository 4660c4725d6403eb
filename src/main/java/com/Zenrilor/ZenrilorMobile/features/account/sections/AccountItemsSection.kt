/*
 * Serves one section of a SectionedRecyclerViewAdapter from a list of AccountItems. It maps each
 * item subclass to a view type, then inflates the matching cell binding and view holder. Each
 * holder is bound with the shared listener, so cells can report taps, text and spinner changes.
 * updateItems replaces the list and tells the adapter what changed: per-position changes when the
 * size is unchanged, and a whole-section change otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountButtonBinding
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountSpinnerBinding
import com.Zenrilor.ZenrilorMobile.databinding.CellAccountTextInputBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class AccountItemsSection(
    title: String?,
    private var items: List<AccountItem>,
    private val listener: AccountItemListener,
    headerListener: SectionedRecyclerViewAdapter.HeaderListener?
) : SectionedRecyclerViewAdapter.Section(title, headerListener) {

    /**
     * These view types are local to this section, and getItemViewType and onCreateViewHolder must
     * agree on them.
     */
    companion object {
        private const val VIEW_TYPE_BUTTON: Short = 0
        private const val VIEW_TYPE_TEXT: Short = 1
        private const val VIEW_TYPE_SPINNER: Short = 2
    }

    interface AccountItemListener {
        fun onButtonTapped(action: AccountItem.ButtonAction)
        fun onTextInput(action: AccountItem.TextAction, value: String?)
        fun onSpinnerUpdated(action: AccountItem.SpinnerAction, value: Int?)
    }

    /**
     * The `when` must cover every subclass of the sealed class, so a new AccountItem type will not
     * compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Short = when (val item = items[position]) {
        is AccountItem.Button -> VIEW_TYPE_BUTTON
        is AccountItem.TextInput -> VIEW_TYPE_TEXT
        is AccountItem.Spinner -> VIEW_TYPE_SPINNER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder = parent.let {
        val inflater = LayoutInflater.from(it.context)

        // Any Short other than the three constants throws IllegalStateException.
        when (viewType) {
            VIEW_TYPE_BUTTON -> {
                val binding = CellAccountButtonBinding.inflate(inflater, it, false)
                AccountButtonViewHolder(binding)
            }
            VIEW_TYPE_TEXT -> {
                val binding = CellAccountTextInputBinding.inflate(inflater, it, false)
                AccountTextInputViewHolder(binding)
            }
            VIEW_TYPE_SPINNER -> {
                val binding = CellAccountSpinnerBinding.inflate(inflater, it, false)
                AccountSpinnerViewHolder(binding)
            }
            else -> throw IllegalStateException("Unexpected account cell view type $viewType)")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The casts depend on the holder having been created for this same item's view type.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is AccountItem.Button -> (viewHolder as AccountButtonViewHolder).bind(item, listener)
            is AccountItem.TextInput -> (viewHolder as AccountTextInputViewHolder).bind(item, listener)
            is AccountItem.Spinner -> (viewHolder as AccountSpinnerViewHolder).bind(item, listener)
        }
    }

    fun updateItems(items: List<AccountItem>) {
        // The property is copied to a local so Kotlin can smart-cast it to non-null.
        val sectionListener = sectionListener
        if (sectionListener != null) {
            // Data class equality marks changed positions, for example old [A,B,C] against new
            // [A,X,C] gives [1].
            if (items.size == this.items.size) {
                // counts match! let's see which items have changed
                val changedItems =
                    items.foldIndexed(mutableListOf<Int>()) { i, dirtyFlags, newItem ->
                        if (newItem != this.items[i]) {
                            dirtyFlags.apply { add(i) }
                        } else {
                            dirtyFlags
                        }
                    }
                // The list is assigned before the notification, so rebinding reads the new items.
                this.items = items
                sectionListener.notifyContentChanged(this, changedItems)
            } else {
                // The assignment is passed as a block, so the listener decides when it runs
                // relative to its notifications.
                sectionListener.notifyForChanges(this) {
                    this.items = items
                }
            }
        } else {
            // With no listener attached, the list is replaced without any notification.
            this.items = items
        }
    }
}
