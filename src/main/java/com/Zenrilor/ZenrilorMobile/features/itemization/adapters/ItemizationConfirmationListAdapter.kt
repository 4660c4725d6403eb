/*
 * Shows one row per person in an itemized bill's confirmation list, with their avatar, name, item
 * count and total. Rows follow the order of the list the adapter holds. The adapter only reads
 * that list, and setBillPeopleData swaps in a whole new list and refreshes every row.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItemsAndTotalStats
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class ItemizationConfirmationListAdapter(
    private var billPeopleData: List<BillItemsAndTotalStats>
) : RecyclerView.Adapter<ItemizationConfirmationListAdapter.PersonViewHolder>() {

    override fun getItemCount(): Int {
        return billPeopleData.size
    }

    fun setBillPeopleData(billPeopleData: List<BillItemsAndTotalStats>) {
        // The new list replaces the old one with every person's totals recomputed, so every row
        // is rebound.
        this.billPeopleData = billPeopleData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        val personData = billPeopleData[position]
        // The rounding is set again on every bind, so a recycled holder's avatar is still drawn as
        // a circle with a transparent 1px border.
        val roundingParams = RoundingParams.fromCornersRadius(5f)
        roundingParams.setBorder(Color.TRANSPARENT, 1.0f)
        roundingParams.roundAsCircle = true
        holder.displayImage.hierarchy.roundingParams = roundingParams
        holder.displayImage.setImageURI(personData.person.avatarLarge, null)
        // Visibility and caps are set on each bind rather than left to the layout, so a recycled
        // row shows these views whatever state they were in before.
        holder.displayImage.visibility = View.VISIBLE
        holder.personName.text = personData.person.firstNameAndLastInitial
        // For example, a person with 3 items is shown as "3 items".
        holder.personTotalItems.text = String.format("%s items", personData.totalItems.toString())
        holder.personTotalItems.isAllCaps = false
        holder.personTotalItems.visibility = View.VISIBLE
        holder.personTotal.text =
            UIUtilities.machineParsable2DecimalsString(personData.personTotal)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.itemization_confirmation_list_item, parent, false)
        return PersonViewHolder(view)
    }

    /**
     * The four views are looked up once, when the holder is created, so binding does no view
     * searches.
     */
    inner class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var displayImage: SimpleDraweeView = view.findViewById(R.id.participant_avatar)
        var personTotal: TextView = view.findViewById(R.id.participant_total)
        var personName: TextView = view.findViewById(R.id.participant_name)
        var personTotalItems: TextView = view.findViewById(R.id.participant_items)
    }
}
