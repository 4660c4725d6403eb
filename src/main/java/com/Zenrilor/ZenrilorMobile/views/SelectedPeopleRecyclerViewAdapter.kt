/*
 * RecyclerView adapter that shows the people picked so far, each row with a first name, a photo or
 * an initials placeholder, and remove controls. Adding someone already in the list removes them
 * instead. Removals from removePerson or a row's remove controls take the person out of the list,
 * tell the optional listener through onPersonDeselected, and refresh the rows.
 * onSelectedPeopleUpdated swaps in a whole new list and redraws everything.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textview.MaterialTextView
import com.mikepenz.iconics.view.IconicsImageView

class SelectedPeopleRecyclerViewAdapter(
    val context: Context,
    private val updateListener: SelectedPeopleUpdateListener?
    ) :
    RecyclerView.Adapter<SelectedPeopleRecyclerViewAdapter.SelectedPersonViewHolder>() {

    /**
     * getSelectedPeople hands out this same mutable list, and onSelectedPeopleUpdated replaces the
     * reference outright.
     */
    internal var selectedPeople: MutableList<NamedObject> = ArrayList()

    // Adding a person who is already selected deselects them instead.
    fun addPerson(person: NamedObject) {
        if (selectedPeople.contains(person)) {
            removePerson(person)
        } else {
            selectedPeople.add(person)
            // The new person is appended, so its position is the last index: a list of 2 grows to
            // 3 and row 2 is inserted.
            notifyItemInserted(itemCount - 1)
        }
    }

    override fun getItemCount(): Int {
        return selectedPeople.size
    }

    fun getSelectedPeople(): List<NamedObject> {
        return selectedPeople
    }

    fun onSelectedPeopleUpdated(selectedPeople: MutableList<NamedObject>) {
        this.selectedPeople = selectedPeople
        notifyDataSetChanged()
    }

    fun removePerson(person: NamedObject) {
        // The index is read before removal because the removed row's old position is what
        // notifyItemRemoved needs.
        val index = selectedPeople.indexOf(person)
        selectedPeople.remove(person)
        updateListener?.onPersonDeselected(person)
        // When the last person is removed, the whole list is refreshed instead of animating a
        // single removal.
        if (itemCount == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: SelectedPersonViewHolder, position: Int) {
        val selectedPerson = selectedPeople[position]
        val selectedPersonObj = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(selectedPerson)
        holder.name.text = selectedPersonObj.firstName
        // Holders are recycled, so the previous image is cleared before the row decides between a
        // photo and initials.
        holder.imageView.setImageURI(null as Uri?, null)
        if (selectedPersonObj.imageUri.isNullOrBlank()) {
            holder.noImageInitial.text = selectedPersonObj.initials
            holder.imageView.hierarchy.setPlaceholderImage(ContextCompat
                .getDrawable(context, R.drawable.teal_lightest_circle_filled))
            holder.noImageInitial.visibility = LinearLayout.VISIBLE
        } else {
            holder.imageView.setImageURI(selectedPersonObj.imageUri)
            holder.noImageInitial.visibility = LinearLayout.GONE
        }
        // The click handler captures the person object rather than the position, so it still
        // removes the right person after other rows shift.
        val listener = View.OnClickListener {
            selectedPeople.remove(selectedPerson)
            updateListener?.onPersonDeselected(selectedPerson)
            notifyDataSetChanged()
        }
        holder.delete.setOnClickListener(listener)
        holder.deleteLayout.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPersonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.selected_people_list_item, parent, false)
        return SelectedPersonViewHolder(view)
    }

    class SelectedPersonViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        lateinit var imageView : SimpleDraweeView
        lateinit var name: TextView
        lateinit var deleteLayout: LinearLayout
        lateinit var delete: IconicsImageView
        lateinit var noImageInitial: MaterialTextView

        /**
         * Row views are looked up once, when the holder is created, rather than on every bind.
         */
        init {
            imageView = view.findViewById(R.id.selectedPersonImage)
            name = view.findViewById(R.id.selectedPersonName)
            deleteLayout = view.findViewById(R.id.removeSelectedPersonLayout)
            delete = view.findViewById(R.id.removeSelectedPerson)
            noImageInitial = view.findViewById(R.id.noImageInitial)
        }
    }

    /**
     * Called after a person has already been removed from the adapter's list.
     */
    interface SelectedPeopleUpdateListener {
        fun onPersonDeselected(person: NamedObject)
    }
}
