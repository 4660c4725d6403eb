/*
 * Shows the people picked in a selection wizard, one row per entry in selectedPeople. Each row has
 * a photo or initials, a name, a contact value, and edit and delete buttons. Binding converts each
 * NamedObject through SelectPeopleWizardHelper. Edit and delete taps are handed to the optional
 * listener, edit also with the row position. The caller writes an edited result back through
 * onSelectedPersonUpdated, which replaces that entry and redraws every row. Entries that also
 * appear in currentFriends get a dimmed edit icon.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.InternationalNumberTextView
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.mikepenz.iconics.view.IconicsImageView

class AlmostMembersRecyclerViewAdapter(
    private val context: Context,
    private val updateListener: AlmostMembersUpdateListener?,
    private val selectedPeople: MutableList<NamedObject>?,
    private val currentFriends: List<NamedObject>?
) :
    RecyclerView.Adapter<AlmostMembersRecyclerViewAdapter.AlmostMemberViewHolder>() {
    /**
     * The position passed to onEditRequested is the index to hand back to onSelectedPersonUpdated
     * once the edit finishes.
     */
    interface AlmostMembersUpdateListener {
        fun onEditRequested(namedObjectToEdit: NamedObject, position: Int)
        fun onDeleteRequested(namedObjectToEdit: NamedObject)
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    inner class AlmostMemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: SimpleDraweeView

        init {
            imageView = view.findViewById<SimpleDraweeView>(R.id.almostMemberImage)
        }

        var name: TextView

        init {
            name = view.findViewById<TextView>(R.id.almostMemberName)
        }

        var phone: InternationalNumberTextView

        init {
            phone = view.findViewById<InternationalNumberTextView>(R.id.almostMemberPhoneNumber)
        }

        var deleteLayout: LinearLayout

        init {
            deleteLayout = view.findViewById<LinearLayout>(R.id.removeAlmostMemberLayout)
        }

        var delete: IconicsImageView

        init {
            delete = view.findViewById<IconicsImageView>(R.id.removeAlmostMember)
        }

        var edit: IconicsImageView

        init {
            edit = view.findViewById<IconicsImageView>(R.id.editAlmostMember)
        }

        var noImageInitial: MaterialTextView

        init {
            noImageInitial = view.findViewById<MaterialTextView>(R.id.noImageInitial)
        }
    }

    /**
     * A null result leaves the list untouched but still refreshes every row. A non-null one needs
     * a non-null selectedPeople and a position inside it.
     */
    fun onSelectedPersonUpdated(selectedPerson: NamedObject?, position: Int) {
        if (selectedPerson != null) {
            selectedPeople!![position] = selectedPerson
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlmostMemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.verify_contacts_selected_people_list_item, parent, false)
        return AlmostMemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlmostMemberViewHolder, position: Int) {
        // selectedPeople cannot be null here, because getItemCount reports 0 rows when it is null,
        // so no row is ever bound.
        val selectedPerson = selectedPeople!![position]
        val selectedPersonObjToUpdate = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(selectedPerson)
        // Matching uses NamedObject equality, and a null friends list counts as not a friend.
        val isCurrentFriend = currentFriends?.contains(selectedPerson) ?: false
        holder.name.text = selectedPersonObjToUpdate.name
        // Clearing the image first stops a recycled row from still showing the previous person's
        // photo when the new person has none.
        holder.imageView.setImageURI(null as Uri?, null)
        // A null, empty or whitespace-only URI, such as "  ", shows the initials over a filled
        // circle placeholder instead of loading an image.
        if (selectedPersonObjToUpdate.imageUri.isNullOrBlank()) {
            holder.noImageInitial.text = selectedPersonObjToUpdate.initials
            holder.imageView.hierarchy
                .setPlaceholderImage(ContextCompat.getDrawable(context, R.drawable.teal_lightest_circle_filled))
            holder.noImageInitial.visibility = View.VISIBLE
        } else {
            holder.imageView.setImageURI(selectedPersonObjToUpdate.imageUri)
            holder.noImageInitial.visibility = View.GONE
        }
        // Both listeners capture this bind's person and position. A later notifyDataSetChanged
        // rebinds the row and replaces them.
        val deleteClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (null != updateListener) {
                    updateListener.onDeleteRequested(selectedPerson)
                }
            }
        }

        val editClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (null != updateListener) {
                    updateListener.onEditRequested(selectedPerson, position)
                }
            }
        }

        // The icon and the layout around it both trigger delete, which gives the tap a larger
        // target.
        holder.delete.setOnClickListener(deleteClickListener)
        holder.deleteLayout.setOnClickListener(deleteClickListener)
        // Requires contactInfos to be non-null and non-empty. The country is set only when the
        // first entry has type 1 and a country is known. Otherwise it is reset to null so a
        // recycled row does not keep an earlier country.
        if (selectedPersonObjToUpdate.contactInfos!![0].contactType == 1 && selectedPersonObjToUpdate.country != null) {
            holder.phone.country = selectedPersonObjToUpdate.country
        } else {
            holder.phone.country = null
        }
        // An empty contact value hides the field entirely.
        if (!TextUtils.isEmpty(selectedPersonObjToUpdate.emailOrPhoneNumber)) {
            holder.phone.phoneNumber = selectedPersonObjToUpdate.emailOrPhoneNumber
            holder.phone.visibility = View.VISIBLE
        } else {
            holder.phone.visibility = View.GONE
        }
        holder.edit.setOnClickListener(editClickListener)
        // The colour and alpha are reset to primary and fully opaque on every bind before any
        // dimming. Without this, a recycled row that once held a friend would stay dimmed.
        if (holder.edit.icon != null) {
            IconicsShim.setColor(
                holder.edit.icon!!,
                MaterialColors.getColor(holder.edit, R.attr.colorPrimary)
            )
            holder.edit.alpha = 1f
            // Existing friends are shown with a dimmed edit icon
            if (isCurrentFriend) {
                IconicsShim.setColor(
                    holder.edit.icon!!,
                    MaterialColors.getColor(holder.edit, R.attr.colorOnBackgroundSecondary)
                )
                holder.edit.alpha = 0.4f
            }
        }
    }

    override fun getItemCount(): Int {
        return if (selectedPeople != null) selectedPeople.size else 0
    }
}
