/*
 * Shows one row per entry in the given expense bundle detail list as a section of a sectioned
 * RecyclerView. onCreateViewHolder inflates a row layout. bindViewHolder picks the entry at the
 * row's position and passes it to the holder's updateView. updateView fills in the avatar, name
 * and balance text, and attaches a throttled tap handler that sends the entry's relationshipId to
 * the ActionListener.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.SabExpenseDetailsBottomSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

/**
 * Section adapter displaying the groups/relationships of an expense with their balances
 */

@StabilityInferred(parameters = 0)
class SABExpenseDetailsBottomSection(
    val sectionTitle: CharSequence?,
    private var sabExpenseBundleDetailsViewData: List<ExpenseBundleDetailsViewData>,
    val actionListener: ActionListener
) : SectionedRecyclerViewAdapter.Section(
    sectionTitle
) {

    /**
     * Receives the relationshipId of a row the user tapped; the owner of this section provides it.
     */
    interface ActionListener {
        fun onGroupTapped(id: Long)
    }

    /**
     * Set once at construction from the list's size, and getItemCount returns this stored value
     * instead of reading the list again.
     */
    private val itemCount: Int = sabExpenseBundleDetailsViewData.size

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short
    ): RecyclerView.ViewHolder {
        val viewBinding = SabExpenseDetailsBottomSectionLayoutBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )
        return SABExpenseBundleDetailsViewHolder(viewBinding)

    }

    /**
     * The position counts only rows in this section, from 0 to itemCount - 1. The cast holds
     * because onCreateViewHolder creates only this holder type.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as SABExpenseBundleDetailsViewHolder
        val sabExpenseBundleViewData = sabExpenseBundleDetailsViewData[position]
        vh.updateView(sabExpenseBundleViewData)
    }


    /**
     * Declared inner so its click handler can reach the section's actionListener.
     */
    inner class SABExpenseBundleDetailsViewHolder(
        val viewBinding: SabExpenseDetailsBottomSectionLayoutBinding
    ) : RecyclerView.ViewHolder(
        viewBinding.root
    ) {

        fun updateView(viewData: ExpenseBundleDetailsViewData) {
            val context = viewBinding.mainLayout.context
            viewBinding.groupAvatar.setImageURI(viewData.relationShipAvatar)
            viewBinding.groupName.text = viewData.relationshipName.resolve(context)
            viewBinding.groupBalance.text =
                viewData.relationshipBalanceDescription.resolve(context)
            // The handler is replaced on every bind, so a recycled row reports the id of the entry
            // it currently shows.
            viewBinding.root.setOnClickListenerWithThrottle {
                actionListener.onGroupTapped(viewData.relationshipId)
            }
        }
    }
}
