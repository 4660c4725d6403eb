/*
 * Shows a screen in the select-people wizard where a chosen contact's name and its phone or email
 * entries can be edited. All state lives in the host activity's shared view model. The
 * editContactData observer fills the name field, and the editContactPhoneNumbersAndEmails observer
 * creates or refreshes a ContactDetailsRecyclerViewAdapter. That adapter calls back through the
 * listener methods to write edits into the selected-people list, start the country picker or focus
 * a row. A successful save from the Next action and every back path both clear the edit data and
 * set the wizard view ordinal to 3.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSelectPeopleWizardEditContactLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

import javax.inject.Inject

@NavigationDestination(SelectPeopleWizardEditContactNavigationKey::class)
class SelectPeopleWizardEditContactFragment : BaseNavigationFragment(), ContactDetailsRecyclerViewAdapter.ContactDetailsUpdateListener, MenuProvider {

    @Inject
    lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Recomputed on each access by casting the host activity, so it throws if the fragment is
     * detached or hosted by anything other than SelectPeopleWizard; the model is shared with the
     * wizard's other screens.
     */
    private val selectPeopleWizardViewModel : SelectPeopleWizardViewModel 
        get() {
            val activity = requireActivity() as SelectPeopleWizard
            return activity.selectPeopleWizardViewModel
        }

    private lateinit var binding: FragmentSelectPeopleWizardEditContactLayoutBinding
    /**
     * Stays null until editContactPhoneNumbersAndEmails first emits; until then the Next action
     * consumes the tap and does nothing.
     */
    private var adapter : ContactDetailsRecyclerViewAdapter? = null
    /**
     * Null until onCreateMenu runs, so every enable-state update before that is skipped.
     */
    private var next : MenuItem? = null
    private var contact : ABPerson? = null
    /**
     * Mirrors the name text field; both the text watcher and the editContactData observer set it,
     * and it is the value handed to performSave.
     */
    private var name: String? = null


    /**
     * Reassigning the same adapter makes the list rebind its rows. The check here is
     * isNullOrEmpty, while onCreateMenu and onResume use isNullOrBlank, so a name of only spaces
     * enables Next here but not there.
     */
    override fun onContactSelectionChanged() {
        hideKeyboard()
        trackEvent("alt contact method tapped", SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(contact))
        binding.contactDetailsList.adapter = adapter
        next?.let {
            val name = this.name
            it.isEnabled = !name.isNullOrEmpty()
        }
    }

    override fun onContactUpdated(contact: NamedObject?) {
        // The list is cast without a check, changed in place and then passed back. If any input is
        // null or the list is empty, nothing happens.
        val selectedPeople = selectPeopleWizardViewModel.selectedPeople.value as ArrayList<NamedObject>?
        val editContactData = selectPeopleWizardViewModel.editContactData.value
        if (editContactData == null || selectedPeople == null || selectedPeople.isEmpty()|| contact == null) {
            return
        }

        // Replaces the entry at the edited position, e.g. position 2 replaces the third person. A
        // position outside the list throws.
        selectedPeople[editContactData.position] = contact
        selectPeopleWizardViewModel.updateSelectedPeople(selectedPeople)
    }

    override fun onControlledRegionContactUpdateAttempted(region: String) {
        // The lookup may return null, in which case the alert receives a null country name.
        val country = PhoneUtil.getCountryForRegionCode(region)
        UIUtilities.showControlledRegionErrorAlert(requireContext(), country?.countryName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated or trackEvent touch the injected
        // fields.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.select_people_wizard_menu, menu)

        this.next = menu.findItem(R.id.selectedPeopleWizardNextAction)
        this.next?.let {
            val name = this.name
            it.isEnabled =  !name.isNullOrBlank()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectPeopleWizardEditContactLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.selectedPeopleWizardNextAction) {
           // If there is no adapter yet, the elvis returns true and consumes the tap. Otherwise
           // performSave's result picks the branch: true leaves the edit step, false shows the
           // invalid email or phone alert.
           if (adapter?.performSave(name) ?: return true) {
               with(selectPeopleWizardViewModel) {
                   updateEditContactData(requireContext(), null)
                   updateCurrentViewOrdinal(3)
               }
           } else {
               UIUtilities.showErrorAlert(requireActivity(), getString(R.string.invalid_email_or_phone_alert))
           }

            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        next?.let {
            val name = this.name
            it.isEnabled =  !name.isNullOrBlank()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar arrow hides the keyboard, then leaves through the same handler as a close
        // request.
        setupFragmentWithMenuProvider(
            title = getString(R.string.edit_contact),
            navigationAction = {_ ->
                UIUtilities.hideKeyboard(requireActivity())
                handleOnBackPressedAction()
            },
            customHomeIcon = GoogleMaterial.Icon.gmd_arrow_back,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        setUpView()
    }

    /**
     * Close requests only update the view model; the fragment does not close itself.
     */
    val navigation: TypedNavigationHandle<SelectPeopleWizardEditContactNavigationKey> by navigationHandle<SelectPeopleWizardEditContactNavigationKey> {
        onCloseRequested { handleOnBackPressedAction() }
    }
    private fun handleOnBackPressedAction() {
        with(selectPeopleWizardViewModel) {
            updateEditContactData(requireContext(), null)
            updateCurrentViewOrdinal(3)
        }
    }




    private fun hideKeyboard() {
        try {
            // Forces the window's soft input hidden, then also dismisses the keyboard from the
            // currently focused view, if there is one.
            requireActivity().window.apply {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }

            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (requireActivity().currentFocus != null) {
                imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
            }
        } catch (e: Exception) {
            // Any failure is recorded to Crashlytics rather than thrown, so the selection change
            // still goes ahead.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun setUpView() {
        with(binding) {
            nameInputField.editText?.apply {
                focusAndShowKeyboard()
            }

            // Runs on every keystroke. Next is enabled whenever the length is above zero, so a
            // single space counts.
            nameInputField.editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    next?.let { it.isEnabled = (s?.length ?: 0) > 0}
                    name = s.toString()
                }
            })
            // A non-null emission with a null contact throws at contact!!. setText also fires the
            // text watcher, so name and Next are updated a second time.
            selectPeopleWizardViewModel.editContactData.observe(viewLifecycleOwner) { data ->
                data?.run {
                    this@SelectPeopleWizardEditContactFragment.contact = data.contact

                    name = contact!!.name

                    name?.run {
                        nameInputField.editText?.setText(this)
                        // Places the cursor at the end, e.g. "Ana" puts it at 3.
                        nameInputField.editText?.setSelection(this.length)
                    }

                    // A new vertical layout manager is set on each emission. Nested scrolling is
                    // off so the list scrolls with its parent.
                    val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    contactDetailsList.layoutManager = layoutManager
                    contactDetailsList.isNestedScrollingEnabled = false
                }
            }


            // The first emission builds the adapter. This needs contact to be set already by an
            // earlier editContactData emission, or contact!! throws. Later emissions only push the
            // new infos into the existing adapter. A null emission throws.
            selectPeopleWizardViewModel.editContactPhoneNumbersAndEmails.observe(viewLifecycleOwner) { contactInfos ->
                adapter?.run {
                    this.updateContactInfo(contactInfos!!)
                } ?: run {
                    adapter = ContactDetailsRecyclerViewAdapter(requireActivity(), this@SelectPeopleWizardEditContactFragment, contact!!, selectPeopleWizardViewModel.controlledRegions, selectPeopleWizardViewModel.cappedRegions, contactInfos!!)
                }
                contactDetailsList.adapter = adapter
            }
        }
    }

    override fun showCountryPickerScreen(contactInfo: SelectPeopleWizardHelper.ContactInfo?, index: Int) {
        trackEvent("country code picker tapped",  null)

        // Packs the tapped entry and its index for the view model, which starts the picker flow.
        val data =  SelectPeopleWizardViewModel.CountryPickerData(contactInfo, index)
        selectPeopleWizardViewModel.initiateCountryPickerFlow(data)
    }

    override fun showKeyBoard(editText: EditText?, position: Int) {
        // Without an edit text nothing happens, not even the scroll.
        if (editText == null) return

        // Scrolls the row into view before focusing, so the keyboard does not cover it.
        binding.contactDetailsList.smoothScrollToPosition(position)
        editText.focusAndShowKeyboard()
    }

    private fun trackEvent(suffix: String, friendId: Long?) {
        // The key is the view model's tracking tag followed directly by the suffix, with no
        // separator added.
        val mEventKey = "${selectPeopleWizardViewModel.trackingTag}$suffix"

        val event = TrackingEvent(mEventKey).apply {
            if (selectPeopleWizardViewModel.groupId != null) {groupId = selectPeopleWizardViewModel.groupId}
            if (friendId != null) {this.friendId = friendId}
            // Reports group_settings only when the wizard was opened for a GROUP; every other
            // calling screen reports add_friend.
            fromScreen = if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.GROUP) "group_settings" else "add_friend"
        }
        eventTracking.logEvent(event)
    }

    companion object {
        const val TAG = "EditContactFragment"
    }
}
