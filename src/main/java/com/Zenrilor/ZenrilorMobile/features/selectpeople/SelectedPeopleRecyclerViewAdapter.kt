/*
 * Shows the selected people as RecyclerView rows, each with a first name, a photo or placeholder
 * icon, and remove controls. addPerson works as a toggle, and removePerson finds the list's own
 * instance of a person before removing it and notifying the adapter. onBindViewHolder turns each
 * NamedObject into a display person through SelectPeopleWizardHelper using controlledRegions. It
 * wires both remove controls back to removePerson. selectedPeople is public and mutable, so any
 * change made to it from outside needs a matching notify call.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.databinding.SelectedPeopleListItemBinding
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class SelectedPeopleRecyclerViewAdapter(val context: Context, var selectedPeople: MutableList<NamedObject>, private val controlledRegions: ArrayList<String>?) : RecyclerView.Adapter<SelectedPeopleRecyclerViewAdapter.SelectedPersonViewHolder>() {
    override fun getItemCount(): Int {
        return selectedPeople.count()
    }

    fun addPerson(person: NamedObject) {
        // Selecting an already selected person removes them.
        if(selectedPeople.contains(person)) {
            removePerson(person)
            return
        }
        selectedPeople.add(person)
        // The person is appended, so a list that held 3 items now holds 4 and the new row is at
        // position 3.
        notifyItemInserted(itemCount - 1)
    }

    fun removePerson(person: NamedObject) {
        // The passed person may be a different instance than the one in the list,
        // so address book contacts are matched by a shared phone number, then by a shared email
        var adjustedPersonReference = when(person){
            is ABPerson -> {
                // A match needs at least one number in common; if either phoneNumbers list is null
                // the check is false and the email pass runs next, and if neither pass matches,
                // the passed object is used as is.
                selectedPeople.firstOrNull{ it is ABPerson && it.phoneNumbers?.any { i-> person.phoneNumbers?.contains(i) == true } == true } ?:
                selectedPeople.firstOrNull { it is ABPerson && it.emails?.any { i-> person.emails?.contains(i) == true } == true } ?: person
            }
            else -> person
        }
        // The index is read before removal, because after removal that position holds the next
        // item.
        val index = selectedPeople.indexOf(adjustedPersonReference)
        selectedPeople.remove(adjustedPersonReference)

        // When the list becomes empty, the whole data set is reported as changed
        if(itemCount == 0) {
            notifyDataSetChanged()
        }
        else {
            notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: SelectedPersonViewHolder, position: Int) {
        // This object is captured by the click listeners below, so removal targets this person
        // even if the row's position shifts later.
        var selectedPerson = selectedPeople[position]
        val person = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(
            selectedPerson,
            controlledRegions
        )
        holder.binding.selectedPersonName.text = person.firstName
        // Holders are recycled, so any image left from an earlier row is cleared first.
        holder.binding.selectedPersonImage.setImageURI(null as Uri?, null)
        if(person.imageUri.isNullOrBlank()) {
            holder.binding.selectedPersonImage.hierarchy.setPlaceholderImage(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.gray_lightest_circle_filled
                )
            )
            // Without a photo, the icon shows whether the person has usable email or phone contact
            // info.
            if (person.emailOrPhoneIsValidContactInfo()) {
                holder.binding.noImageIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.added_person_icon
                    )
                )
            } else {
                holder.binding.noImageIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.added_placeholder_icon
                    )
                )
            }
            holder.binding.noImageIcon.visibility = View.VISIBLE
        }
        else {
            holder.binding.selectedPersonImage.setImageURI(person.imageUri)
            holder.binding.noImageIcon.visibility = View.GONE
        }
        // Both controls remove the same person, and clicks are throttled.
        holder.binding.removeSelectedPerson.setOnClickListenerWithThrottle {
            removePerson(selectedPerson)
        }
        holder.binding.removeSelectedPersonLayout.setOnClickListenerWithThrottle {
            removePerson(selectedPerson)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPersonViewHolder {
        val binding = SelectedPeopleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectedPersonViewHolder(binding)
    }

    class SelectedPersonViewHolder(val binding: SelectedPeopleListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
