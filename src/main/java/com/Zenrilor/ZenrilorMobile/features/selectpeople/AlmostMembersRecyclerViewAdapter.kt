/*
 * Shows the people picked so far as rows, each with a name, an avatar or placeholder icon, a phone
 * or email line, and edit and remove controls. Rows come from the selectedPeople list, which
 * updateSelectedPeople swaps out as a whole. Each NamedObject is turned into a display record
 * through SelectPeopleWizardHelper, using the controlled regions. Entries also found in
 * currentFriends have their friendship looked up in the data manager, and their edit control is
 * dimmed. Remove and edit taps only go to the optional listener; the adapter never changes its own
 * list on a tap.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.VerifyContactsSelectedPeopleListItemBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors

class AlmostMembersRecyclerViewAdapter(
    private val context: Context,
    private val updateListener: AlmostMembersUpdateListener?,
    private var selectedPeople: List<NamedObject>?,
    private val currentFriends: List<NamedObject>?,
    private val controlledRegions: ArrayList<String>?,
) : RecyclerView.Adapter<AlmostMembersRecyclerViewAdapter.AlmostMemberViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder, which dereferences the list with !!,
        // is only reached once a list has been set.
        return selectedPeople?.size ?: 0
    }

    /**
     * Replaces the list by reference and rebinds every row; no per-item diff is computed.
     */
    fun updateSelectedPeople(newPeople: List<NamedObject>) {
        selectedPeople = newPeople
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AlmostMemberViewHolder, position: Int) {
        val person = selectedPeople!![position]
        val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(person, controlledRegions)
        val isAlreadyFriend = currentFriends?.contains(person) ?: false
        holder.binding.almostMemberName.text = selectedPerson.name
        // Rows are recycled, so the previous person's image is cleared first; otherwise a row
        // without an image could keep showing someone else's picture.
        holder.binding.almostMemberImage.setImageURI(null as String?, null)
        if (selectedPerson.imageUri.isNullOrBlank()) {
            holder.binding.almostMemberImage.hierarchy.setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.gray_lightest_circle_filled))
            // With no picture, the icon on the grey circle tells people with usable contact info
            // apart from those without.
            if (selectedPerson.emailOrPhoneIsValidContactInfo()) {
                holder.binding.noImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.added_person_icon))
            } else {
                holder.binding.noImageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.added_placeholder_icon))
            }
            holder.binding.noImageIcon.visibility = View.VISIBLE
        } else {
            holder.binding.almostMemberImage.setImageURI(selectedPerson.imageUri)
            holder.binding.noImageIcon.visibility = View.GONE
        }
        holder.binding.removeAlmostMember.setOnClickListenerWithThrottle {
            updateListener?.onDeleteRequested(person)
        }
        holder.binding.removeAlmostMemberLayout.setOnClickListenerWithThrottle {
            updateListener?.onDeleteRequested(person)
        }
        // Contact type 1 is a phone number
        if (selectedPerson.contactInfos?.firstOrNull()?.contactType == 1 && selectedPerson.country != null) {
            holder.binding.almostMemberPhoneNumber.country = selectedPerson.country!!
        } else {
            holder.binding.almostMemberPhoneNumber.country = null
        }
        // For a friend, a "dummy" registration shows the placeholder text, a missing friendship
        // record shows nothing, and any other status shows the contact. For everyone else, valid
        // contact info is shown and anything else falls back to the placeholder. The lookup
        // expects every friend entry to be a Person.
        val personEmailOrPhone = if (isAlreadyFriend) {
            val friendship = Injector.get().dataManager().getFriendshipForPersonServerId((person as Person).personId)
            when (friendship?.registrationStatus) {
                "dummy" -> context.getString(R.string.placeholder)
                null -> null
                else -> selectedPerson.emailOrPhoneNumber
            }
        } else if (selectedPerson.emailOrPhoneIsValidContactInfo()) {
            selectedPerson.emailOrPhoneNumber
        } else {
            context.getString(R.string.placeholder)
        }
        holder.binding.almostMemberPhoneNumber.phoneNumber = personEmailOrPhone
        holder.binding.almostMemberPhoneNumber.visibility = View.VISIBLE
        holder.binding.editAlmostMember.setOnClickListenerWithThrottle {
            // This is the position at bind time; updateSelectedPeople rebinds all rows, which
            // refreshes it.
            updateListener?.onEditRequested(person, position)
        }
        val editColor: Int
        var alphaValue = 1f
        // Friends get the secondary colour at 40% opacity, so a friend row shows the edit label at
        // alpha 0.4, while other rows show it fully opaque in the green text colour.
        if (isAlreadyFriend) {
            editColor = R.attr.colorOnBackgroundSecondary
            alphaValue = 0.4f
        } else {
            editColor = R.attr.textColorGreen
        }
        holder.binding.editAlmostMember.setTextColor(MaterialColors.getColor(holder.binding.editAlmostMember, editColor))
        holder.binding.editAlmostMember.alpha = alphaValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlmostMemberViewHolder {
        return AlmostMemberViewHolder(
            VerifyContactsSelectedPeopleListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach each view directly.
     */
    inner class AlmostMemberViewHolder(val binding: VerifyContactsSelectedPeopleListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both remove controls in a row call onDeleteRequested with the same person.
     */
    interface AlmostMembersUpdateListener {

        fun onDeleteRequested(person: NamedObject)
        fun onEditRequested(person: NamedObject, position: Int)
    }
}
