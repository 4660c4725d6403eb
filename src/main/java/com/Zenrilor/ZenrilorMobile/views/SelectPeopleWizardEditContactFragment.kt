/*
 * Screen for editing one person's name and contact details inside the select-people wizard, with
 * the host activity cast to SelectPeopleWizard for its Next button and event tracking. The contact
 * must be set with setContact before the view is created, or the screen reports null to its
 * listener and navigates back. The name field feeds the Next button state and the name kept for
 * saving, while a ContactDetailsRecyclerViewAdapter shows the details and calls back through
 * ContactDetailsUpdateListener. Country choices come from a separate picker screen and are written
 * into the row that opened it.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.result.EnroResultChannel
import dev.enro.core.result.internal.LazyResultChannelProperty
import dev.enro.core.result.registerForNavigationResult

@NavigationDestination(key = SelectPeopleWizardEditContactNavigationKey::class)
class SelectPeopleWizardEditContactFragment : Fragment(R.layout.fragment_select_people_wizard_edit_contact_layout), ContactDetailsRecyclerViewAdapter.ContactDetailsUpdateListener {

    /**
     * Runs when the country picker returns; waiting until resumed means the row fields set in
     * showCountryPickerScreen are already in place, since they are assigned right after the picker
     * opens.
     */
    private val countryPickerResult = registerForNavigationResult<Country> { country ->
        lifecycleScope.launchWhenResumed {
            (requireActivity() as SelectPeopleWizard).trackEvent("country code selected", null)
            countryPickerContactInfo!!.setCountry(country)
            adapter!!.updateContactInfo(countryPickerContactInfo!!, countryPickerPosition)
        }
    }

    /**
     * Lets the owner learn of changes; null means no contact was available to edit.
     */
    interface EditContactListener {
        fun onPersonUpdated(person: NamedObject?)
    }

    /**
     * Both forces the window's soft-input state to hidden and dismisses the keyboard from the
     * focused view; any failure, such as the fragment being detached, is only recorded to
     * Crashlytics.
     */
    private fun hideKeyboard() {
        try {
            val mActivity = requireActivity()
            mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view there is no window token to hide from, so only the input-mode
            // change applies.
            if (mActivity.currentFocus != null) {
                imm.hideSoftInputFromWindow(mActivity.currentFocus!!.windowToken, 0)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun setUpView() {
        // Without a contact there is nothing to show, so the listener gets null and the screen
        // closes.
        if (contact == null) {
            contactListener?.onPersonUpdated(null)
            requireActivity().onBackPressed()
            return
        }
        name = contact?.name
        name?.let {
            requireView().findViewById<EditText>(R.id.nameInputField).setText(it)
            // Puts the cursor at the end of the prefilled name, e.g. position 5 for "Alice".
            requireView().findViewById<EditText>(R.id.nameInputField).setSelection(it.length)
        }
        requireView().findViewById<EditText>(R.id.nameInputField).focusAndShowKeyboard()
        requireView().findViewById<EditText>(R.id.nameInputField).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty name turns the wizard's Next button off; any text turns it back on.
                if (s.isEmpty()) {
                    enableDoneButton(false)
                } else {
                    enableDoneButton(true)
                }
                // Keeps the latest text so saveContactInfo can pass it to the adapter.
                name = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        adapter = ContactDetailsRecyclerViewAdapter(requireActivity(), this, contact!!)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contactDetailsList).also {
            it.layoutManager = layoutManager
            // Lets the list scroll with its parent rather than on its own.
            it.isNestedScrollingEnabled = false
            it.adapter = adapter
        }
    }

    /**
     * Null until setUpView copies the contact's name, then tracks the field.
     */
    private var name: String? = null
    private var adapter: ContactDetailsRecyclerViewAdapter? = null
    private var contact: NamedObject? = null
    private var contactListener: EditContactListener? = null
    /**
     * Row and position that opened the country picker, read back when a country is returned.
     */
    private var countryPickerContactInfo: SelectPeopleWizardHelper.ContactInfo? = null
    private var countryPickerPosition = 0

    override fun enableDoneButton(active: Boolean) {
        (requireActivity() as SelectPeopleWizard).setNextButtonEnabled(active)
    }

    override fun showCountryPickerScreen(contactInfo: SelectPeopleWizardHelper.ContactInfo?, position: Int) {
        (requireActivity() as SelectPeopleWizard).trackEvent("country code picker tapped", null)
        // Opens the picker; the chosen Country arrives later in countryPickerResult.
        countryPickerResult.open(CountryPickerNavigationKey())
        countryPickerContactInfo = contactInfo
        countryPickerPosition = position
    }

    /**
     * Hides the keyboard, logs the tap with the server user id when the contact has one, then
     * reassigns the same adapter so the list binds its rows again.
     */
    override fun onContactSelectionChanged() {
        hideKeyboard()
        val userIdIfAny = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(contact)
        (requireActivity() as SelectPeopleWizard).trackEvent("alt contact method tapped", userIdIfAny)
        val contactRecyclerView: RecyclerView = requireView().findViewById(R.id.contactDetailsList)
        contactRecyclerView.adapter = adapter
    }

    override fun onContactUpdated(contact: NamedObject?) {
        contactListener?.onPersonUpdated(contact)
    }

    override fun showKeyBoard(view: EditText?, position: Int) {
        // Nothing to focus without a view.
        if (view == null) {
            return
        }
        val contactRecyclerView: RecyclerView = requireView().findViewById(R.id.contactDetailsList)
        // Scrolls the row into view before focusing its field.
        contactRecyclerView.smoothScrollToPosition(position)
        view.focusAndShowKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    /**
     * Only valid after the view is created, because the adapter is built in setUpView; returns
     * what the adapter's save reports.
     */
    fun saveContactInfo(): Boolean = adapter!!.performSave(name)

    fun setContact(contact: NamedObject?) {
        this.contact = contact
    }

    fun setContactListener(listener: EditContactListener?) {
        this.contactListener = listener
    }

    companion object {
        const val TAG = "EditContactFragment"
    }
}
