/*
 * Shows email address strings and PhoneNumber objects together in one RecyclerView list,
 * configured through the nested Builder. The adapter keeps no data of its own: on every call it
 * reads the builder's lists and flags, and maps a position into the phone list or the email list
 * depending on shouldShowPhonesNumbersFirst. Each position's view type depends on whether its item
 * is a String found in the email list, and the two view holders inflate different cell layouts.
 * Taps on either kind of cell go to the builder's listeners through throttled click handlers.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.mikepenz.iconics.view.IconicsImageView
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Only the builder reference is kept, so builder fields changed after build() are picked up by
 * view holders created afterwards.
 */
class PhoneOrEmailAdapter(private val builder: Builder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Builder(
            val context: Context,
            private val phoneNumbers: Set<PhoneNumber>,
            val emails: List<String>?) {

        var itemOnClickListener: ItemOnClickListener? = null
        var shouldAllowEditingPhoneNumbers: Boolean = false
        var shouldShowPhonesNumbersFirst = false
        var editButtonOnClickListener: ItemOnClickListener? = null

        /**
         * Read only when sortedPhoneNumbers is first built, so setting it after that first read
         * has no effect on the order.
         */
        private var phoneNumberComparator: Comparator<PhoneNumber>? = null

        // Built lazily from phoneNumbers on first access, sorted with the comparator if one is set.
        var sortedPhoneNumbers: List<PhoneNumber>? = null
            get() {
                if (field == null) {
                    // Copies the set into a new list and stores it before sorting;
                    // Collections.sort works in place, so the stored list ends up sorted.
                    val list = ArrayList<PhoneNumber>(phoneNumbers)
                    field = list
                    if (phoneNumberComparator != null) {
                        Collections.sort(list, phoneNumberComparator)
                    }
                }
                return field
            }
            private set


        /**
         * Only called with Strings, and those come only from emails, so emails is non-null
         * whenever this runs.
         */
        fun isEmailAddress(item: String): Boolean = emails!!.contains(item)

        fun itemOnClickListener(itemOnClickListener: ItemOnClickListener): Builder {
            this.itemOnClickListener = itemOnClickListener
            return this
        }

        fun shouldAllowEditingPhoneNumbers(shouldAllowEditingPhoneNumbers: Boolean): Builder {
            this.shouldAllowEditingPhoneNumbers = shouldAllowEditingPhoneNumbers
            return this
        }

        fun editButtonOnClickListener(editButtonOnClickListener: ItemOnClickListener?): Builder {
            this.editButtonOnClickListener = editButtonOnClickListener
            return this
        }

        fun shouldShowPhoneNumbersFirst(shouldShowPhonesNumbersFirst: Boolean): Builder {
            this.shouldShowPhonesNumbersFirst = shouldShowPhonesNumbersFirst
            return this
        }

        fun phoneNumberComparator(phoneNumberComparator: Comparator<PhoneNumber>?): Builder {
            this.phoneNumberComparator = phoneNumberComparator
            return this
        }

        fun build(): PhoneOrEmailAdapter {
            return PhoneOrEmailAdapter(this)
        }
    }

    /**
     * Phones first with 2 phones and 3 emails: positions 0 and 1 are phones, and position 3 maps
     * to emails[3 - 2] = emails[1]. Emails first: a null email list counts as size 0, so every
     * position falls through to the phone list.
     */
    fun getItem(position: Int): Any {
        return if (builder.shouldShowPhonesNumbersFirst) {
            if (position < builder.sortedPhoneNumbers!!.size) {
                builder.sortedPhoneNumbers!![position]
            } else {
                builder.emails!![position - builder.sortedPhoneNumbers!!.size]
            }
        } else {
            if (position < (builder.emails?.size ?: 0)) {
                builder.emails!![position]
            } else {
                builder.sortedPhoneNumbers!![position - (builder.emails?.size ?: 0)]
            }
        }
    }


    /**
     * Reading sortedPhoneNumbers here triggers its lazy build, which also fixes the sort order for
     * later calls.
     */
    override fun getItemCount(): Int {
        var count = if (builder.emails != null) builder.emails!!.size else 0
        count += if (builder.sortedPhoneNumbers != null) builder.sortedPhoneNumbers!!.size else 0
        return count
    }

    /**
     * The id is the position itself, so it does not follow an item if the lists change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Any item that is not a String listed in emails gets the phone type, which includes every
     * PhoneNumber.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is String && builder.isEmailAddress(item)) {
            EMAIL_ADDRESS_CELL_INDEX
        } else {
            PHONE_NUMBER_CELL_INDEX
        }
    }

    /**
     * The casts hold because onCreateViewHolder picks the holder class from the same view type
     * that getItemViewType derived from this item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is EmailAddressViewHolder) {
            holder.setEmailAddress(item as String)
        } else if (holder is PhoneNumberViewHolder) {
            holder.setPhoneNumber(item as PhoneNumber)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the cell view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMAIL_ADDRESS_CELL_INDEX) {
            val viewHolder = EmailAddressViewHolder(
                    LayoutInflater.from(builder.context).inflate(R.layout.email_address_adapter_cell_layout, parent, false),
                    builder.itemOnClickListener)
            return viewHolder
        } else {
            val viewHolder = PhoneNumberViewHolder(
                    LayoutInflater.from(builder.context).inflate(R.layout.phone_number_adapter_cell_layout, parent, false),
                    builder.shouldAllowEditingPhoneNumbers, builder.itemOnClickListener, builder.editButtonOnClickListener)
            return viewHolder
        }
    }

    private inner class EmailAddressViewHolder(cellView: View, itemOnClickListener: PhoneOrEmailAdapter.ItemOnClickListener?) : RecyclerView.ViewHolder(cellView) {
        private val emailAddressTextView: TextView

        init {
            this.emailAddressTextView = cellView.findViewById(R.id.email_address_textview) as TextView
            // The listener receives the TextView's current CharSequence, not the String passed to
            // setEmailAddress.
            cellView.setOnClickListenerWithThrottle { v ->
                if (itemOnClickListener != null) {
                    val emailAddress = emailAddressTextView.text
                    itemOnClickListener.onClick(emailAddress)
                }
            }
        }

        fun setEmailAddress(emailAddress: String?) {
            emailAddressTextView.text = emailAddress
        }
    }

    inner class PhoneNumberViewHolder(cellView: View, showEditPhoneNumberButton: Boolean, itemOnClickListener: PhoneOrEmailAdapter.ItemOnClickListener?, editButtonOnClickListener: PhoneOrEmailAdapter.ItemOnClickListener?) : RecyclerView.ViewHolder(cellView) {
        private val phoneNumberTextView: InternationalNumberTextView
        private val editPhoneNumberButton: IconicsImageView

        /**
         * Stays null until the first bind, so taps on a cell that has never been bound are ignored
         * by both click handlers.
         */
        private var boundPhoneNumber: PhoneNumber? = null

        val phoneNumber: PhoneNumber?
            get() = boundPhoneNumber

        fun setPhoneNumber(phoneNumber: PhoneNumber) {
            boundPhoneNumber = phoneNumber
            phoneNumberTextView.country = phoneNumber.country
            phoneNumberTextView.text = phoneNumber.internationalNumber
        }

        init {
            this.phoneNumberTextView = cellView.findViewById(R.id.phone_number_textview) as InternationalNumberTextView
            this.editPhoneNumberButton = cellView.findViewById(R.id.edit_phone_number_button) as IconicsImageView
            // Stores this holder as the button's tag, so anything holding the button view can get
            // back to the bound holder.
            this.editPhoneNumberButton.tag = this
            if (showEditPhoneNumberButton) {
                this.editPhoneNumberButton.visibility = View.VISIBLE
            } else {
                this.editPhoneNumberButton.visibility = View.GONE
            }
            // Visibility and the listener are set independently, so a visible edit button with no
            // listener does nothing when tapped.
            if (editButtonOnClickListener != null) {
                editPhoneNumberButton.setOnClickListenerWithThrottle { v ->
                    val phoneNumber = phoneNumber
                    if (phoneNumber != null) {
                        editButtonOnClickListener.onClick(phoneNumber)
                    }
                }
            }
            // Reads phoneNumber at tap time, so a recycled holder reports the number it is
            // currently bound to.
            cellView.setOnClickListenerWithThrottle { v ->
                val phoneNumber = phoneNumber
                if (phoneNumber != null && itemOnClickListener != null) {
                    itemOnClickListener.onClick(phoneNumber)
                }
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda; the item is a PhoneNumber for
     * phone cells and a CharSequence for email cells.
     */
    fun interface ItemOnClickListener {
        fun onClick(item: Any)
    }

    companion object {

        /**
         * Returned from getItemViewType and compared in onCreateViewHolder; the two types only
         * need distinct values.
         */
        private val PHONE_NUMBER_CELL_INDEX = 1
        private val EMAIL_ADDRESS_CELL_INDEX = 0
    }

}
