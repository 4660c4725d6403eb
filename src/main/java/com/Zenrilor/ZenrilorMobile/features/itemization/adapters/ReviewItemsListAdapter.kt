/*
 * Shows receipt items with name and price for review, and edits itemizationData.items in place
 * when items are added or removed. Each edit notifies RecyclerView at the exact position and then
 * informs OnItemsUpdatedListener. Replacing itemizationData redraws the whole list.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData.ItemizableReceiptItem
import com.Zenrilor.ZenrilorMobile.utils.capitalize
import java.math.BigDecimal

/**
 * An adapter that lets the user review receipt items and add or remove them.
 */
class ReviewItemsListAdapter(itemizationData: ItemizationData, private val itemsUpdatedListener: OnItemsUpdatedListener) :
    RecyclerView.Adapter<ReviewItemsListAdapter.ItemViewHolder>() {

    var itemizationData = itemizationData
        @SuppressLint("NotifyDataSetChanged", "unused")
        set(newItemizationData) {
            field = newItemizationData
            this.notifyDataSetChanged()
        }

    /**
     * The size read before adding is the index of the new last item. For example, with 3 items the
     * new one lands at index 3, and 3 is passed to both notifications.
     */
    fun addItem(itemName: String, itemAmount: BigDecimal) {
        val count = itemizationData.items.size
        val toAdd = itemizationData.createNewItem(itemName, itemAmount)
        itemizationData.items.add(toAdd)
        notifyItemInserted(count)
        itemsUpdatedListener.onItemAdded(count)
    }

    /**
     * The position must be in 0..size, or the list insert throws before any notification is sent.
     */
    fun addItemInPosition(item: ItemizableReceiptItem, position: Int) {
        itemizationData.items.add(position, item)
        notifyItemInserted(position)
        itemsUpdatedListener.onItemAdded(position)
    }

    override fun getItemCount(): Int {
        return itemizationData.items.size
    }

    /**
     * Out-of-range positions give null instead of an exception.
     */
    fun getItemForPosition(position: Int): ItemizableReceiptItem? {
        return try {
            itemizationData.items[position]
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    /**
     * The index is found with equals before removal, because afterwards the item can no longer be
     * located. Only the first equal item is removed.
     */
    fun removeItem(item: ItemizableReceiptItem) {
        val position = itemizationData.items.indexOf(item)
        itemizationData.items.remove(item)
        notifyItemRemoved(position)
        itemsUpdatedListener.onItemRemoved()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemizationData.items[position]
        val receiptItem = item.item
        holder.itemName.text = receiptItem.description.lowercase().capitalize()
        holder.itemPrice.text = UIUtilities.machineParsable2DecimalsString(receiptItem.amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.review_list_item, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemPrice: TextView = view.findViewById(R.id.review_item_price)
        var itemName: TextView = view.findViewById(R.id.review_item_name)
    }

    interface OnItemsUpdatedListener {
        fun onItemAdded(position: Int)
        fun onItemRemoved()
    }
}
