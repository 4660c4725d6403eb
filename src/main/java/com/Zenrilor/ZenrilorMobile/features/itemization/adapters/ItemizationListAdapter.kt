/*
 * Shows each receipt item as a row with its name, price, the initials of everyone assigned to it,
 * and a checkbox for whether currentUser is assigned. Tapping a row flips its checkbox. The
 * checkbox listener then adds or removes currentUser through ItemizationData, reports event names
 * to OnItemClickListener, and redraws the row. selectAll does the same add or remove across every
 * item. setListItemClickListener must be called before any toggle or selectAll, because the
 * lateinit listener is used without a check.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.adapters

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.utils.capitalize

/**
 * An adapter that provides the behavior of adding and removing the current user from an item.
 */
@SuppressLint("NotifyDataSetChanged")
class ItemizationListAdapter(private val dataManager: DataManager, itemizationData: ItemizationData) :
    RecyclerView.Adapter<ItemizationListAdapter.ItemViewHolder>() {

    /**
     * The JVM name keeps the generated setter from clashing with setCurrentUser below, which has
     * the same signature. Assigning the property directly does not refresh the list.
     */
    @set:JvmName("assignCurrentUser")
    var currentUser: Person? = null
    private lateinit var listItemClickListener: OnItemClickListener
    var itemizationData = itemizationData
        private set

    /**
     * Toggles by the stored assignment, not by the checkbox value: an involved user is removed,
     * anyone else is added. Both event names are reported before the change, and only this row is
     * redrawn.
     */
    private fun setItemSelected(position: Int) {
        val itemizationItem = itemizationData.items[position]
        if (itemizationItem.isPersonInvolved(currentUser)) {
            listItemClickListener.trackItemAction("Pro: item unselected")
            listItemClickListener.trackLegacyItemAction("item_unassigned")
            itemizationData.removePersonFromItemizableReceiptItem(currentUser, itemizationItem)
        } else {
            listItemClickListener.trackItemAction("Pro: item selected")
            listItemClickListener.trackLegacyItemAction("item_assigned")
            itemizationData.addPersonToItemizableReceiptItem(currentUser, itemizationItem)
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return itemizationData.items.size
    }

    /**
     * Recomputed on every read, so it reflects changes made by setItemSelected and selectAll.
     */
    val numOfItemsSelected: Int
        get() = itemizationData.items.count { item -> item.isPersonInvolved(currentUser) }

    /**
     * Items already in the requested state are skipped, so each item gets at most one add or
     * remove. The whole list is redrawn because any row may have changed.
     */
    fun selectAll(selectAll: Boolean) {
        if (selectAll) {
            listItemClickListener.trackItemAction("Pro: select all items tapped")
            listItemClickListener.trackLegacyItemAction("select_all_items")
            itemizationData.items.forEach { item ->
                if (!item.isPersonInvolved(currentUser)) {
                    itemizationData.addPersonToItemizableReceiptItem(currentUser, item)
                }
            }
        } else {
            listItemClickListener.trackItemAction("Pro: unselect all items tapped")
            listItemClickListener.trackLegacyItemAction("unselect_all_items")
            itemizationData.items.forEach { item ->
                if (item.isPersonInvolved(currentUser)) {
                    itemizationData.removePersonFromItemizableReceiptItem(currentUser, item)
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setCurrentUser(currentUser: Person?) {
        this.currentUser = currentUser
        notifyDataSetChanged()
    }

    fun setListItemClickListener(listItemClickListener: OnItemClickListener) {
        this.listItemClickListener = listItemClickListener
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemizationData.items[position]
        val involvedUserIds = item.peopleInvolved
        val receiptItem = item.item
        // Ids that dataManager cannot resolve are dropped. If none resolve, the join gives an
        // empty string rather than null, so the view stays visible with empty text.
        val initials = if (involvedUserIds.isNotEmpty()) {
            val peopleInvolved = involvedUserIds.mapNotNull { personId -> dataManager.getPersonForLocalId(personId) }
            val initialsList = peopleInvolved.map { p -> p.initials }
            TextUtils.join(", ", initialsList)
        } else {
            null
        }

        holder.userInitials.text = initials
        holder.userInitials.visibility = if (initials != null) View.VISIBLE else View.GONE
        holder.itemName.text = receiptItem.description.lowercase().capitalize()
        holder.itemPrice.text = UIUtilities.machineParsable2DecimalsString(receiptItem.amount)
        // The old listener is cleared first. Otherwise setting isChecked on a recycled holder
        // would fire it and toggle an item's assignment during binding.
        holder.checkmark.setOnCheckedChangeListener(null)
        // The box is checked when currentUser's id is among the item's involved ids.
        holder.checkmark.isChecked = involvedUserIds.contains(currentUser?.id)
        // The new checked value is ignored. The position is read from bindingAdapterPosition at
        // tap time, because the position captured at bind time can be stale after later inserts or
        // removals.
        holder.checkmark.setOnCheckedChangeListener { _, _ ->
            val currentPosition = holder.bindingAdapterPosition
            setItemSelected(currentPosition)
            listItemClickListener.onItemClick(holder.bindingAdapterPosition, "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.itemization_list_item, parent, false)
        val itemViewHolder = ItemViewHolder(view)
        // A tap anywhere on the row flips the checkbox. That triggers the listener set in
        // onBindViewHolder, so row taps and checkbox taps follow one path.
        itemViewHolder.itemizationView.setOnClickListener { itemViewHolder.checkmark.isChecked = !itemViewHolder.checkmark.isChecked }
        return itemViewHolder
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var checkmark: CheckBox
        var itemPrice: TextView
        var itemName: TextView
        var userInitials: TextView
        var itemizationView: View

        init {
            checkmark = view.findViewById(R.id.item_checkmark)
            itemPrice = view.findViewById(R.id.item_price)
            itemName = view.findViewById(R.id.bill_item_name)
            userInitials = view.findViewById(R.id.user_initial)
            itemizationView = view
        }
    }

    /**
     * trackItemAction and trackLegacyItemAction receive two names for the same action. From this
     * adapter, onItemClick always gets an empty tag.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, tag: String?)
        fun trackItemAction(eventName: String?)
        fun trackLegacyItemAction(eventName: String?)
    }
}
