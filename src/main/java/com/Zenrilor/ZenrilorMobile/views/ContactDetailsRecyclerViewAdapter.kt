/*
 * Shows one contact's phone numbers and email addresses as a single-choice list, plus two prompt
 * rows for typing a new phone number or email, and turns the chosen row into an updated contact.
 * Each row's kind lives in its ContactInfo's contactType, which getItemViewType maps to one of
 * four holder layouts. Clicking a prompt row rewrites its type so that its next bind uses an entry
 * layout, and binding an entry row that is no longer selected rewrites it back and posts a rebind.
 * selectedContactPosition is the shared selection read by every bind branch, by the click handlers
 * and by performSave, while the updated* fields carry typed text from the entry watchers to
 * performSave.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CountryPicker
import com.Zenrilor.ZenrilorMobile.customviews.InternationalNumberTextView
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView

// Contact types: 1 phone, 2 email, 3 enter new email, 4 enter new phone
class ContactDetailsRecyclerViewAdapter(
    private val context: Context,
    private val updateListener: ContactDetailsUpdateListener?,
    private val contact: NamedObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from contact at construction; its contactInfos list is the same list the adapter
     * later appends to and edits.
     */
    var person: SelectPeopleWizardHelper.SelectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(contact);

    /**
     * Implemented by the host screen, which the adapter notifies about saves, selection changes,
     * Done-button state, keyboard requests and country-picker requests.
     */
    interface ContactDetailsUpdateListener {
        fun onContactUpdated(updatedContact: NamedObject?)
        /**
         * Called with the entry field and its row position each time a selected entry row is
         * bound.
         */
        fun showKeyBoard(view : EditText?, position: Int)
        /**
         * Called with the entry row's ContactInfo and position when that row's country picker is
         * clicked.
         */
        fun showCountryPickerScreen(contactInfo: SelectPeopleWizardHelper.ContactInfo?, position: Int)
        /**
         * The adapter passes true after a phone or email row is chosen, and false after a prompt
         * row is chosen or when an entry field becomes empty.
         */
        fun enableDoneButton(enable: Boolean)
        fun onContactSelectionChanged();
    }

    inner class PhoneContactViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var phoneNumberView: InternationalNumberTextView = view.findViewById(R.id.phoneNumberView)
        var chosenPhoneContactIndicator: IconicsImageView = view.findViewById(R.id.chosenPhoneContactIndicator);
    }

    inner class EnterPhoneContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var enterPhoneView: EditText = view.findViewById(R.id.enterPhoneView)
        var chosenPhoneContactIndicator: IconicsImageView = view.findViewById(R.id.chosenPhoneContactIndicator);
        var countryPickerButton: CountryPicker = view.findViewById(R.id.countryPicker)
        // The watcher of this row's last bind, removed before the next bind adds its own.
        var textWatcher: TextWatcher? = null
    }

    inner class EmailContactViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var emailView: TextView = view.findViewById(R.id.contactInfoView)
        var chosenEmailIndicator: IconicsImageView = view.findViewById(R.id.chosenEmailContactIndicator);
    }

    inner class EnterEmailContactViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var enterNewInfoView: EditText = view.findViewById(R.id.enterNewEmailView)
        var chosenEmailIndicator: IconicsImageView = view.findViewById(R.id.chosenEmailContactIndicator);
        var textWatcher: TextWatcher? = null
    }

    /**
     * This is kept from onCreateViewHolder so that onBindViewHolder can post a rebind of an entry
     * row that it resets to the email layout.
     */
    private var parent: ViewGroup? = null
    /**
     * Starts at 0, so the first row shows as checked before any click.
     */
    private var selectedContactPosition = 0

    private val enterNewPhone = context.getString(R.string.enter_new_phone);
    private val enterNewEmail = context.getString(R.string.enter_new_email);

    private val contactPhoneNumbersAndEmails: ArrayList<SelectPeopleWizardHelper.ContactInfo>

    init {
        // The "enter new" rows start out as plain email rows showing the prompt text
        contactPhoneNumbersAndEmails = person.contactInfos as ArrayList<SelectPeopleWizardHelper.ContactInfo>

        // With n stored infos the prompts sit at positions n and n+1. They are told apart later
        // only by their text matching enterNewPhone or enterNewEmail, which is why both carry type
        // 2 here.
        contactPhoneNumbersAndEmails.add(SelectPeopleWizardHelper.ContactInfo(2, person.country, enterNewPhone));
        contactPhoneNumbersAndEmails.add(SelectPeopleWizardHelper.ContactInfo(2, person.country, enterNewEmail));
    }

    override fun getItemCount(): Int {
        return contactPhoneNumbersAndEmails.size;
    }

    /**
     * Any contactType other than 1, 2 or 3, including 4, yields view type 4, which
     * onCreateViewHolder's else branch turns into the enter-phone layout.
     */
    override fun getItemViewType(position: Int): Int {
        when (contactPhoneNumbersAndEmails[position].contactType) {
            1 -> return 1
            2 -> return 2
            3 -> return 3
        }
        return 4
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class for this contactType, so the type must match
        // the one getItemViewType reported when the holder was created.
        val contactInfo = contactPhoneNumbersAndEmails[position]
        val contactType = contactInfo.contactType;
        when (contactType) {
            1 -> {
                val currentHolder = holder as PhoneContactViewHolder;

                // The region code comes from the row's country through !!, so every phone row
                // needs a country.
                currentHolder.phoneNumberView.country = contactInfo.getCountry()
                currentHolder.phoneNumberView.setText(
                    SelectPeopleWizardHelper.getInternationalPhoneNumberString(
                        contactInfo.info, 
                        contactInfo.getCountry()!!.getRegionCode()
                    )
                );

                if (position == selectedContactPosition) {
                    currentHolder.chosenPhoneContactIndicator.icon = radioButtonChecked
                } else {
                    currentHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked
                }

                // The listener captures this bind's position. On a repeat click
                // selectedContactPosition keeps its value, so a save still uses this row.
                val onClickListener = View.OnClickListener {
                    if (selectedContactPosition == position) {
                        // already selected: only the icon is unchecked
                        currentHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked
                    } else {
                        // put a check by the contact, and update selectContactPosition
                        currentHolder.chosenPhoneContactIndicator.icon = radioButtonChecked
                        // Only this holder's icon is redrawn here; the previously checked row
                        // keeps its checked icon until it is rebound.
                        selectedContactPosition = position
                        updateListener!!.enableDoneButton(true);
                    }
                    // notify the listener that the selection changed
                    updateListener!!.onContactSelectionChanged()
                }
                // Icon and whole row share one listener, so either tap selects the row.
                currentHolder.chosenPhoneContactIndicator.setOnClickListener(onClickListener);
                currentHolder.itemView.setOnClickListener(onClickListener); // phone number row
            }
            2 -> {
                val currentHolder = holder as EmailContactViewHolder
                currentHolder.emailView.setText(contactInfo.info)
                if (position == selectedContactPosition) {
                    currentHolder.chosenEmailIndicator.icon = radioButtonChecked
                } else {
                    currentHolder.chosenEmailIndicator.icon = radioButtonUnchecked
                }

                val onClickListener = View.OnClickListener {
                    if (selectedContactPosition == position) {
                        // already selected: only the icon is unchecked
                        currentHolder.chosenEmailIndicator.icon = radioButtonUnchecked
                    } else {
                        // put a check by the contact, and update selectContactPosition
                        currentHolder.chosenEmailIndicator.icon = radioButtonChecked
                        selectedContactPosition = position;
                        // check for enter new phone and email rows
                        val info = contactInfo.info;
                        // Example: with two stored infos, clicking position 2 (the phone prompt)
                        // sets selectedContactPosition to 2 and the type to 4, so the row's next
                        // bind inflates the enter-phone layout.
                        if (info.equals(enterNewPhone)) {
                            // update the ContactInfo object so we know to show the edit text row next time
                            contactInfo.setContactType(4);
                            // Done stays off until the entry watcher sees non-empty text.
                            updateListener!!.enableDoneButton(false);
                        } else if (info.equals(enterNewEmail)) {
                            // update the ContactInfo object so we know to show the edit text row next time
                            contactInfo.setContactType(3);
                            updateListener!!.enableDoneButton(false);
                        } else {
                            // email, enable Done button
                            updateListener!!.enableDoneButton(true);
                        }
                    }
                    // notify the listener that the selection changed
                    updateListener!!.onContactSelectionChanged()
                }
                currentHolder.chosenEmailIndicator.setOnClickListener(onClickListener)
                currentHolder.itemView.setOnClickListener(onClickListener)
            }
            4 -> {
                val currentHolder = holder as EnterPhoneContactViewHolder
                // An entry layout only wires its field, watcher and keyboard while it is the
                // selected row.
                if (position == selectedContactPosition) {
                    currentHolder.chosenPhoneContactIndicator.icon = radioButtonChecked;
                    // Without this removal a recycled field would pile up watchers from earlier
                    // binds, each firing on every keystroke.
                    currentHolder.textWatcher?.let { currentHolder.enterPhoneView.removeTextChangedListener(it) }
                    currentHolder.enterPhoneView.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable) {
                            // onTextChanged runs before afterTextChanged for the same edit, so
                            // updatedPhoneNumber already holds the current text, which the !!
                            // relies on.
                            val input: String = updatedPhoneNumber!!;
                            val formattedPhoneNumber = SelectPeopleWizardHelper.getFormattedPhoneNumber(input, contactInfo.getCountry()!!.getRegionCode())
                            // An empty formatter result leaves the typed text exactly as entered.
                            if (TextUtils.isEmpty(formattedPhoneNumber)) {
                                return;
                            }
                            // setText would fire this watcher again and re-enter afterTextChanged.
                            // Detaching it around the write prevents that loop and keeps
                            // updatedPhoneNumber at the text from before formatting.
                            currentHolder.enterPhoneView.removeTextChangedListener(this);
                            currentHolder.enterPhoneView.setText(formattedPhoneNumber);
                            // setText moves the cursor, so it is put back at the end of the
                            // formatted number.
                            currentHolder.enterPhoneView.setSelection(formattedPhoneNumber.length);
                            currentHolder.enterPhoneView.addTextChangedListener(this);
                        }

                        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                            // Clearing the email text leaves only one pending entry value,
                            // matching the row being edited.
                            updatedEmailAddress = "";
                            updatedPhoneNumber = charSequence.toString();
                            if (updateListener == null) {
                                return
                            }
                            // Done is enabled exactly when the field holds at least one character.
                            if (charSequence.toString().isEmpty()) {
                                updateListener.enableDoneButton(false)
                            } else {
                                updateListener.enableDoneButton(true)
                            }
                        }
                    }.also { currentHolder.textWatcher = it })
                    // Returning false leaves the keyboard action to the field's default handling.
                    currentHolder.enterPhoneView.setOnEditorActionListener { _, _, _ -> false };
                    val onClickListener = object: View.OnClickListener {
                        override fun onClick(view: View) {
                            // The row position goes with the ContactInfo so that the picker's
                            // result can be written back to the same row.
                            updateListener?.showCountryPickerScreen(contactInfo, position);
                        }
                    }
                    currentHolder.countryPickerButton.setOnClickListener(onClickListener);
                    currentHolder.countryPickerButton.country = contactInfo.getCountry();
                    // Unlike the watcher, this line requires a listener to be present.
                    updateListener!!.showKeyBoard(currentHolder.enterPhoneView, position);
                } else {
                    currentHolder.chosenPhoneContactIndicator.icon = radioButtonUnchecked;
                    // An unselected entry row goes back to being a plain prompt row. The row is
                    // rebound after this layout pass, so it then uses the email layout. This
                    // relies on parent having been set by onCreateViewHolder.
                    contactInfo.setContactType(2);
                    // Posting defers the notification until the current layout pass ends, because
                    // RecyclerView rejects change notifications made while it is computing a
                    // layout.
                    parent!!.post { notifyItemChanged(position) }
                }
            }
            3 -> {
                val currentHolder = holder as EnterEmailContactViewHolder;
                if (position == selectedContactPosition) {
                    currentHolder.chosenEmailIndicator.icon = radioButtonChecked
                    // Same watcher replacement as the phone entry row, but without number
                    // formatting.
                    currentHolder.textWatcher?.let { currentHolder.enterNewInfoView.removeTextChangedListener(it) }
                    currentHolder.enterNewInfoView.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable) {}

                        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                            if (updateListener == null) {
                                return
                            }
                            // The phone text is cleared only after the null check, so without a
                            // listener neither pending value changes.
                            updatedPhoneNumber = ""
                            updatedEmailAddress = charSequence.toString()
                            if (charSequence.toString().isEmpty()) {
                                updateListener.enableDoneButton(false)
                            } else {
                                updateListener.enableDoneButton(true)
                            }
                        }
                    }.also { currentHolder.textWatcher = it })
                    currentHolder.enterNewInfoView.setOnEditorActionListener { _, _, _ -> false };
                    updateListener!!.showKeyBoard(currentHolder.enterNewInfoView, position);
                } else {
                    currentHolder.chosenEmailIndicator.icon = radioButtonUnchecked;
                    contactInfo.setContactType(2);
                    // Same revert-and-rebind as the phone entry row: the row becomes an
                    // email-layout prompt again.
                    parent!!.post { notifyItemChanged(position) }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each created holder overwrites parent and view; parent serves the posted rebinds and
        // view serves the lazy icon colours.
        this.parent = parent;
        when (viewType) {
            1 -> {
                // RecyclerView creates a holder before binding it, so view is set before the icon
                // drawables first read it.
                view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_details_phone_list_item, parent, false)
                return PhoneContactViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.contact_details_email_list_item, parent, false)
                return EmailContactViewHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.contact_details_enter_email_list_item, parent, false)
                return EnterEmailContactViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.contact_details_enter_phone_list_item, parent, false)
                return EnterPhoneContactViewHolder(view)
            }
        }
    }

    /**
     * Reading it before any onCreateViewHolder call throws UninitializedPropertyAccessException.
     */
    private lateinit var view: View;
    /**
     * Both stay null until something is typed; performSave treats null as an empty string.
     */
    private var updatedEmailAddress: String? = null;
    private var updatedPhoneNumber: String? = null;

    /**
     * Lazy, so the colour is resolved once from the theme of whichever view was inflated most
     * recently before first use. That one drawable instance is then set on every checked
     * indicator.
     */
    private val radioButtonChecked: IconicsDrawable by lazy {
        IconicsShim.build(context, GoogleMaterial.Icon.gmd_radio_button_checked,
                MaterialColors.getColor(view, R.attr.colorPrimary),
                24);
    }

    private val radioButtonUnchecked: IconicsDrawable by lazy {
        IconicsShim.build(context, GoogleMaterial.Icon.gmd_radio_button_unchecked,
            MaterialColors.getColor(view, R.attr.colorOnBackground),
            24);
    }

    /**
     * Builds the updated contact from the row at selectedContactPosition. It returns false when
     * the helper returns null, and otherwise hands the contact to the listener and returns true.
     */
    fun performSave(name: String?): Boolean {
        // Read before the branch and used only by the else path, whose copy keeps the stored row's
        // type and text unchanged.
        val contactInfo = contactPhoneNumbersAndEmails[selectedContactPosition];
        var updatedContact: NamedObject? = null;
        // check for which row was selected
        if (selectedContactPosition == 0) {
            // the first row only updates the name
            updatedContact = SelectPeopleWizardHelper.updateContactName(contact, name);
        } else {
            // if it was an email or phone
            val updatedInfo: SelectPeopleWizardHelper.ContactInfo = SelectPeopleWizardHelper.ContactInfo(contactInfo.contactType, contactInfo.getCountry(), contactInfo.info);
            // Types 3 and 4 are entry rows, and the typed text replaces their prompt text.
            // Example: row 3 of type 3 with "a@b" typed becomes a type-2 info "a@b" passed to
            // updateContactWithInfo.
            if (contactInfo.contactType != 1 && contactInfo.contactType != 2) {
                if (contactInfo.contactType == 3) {
                    // With nothing typed in the new email row the info is empty, which the helper
                    // refuses, so the caller shows its alert.
                    updatedInfo.setInfo(updatedEmailAddress ?: "")
                    updatedInfo.setContactType(2)
                } else {
                    // Likewise an empty number when nothing was typed in the new phone row.
                    updatedInfo.setInfo(updatedPhoneNumber ?: "")
                    updatedInfo.setContactType(1)
                }
                updatedContact = SelectPeopleWizardHelper.updateContactWithInfo(
                    contact, name, updatedInfo
                )
            } else {
                // An existing phone or email row goes to updateSelectedContact with an unchanged
                // copy of its type, country and text.
                updatedContact = SelectPeopleWizardHelper.updateSelectedContact(
                    contact, name, updatedInfo
                )
            }
        }

        // A null from any helper branch means nothing is reported to the listener.
        if (updatedContact == null) {
            return false;
        } else {
            updateListener?.onContactUpdated(updatedContact);
            return true;
        }
    }

    fun updateContactInfo(
        countryPickerContactInfo: SelectPeopleWizardHelper.ContactInfo,
        countryPickerPosition: Int
    ) {
        // The whole row object is replaced by the picker's ContactInfo, so the new country is what
        // the entry row's picker and formatter read on their next bind.
        contactPhoneNumbersAndEmails[countryPickerPosition] = countryPickerContactInfo
        // Every row is rebound, including the selected entry row, which reattaches its watcher and
        // requests the keyboard again.
        notifyDataSetChanged()
    }

}
