/*
 * Shows a contact's phone numbers, emails and "enter new" rows as a single-choice RecyclerView
 * list, and turns the chosen row into a saved contact update. Each ContactInfo's contactType picks
 * both its view type and its layout, and that type is changed in place: a placeholder email row
 * becomes an entry row when clicked, and an entry row that loses selection reverts to the email
 * type with a posted rebind. selectedContactPosition marks the chosen row and is shared by every
 * click handler and by performSave. The entry rows' text watchers store typed text in
 * updatedEmailAddress or updatedPhoneNumber, which performSave reads before calling
 * SelectPeopleWizardHelper and the update listener.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CountryPicker
import com.Zenrilor.ZenrilorMobile.customviews.InternationalNumberTextView
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.ContactInfo
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView

import java.util.ArrayList

class ContactDetailsRecyclerViewAdapter(private val context: Context,
                                        private val updateListener: ContactDetailsUpdateListener?,
                                        private val contact: NamedObject,
                                        private val controlledRegions: ArrayList<String>?,
                                        private val cappedRegions: ArrayList<String>,
                                        private var contactPhoneNumbersAndEmails: ArrayList<ContactInfo>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Placeholder rows are recognized by comparing a row's info text with these localized strings,
     * so a real email that matches one exactly would be treated as a placeholder.
     */
    private val enterNewPhone: String = context.getString(R.string.enter_new_phone)
    private val enterNewEmail: String = context.getString(R.string.enter_new_email)

    /**
     * Both icons are built on first access from the theme of whatever `view` was last inflated, so
     * they read colors only after onCreateViewHolder has run once; the colors stay fixed from then
     * on.
     */
    private val radioButtonChecked: IconicsDrawable by lazy {
        IconicsShim.build(context, GoogleMaterial.Icon.gmd_radio_button_checked, MaterialColors.getColor(view, R.attr.colorPrimary), 24)
    }

    private val radioButtonUnchecked: IconicsDrawable by lazy {
        IconicsShim.build(context, GoogleMaterial.Icon.gmd_radio_button_unchecked, MaterialColors.getColor(view, R.attr.colorOnBackground), 24)
    }

    /**
     * Index into contactPhoneNumbersAndEmails. Row 0 is the default info: it decides capping and,
     * when selected, makes performSave store only the name. updateContactInfo does not change this
     * value, so it must still index the new list.
     */
    private var selectedContactPosition = 0
    /**
     * Typed text from the entry rows. Typing in one entry row sets the other field to "", so at
     * most one of the two holds typed text.
     */
    private var updatedEmailAddress: String? = null
    private var updatedPhoneNumber: String? = null
    private lateinit var view: View
    private var parent: ViewGroup? = null

    /**
     * Reads row 0 on every call, so the list must not be empty. A row with no country gives a null
     * region code, which is never found in cappedRegions.
     */
    private val isDefaultContactInfoCapped: Boolean
        private get() {
            val defaultInfo: ContactInfo = contactPhoneNumbersAndEmails[0]
            return cappedRegions.contains(defaultInfo.getCountry()?.regionCode)
        }

    override fun getItemCount(): Int {
        return contactPhoneNumbersAndEmails.size
    }

    /**
     * A contactType of 1, 2 or 3 maps to itself, and any other value, including 4, maps to
     * CONTACT_TYPE_ENTER_PHONE, so onCreateViewHolder always has a layout to inflate.
     */
    override fun getItemViewType(position: Int): Int {
        val contactInfo: ContactInfo = contactPhoneNumbersAndEmails[position]
        return when (contactInfo.contactType) {
            CONTACT_TYPE_PHONE -> CONTACT_TYPE_PHONE
            CONTACT_TYPE_EMAIL -> CONTACT_TYPE_EMAIL
            CONTACT_TYPE_ENTER_EMAIL -> CONTACT_TYPE_ENTER_EMAIL
            else -> CONTACT_TYPE_ENTER_PHONE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactInfo: ContactInfo = contactPhoneNumbersAndEmails[position]
        when (contactInfo.contactType) {
            CONTACT_TYPE_PHONE -> {
                val phoneHolder = holder as PhoneContactViewHolder
                phoneHolder.phoneNumberView.country = contactInfo.getCountry()
                // A phone row must carry a country, because the non-null assertion throws
                // otherwise.
                phoneHolder.phoneNumberView.text = SelectPeopleWizardHelper.getInternationalPhoneNumberString(contactInfo.info, contactInfo.getCountry()!!.regionCode)
                // The icon is set on every bind because recycled holders keep the icon from their
                // previous row.
                if (position == selectedContactPosition) {
                    phoneHolder.chosenPhoneContactIndicator.icon = radioButtonChecked
                } else {
                    phoneHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked
                }
                // The lambda captures this bind's position and contactInfo, so the handler acts on
                // the row as it was when last bound.
                val onClickListener: View.OnClickListener = View.OnClickListener {
                    val listener = updateListener
                    // Clicking the already-selected row only switches its icon to unchecked and
                    // notifies the listener; selectedContactPosition keeps its value.
                    if (selectedContactPosition == position) {
                        phoneHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked
                        listener?.onContactSelectionChanged()
                    } else {
                        /* A capped region can only be chosen when the default contact info is capped as well */
                        if (!isDefaultContactInfoCapped && cappedRegions.contains(contactInfo.getCountry()?.regionCode)) {
                            // For example, if row 0's region is not in cappedRegions but this
                            // row's region is, the listener is told the region and the selection
                            // stays where it was. The assertion holds here, because contains
                            // returned true only for a non-null code.
                            listener?.onControlledRegionContactUpdateAttempted(contactInfo.getCountry()?.regionCode!!)
                        } else {
                            phoneHolder.chosenPhoneContactIndicator.icon = radioButtonChecked
                            selectedContactPosition = position
                            listener?.onContactSelectionChanged()
                        }
                    }
                }

                /* Turn off clickability for non-default regions with capped international # */
                if (!isDefaultContactInfoCapped && contactPhoneNumbersAndEmails.size > 3 && controlledRegions != null && controlledRegions.contains(contactInfo.getCountry()?.regionCode)) {
                    phoneHolder.itemView.alpha = .4f
                    phoneHolder.itemView.setOnClickListener(null)
                    phoneHolder.chosenPhoneContactIndicator.setOnClickListener(null)
                } else {
                    // Alpha and listeners are reset in this branch because a recycled holder may
                    // still carry the dimmed state of another row.
                    phoneHolder.itemView.alpha = 1f
                    phoneHolder.chosenPhoneContactIndicator.setOnClickListener(onClickListener)
                    phoneHolder.itemView.setOnClickListener(onClickListener)
                }


            }
            CONTACT_TYPE_EMAIL -> {
                val emailHolder = holder as EmailContactViewHolder
                emailHolder.emailView.text = contactInfo.info
                val emailOnClickListener: View.OnClickListener = View.OnClickListener {
                    if (selectedContactPosition == position) {
                        emailHolder.chosenEmailIndicator.icon = radioButtonUnchecked
                    } else {
                        emailHolder.chosenEmailIndicator.icon = radioButtonChecked
                        selectedContactPosition = position
                        // A placeholder row switches its type to the matching entry type, so the
                        // next bind draws a text field through getItemViewType. Other email rows
                        // keep their type.
                        if (contactInfo.info == enterNewPhone) {
                            contactInfo.contactType = CONTACT_TYPE_ENTER_PHONE
                        } else if (contactInfo.info == enterNewEmail) {
                            contactInfo.contactType = CONTACT_TYPE_ENTER_EMAIL
                        }
                    }
                    // Unlike the phone handler, this one notifies the listener on every click,
                    // including a click on the row that is already selected.
                    updateListener?.onContactSelectionChanged()
                }
                if (position == selectedContactPosition) {
                    emailHolder.chosenEmailIndicator.icon = radioButtonChecked
                } else {
                    emailHolder.chosenEmailIndicator.icon = radioButtonUnchecked
                }
                emailHolder.chosenEmailIndicator.setOnClickListener(emailOnClickListener)
                emailHolder.itemView.setOnClickListener(emailOnClickListener)
            }
            CONTACT_TYPE_ENTER_EMAIL -> {
                val enterEmailHolder = holder as EnterEmailContactViewHolder
                if (position == selectedContactPosition) {
                    /* In this branch we display the text-entry and apply listeners */
                    enterEmailHolder.chosenEmailIndicator.icon = radioButtonChecked
                    // Each bind adds a new watcher, so the one left on this recycled EditText by
                    // the last bind is removed first. Otherwise typing would run every old watcher
                    // as well.
                    enterEmailHolder.textWatcher?.let { enterEmailHolder.enterNewInfoView.removeTextChangedListener(it) }
                    enterEmailHolder.enterNewInfoView.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                            // With no listener, typed email text is never recorded, so performSave
                            // treats this row as empty and saves only the name.
                            if (updateListener == null) {
                                return
                            }
                            updatedPhoneNumber = "" //overwrites the phone number text when started to write email
                            updatedEmailAddress = charSequence.toString()
                        }

                        override fun afterTextChanged(editable: Editable) {}
                    }.also { enterEmailHolder.textWatcher = it })

                    /* The action listener lets the Done action dismiss the keyboard */
                    enterEmailHolder.enterNewInfoView.setOnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            // Hides the soft keyboard and consumes the Done action. Any other
                            // action returns false, so the EditText handles it by default.
                            val inputManager: InputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
                            return@setOnEditorActionListener true
                        }
                        return@setOnEditorActionListener false
                    }
                    // Called on every bind of the selected entry row, not just the first one.
                    updateListener?.showKeyBoard(enterEmailHolder.enterNewInfoView, position)
                } else {
                    enterEmailHolder.chosenEmailIndicator.icon = radioButtonUnchecked
                    // An entry row that is no longer selected turns back into CONTACT_TYPE_EMAIL
                    // in the shared list, so getItemViewType gives the email type on the next
                    // bind. That rebind is posted, since none can be asked for during layout.
                    contactInfo.contactType = CONTACT_TYPE_EMAIL
                    // parent was set in onCreateViewHolder, which always runs before a holder is
                    // bound.
                    parent!!.post { notifyItemChanged(position) }
                }
            }
            CONTACT_TYPE_ENTER_PHONE -> {

                /**
                 * This view needs access to the underlying data model object to access the country picker
                 */
                val enterPhoneHolder = holder as EnterPhoneContactViewHolder
                if (position == selectedContactPosition) {
                    /* In this branch we display the text-entry and apply listeners */
                    enterPhoneHolder.chosenPhoneContactIndicator.icon = radioButtonChecked

                    // Same watcher swap as the email entry row: the previous bind's watcher is
                    // dropped before a new one is added.
                    enterPhoneHolder.textWatcher?.let { enterPhoneHolder.enterPhoneView.removeTextChangedListener(it) }
                    enterPhoneHolder.enterPhoneView.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                            updatedEmailAddress = "" //overwrites the email address text when started to write phone numbers
                            updatedPhoneNumber = charSequence.toString()
                        }

                        /* Rebind the PhoneNumber styling each time the text changes */
                        override fun afterTextChanged(editable: Editable) {
                            // onTextChanged has already stored the text for this edit, so
                            // updatedPhoneNumber is non-null here. An empty formatting result
                            // leaves the text as typed.
                            val newFormattedPhoneNumber: String = SelectPeopleWizardHelper.getFormattedPhoneNumber(updatedPhoneNumber!!, contactInfo.getCountry()!!.regionCode)
                            if (TextUtils.isEmpty(newFormattedPhoneNumber)) {
                                return
                            }
                            // The watcher is taken off while setText runs, so the formatted text
                            // does not trigger it again. onTextChanged also does not fire for it,
                            // so updatedPhoneNumber keeps the raw typed text rather than the
                            // formatted one.
                            enterPhoneHolder.enterPhoneView.removeTextChangedListener(this)
                            enterPhoneHolder.enterPhoneView.setText(newFormattedPhoneNumber)
                            // Puts the cursor at the end of the reformatted number, because
                            // setText would otherwise move it.
                            enterPhoneHolder.enterPhoneView.setSelection(newFormattedPhoneNumber.length)
                            enterPhoneHolder.enterPhoneView.addTextChangedListener(this)
                        }
                    }.also { enterPhoneHolder.textWatcher = it })
                    enterPhoneHolder.enterPhoneView.setOnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            val inputManager: InputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
                            return@setOnEditorActionListener true
                        }
                        return@setOnEditorActionListener false
                    }
                    // Passes the shared ContactInfo and its position so the listener can act on
                    // this row's country. The picker button shows the row's current country.
                    val countryPickListener: View.OnClickListener = View.OnClickListener { updateListener?.showCountryPickerScreen(contactInfo, position) }
                    enterPhoneHolder.countryPickerButton.setOnClickListener(countryPickListener)
                    enterPhoneHolder.countryPickerButton.country = contactInfo.getCountry()
                    updateListener?.showKeyBoard(enterPhoneHolder.enterPhoneView, position)
                } else {
                    enterPhoneHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked
                    // An unselected phone entry row also becomes CONTACT_TYPE_EMAIL, not a phone
                    // row. It then shows its info as plain text, and clicking it turns it back
                    // into an entry row only if that text equals one of the placeholder strings.
                    contactInfo.contactType = CONTACT_TYPE_EMAIL
                    parent!!.post { notifyItemChanged(position) }
                }
            }
        }
    }

    /**
     * parent is kept so that onBindViewHolder can post the rebind of a reset entry row. view feeds
     * the lazy icon colors.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        this.parent = parent
        when (viewType) {
            CONTACT_TYPE_PHONE -> {
                // view is reassigned on every inflation; the lazy icons read it only once.
                view = LayoutInflater.from(parent.context).inflate(R.layout.contact_details_phone_list_item, parent, false)
                return PhoneContactViewHolder(view)
            }
            CONTACT_TYPE_EMAIL -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.contact_details_email_list_item, parent, false)
                return EmailContactViewHolder(view)
            }
            CONTACT_TYPE_ENTER_EMAIL -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.contact_details_enter_email_list_item, parent, false)
                return EnterEmailContactViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.contact_details_enter_phone_list_item, parent, false)
                return EnterPhoneContactViewHolder(view)
            }
        }
    }

    /**
     * This returns false only when the helper gives back no contact. A rejected capped-region save
     * returns true without calling onContactUpdated. When row 0 is selected, or nothing was typed
     * in the selected entry row, only the name is saved.
     */
    fun performSave(name: String?): Boolean {
        // The chosen row is read from the shared list, where an entry row still carries its ENTER
        // type at this point.
        val selectedInfo: ContactInfo = contactPhoneNumbersAndEmails[selectedContactPosition]
        var updatedContact: NamedObject? = null
        var updated = true

        // An existing row needs nothing typed. An entry row counts only its own field, because
        // typing in one entry row blanks the other field.
        val noInfoFieldsModified: Boolean = when (selectedInfo.contactType) {
            CONTACT_TYPE_EMAIL, CONTACT_TYPE_PHONE -> false
            CONTACT_TYPE_ENTER_EMAIL -> updatedEmailAddress.isNullOrBlank()
            else -> updatedPhoneNumber.isNullOrBlank()
        }

        if (selectedContactPosition != 0 && !noInfoFieldsModified) { // Either updating the contact, or setting it to a new info
            // The change is made on a copy, so the row in the list keeps its entry type and its
            // placeholder info.
            val newContactInfo = ContactInfo(selectedInfo.contactType, selectedInfo.getCountry(), selectedInfo.info)
            when (selectedInfo.contactType) {
                CONTACT_TYPE_ENTER_EMAIL -> {
                    // Non-null, because noInfoFieldsModified was false, which means this field is
                    // not null or blank.
                    newContactInfo.info = updatedEmailAddress!!
                    newContactInfo.contactType = CONTACT_TYPE_EMAIL
                    updatedContact = SelectPeopleWizardHelper.updateContactWithInfo(contact, name, newContactInfo)
                }
                // An existing row is passed through unchanged, with its current type, country and
                // info.
                CONTACT_TYPE_EMAIL, CONTACT_TYPE_PHONE -> {
                    updatedContact = SelectPeopleWizardHelper.updateSelectedContact(contact, name, newContactInfo)
                }
                else -> {
                    newContactInfo.info = updatedPhoneNumber!!
                    newContactInfo.contactType = CONTACT_TYPE_PHONE
                    // Uses the same capped-region rule as a phone row click, with the country
                    // chosen for the entry row.
                    if (!isDefaultContactInfoCapped && cappedRegions.contains(newContactInfo.getCountry()?.regionCode)) {
                        updateListener?.onControlledRegionContactUpdateAttempted(newContactInfo.getCountry()?.regionCode!!)
                        // Nothing is updated and onContactUpdated is not called; the listener has
                        // already been told about the region.
                        return true
                    }
                    updatedContact = SelectPeopleWizardHelper.updateContactWithInfo(contact, name, newContactInfo)
                }
            }
        } else {//if they are on the first line the name should be saved as the alias
            updatedContact = SelectPeopleWizardHelper.updateContactName(contact, name)
        }
        // A null result from any helper call makes performSave return false, and in that case the
        // listener is not called.
        if (updatedContact == null) {
            updated = false
        }
        if (updatedContact != null) {
            updateListener?.onContactUpdated(updatedContact)
        }
        return updated
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateContactInfo(newContactInfos: ArrayList<ContactInfo>) {
        contactPhoneNumbersAndEmails = newContactInfos
        notifyDataSetChanged()
    }

    /**
     * These holders are inner classes, so they keep a reference to the adapter; each looks up its
     * child views once when created.
     */
    inner class PhoneContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var phoneNumberView: InternationalNumberTextView = view.findViewById(R.id.phoneNumberView)
        var chosenPhoneContactIndicator: IconicsImageView = view.findViewById(R.id.chosenPhoneContactIndicator)
    }

    inner class EmailContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var emailView: TextView = view.findViewById(R.id.contactInfoView)
        var chosenEmailIndicator: IconicsImageView = view.findViewById(R.id.chosenEmailContactIndicator)
    }

    /**
     * Uses the same indicator id as the email row layout, so both holders expose it as
     * chosenEmailIndicator.
     */
    inner class EnterEmailContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var enterNewInfoView: EditText = view.findViewById(R.id.enterNewEmailView)
        var chosenEmailIndicator: IconicsImageView = view.findViewById(R.id.chosenEmailContactIndicator)
        // The watcher of this row's last bind, removed before the next bind adds its own.
        var textWatcher: TextWatcher? = null
    }

    inner class EnterPhoneContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var enterPhoneView: EditText = view.findViewById(R.id.enterPhoneView)
        var countryPickerButton: CountryPicker = view.findViewById(R.id.countryPicker)
        var chosenPhoneContactIndicator: IconicsImageView = view.findViewById(R.id.chosenPhoneContactIndicator)
        /**
         * Holds the watcher of this row's last bind, removed before the next bind adds its own.
         */
        var textWatcher: TextWatcher? = null
    }

    /**
     * Each callback fires from a click, a bind or performSave. showKeyBoard fires on every bind of
     * a selected entry row, and showCountryPickerScreen fires only from the phone entry row's
     * picker button.
     */
    interface ContactDetailsUpdateListener {
        fun showCountryPickerScreen(info: ContactInfo?, position: Int)
        fun onContactSelectionChanged()
        fun onContactUpdated(contact: NamedObject?)
        fun onControlledRegionContactUpdateAttempted(region: String)//A contact in a capped region was chosen or saved, which is not permitted
        fun showKeyBoard(editText: EditText?, position: Int)
    }

    //constants
    companion object {
        //contact types, also used as view types
        private const val CONTACT_TYPE_PHONE = 1
        /**
         * These values also serve as view types: getItemViewType returns them.
         */
        private const val CONTACT_TYPE_EMAIL = 2
        private const val CONTACT_TYPE_ENTER_EMAIL = 3
        /**
         * A contactType outside 1 to 4 gets the enter-phone holder from getItemViewType and
         * onCreateViewHolder, but onBindViewHolder has no branch for it, so such a row is left
         * unbound.
         */
        private const val CONTACT_TYPE_ENTER_PHONE = 4
    }
}
