/*
 * Collects a name plus an email address or phone number and hands the resulting ABPerson to the
 * wizard's shared SelectPeopleWizardViewModel. Text watchers keep the name, emailOrPhone and
 * entered flags in step with the two input fields, and those flags drive both the finish button's
 * look and whether the done action proceeds. Done, the keyboard action and the menu item all lead
 * to initiateAddPerson: an email is added at once, while a phone number is first normalised and
 * then re-confirmed in a dialog with a country picker. Picking a country hides that dialog, and
 * the navigation result shows it again. Back handling stores or clears a draft in the view model
 * and chooses which wizard view comes next.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.MenuProvider

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CountryPicker
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSelectPeopleWizardAddContactLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult

import javax.inject.Inject

/**
 * The fragment keeps no wizard state of its own beyond the text fields; it reads and writes
 * everything through the view model owned by the hosting SelectPeopleWizard activity.
 */
@NavigationDestination(SelectPeopleWizardAddNewContactNavigationKey::class)
class SelectPeopleWizardAddNewContactFragment :
    BaseNavigationFragment(), MenuProvider {

    /**
     * Close requests from the navigation framework run the same wizard-aware back handling as the
     * toolbar arrow instead of simply closing the fragment.
     */
    private val navigation by navigationHandle<SelectPeopleWizardAddNewContactNavigationKey> {
        onCloseRequested {
            handleOnBackPressedAction()
        }
    }

    /**
     * The injected fields are filled in onCreate, so nothing that touches them may run before that
     * call.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Assigned in onCreateView; setUp, the back handler and toggleActionButtonState all read it,
     * so they must run after the view exists.
     */
    private lateinit var binding: FragmentSelectPeopleWizardAddContactLayoutBinding
    /**
     * Mirrors the name field's current text through its watcher; initiateAddPerson builds the
     * person from this value rather than reading the view.
     */
    private var name: String? = null
    /**
     * Mirrors the email field's text, which may be either an email address or a phone number;
     * initiateAddPerson decides which.
     */
    private var emailOrPhone: String? = null
    /**
     * True whenever the name field holds at least one character; because TextUtils.isEmpty only
     * checks length, a lone space already counts as entered.
     */
    private var nameEntered = false
    private var emailOrPhoneEntered = false
    /**
     * Kept so that an older dialog can be dismissed before a new one replaces it, so the country
     * result can show it again, and so onDestroy can close it.
     */
    private var confirmationDialog: MaterialDialog? = null
    private var hideDisclaimer = false

    private lateinit var countryPicker: CountryPicker

    /**
     * The dialog was only hidden when the picker opened, so showing it again returns the user to
     * the same number and Continue action, now with the chosen country.
     */
    private val countryPickerResult by registerForNavigationResult<Country> { country ->
        launchWhenResumed {
            trackEvent("country code selected")
            if (::countryPicker.isInitialized) countryPicker.country = country
            confirmationDialog?.show()
        }
    }

    /**
     * Resolved on every access by casting the host activity, so this fragment can only live inside
     * a SelectPeopleWizard; any other host makes the cast throw.
     */
    private val selectPeopleWizardViewModel: SelectPeopleWizardViewModel
        get() = (requireActivity() as SelectPeopleWizard).selectPeopleWizardViewModel

    /**
     * The name is checked before the contact field, so if both are empty only the name error is
     * shown.
     */
    private fun handleDoneAction() {
        if (nameEntered && emailOrPhoneEntered) {
            initiateAddPerson()
        } else if (!nameEntered) {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.enter_a_name_for_this_person)
            )
        } else {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.enter_an_email_address_or_phone_number_for_this_person)
            )
        }
    }

    /**
     * The draft is cleared first, so only the override branch leaves a draft behind, and it holds
     * just the typed name with a null contact value.
     */
    private fun handleOnBackPressedAction() {
        selectPeopleWizardViewModel.updateNewContactData(null)
        when {
            // From friend settings, back leaves the whole wizard instead of moving to another
            // wizard view.
            selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS -> {
                selectPeopleWizardViewModel.updateExitRequested(true)
            }

            // The override is cleared in onStop, so it only applies while this screen has stayed
            // visible since it was set.
            selectPeopleWizardViewModel.addNewContactBackPressOverride != null -> {
                val name = binding.nameInputField.editText?.text.toString()
                selectPeopleWizardViewModel.updateNewContactData(
                    SelectPeopleWizardViewModel.NewContactData(name, null)
                )
                val backPressOverride =
                    selectPeopleWizardViewModel.addNewContactBackPressOverride!!
                selectPeopleWizardViewModel.updateCurrentViewOrdinal(
                    backPressOverride
                )
            }

            else -> {
                // With no override, back returns to the wizard's first view.
                selectPeopleWizardViewModel.updateCurrentViewOrdinal(0)
            }
        }
    }

    /**
     * The view model reports problems as a message; null or blank means the person was accepted,
     * and anything else is shown as a controlled-region alert.
     */
    private fun handlePersonAdded(person: ABPerson) {
        val errorMessage = selectPeopleWizardViewModel.addNewContactToSelectedPeople(person)
        if (!errorMessage.isNullOrBlank()) {
            UIUtilities.showControlledRegionErrorAlert(requireContext(), errorMessage)
        }
    }

    /**
     * Email is tested before phone, so text that passes the email check never reaches the phone
     * parsing below.
     */
    private fun initiateAddPerson() {
        if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS) {
            trackEvent("edit friend info confirmed")
        }
        val person = ABPerson()
        person.setName(name)
        if (SelectPeopleWizardHelper.isValidEmail(emailOrPhone)) {
            person.setEmails(mutableListOf<String?>(emailOrPhone))
            person.setSelectedEmail(emailOrPhone)
            person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_ENTERED_EMAIL)
            handlePersonAdded(person)
        } else if (isPhoneNumber(emailOrPhone)) {
            // Both branches below leave phoneNumber null when validation fails, so they share the
            // single error alert further down.
            var phoneNumber: PhoneNumber?
            if (phoneUtil.isInternationalNumber(emailOrPhone)) {
                val parsedPhoneNumber =
                    SelectPeopleWizardHelper.getPhoneNumber(emailOrPhone!!, null)
                val isValid = phoneUtil.isValidPhoneNumberForRegion(emailOrPhone!!, null)
                phoneNumber = if (isValid) {
                    parsedPhoneNumber
                } else {
                    null
                }
            } else {
                // A number without an international prefix is converted using the current user's
                // own phone and country code as context, then validated and rebuilt for that
                // country.
                val currentUser = dataManager.requireCurrentUser()
                // first convert to international
                val currentUserPhone = currentUser.getPhone()
                val userPhone = emailOrPhone!!
                val currentUserCountryCode = currentUser.getCountryCode()
                val internationalPhone =
                    phoneUtil.convertToInternationalNumber(userPhone, currentUserPhone,
                        currentUserCountryCode)!!
                val isValid =
                    phoneUtil.isValidPhoneNumberForRegion(
                        internationalPhone,
                        currentUser.getCountryCode()
                    )
                phoneNumber = if (isValid) {
                    val userCountryCode = currentUser.getCountryCode()
                    val userInternationalPhone = internationalPhone
                    SelectPeopleWizardHelper.getInternationalPhoneNumber(
                        userInternationalPhone,
                        userCountryCode
                    )
                } else {
                    null
                }
            }

            // A valid number is not added yet; the user must confirm or correct it in the dialog
            // first.
            if (phoneNumber != null) {
                showPhoneNumberConfirmationDialog(person, phoneNumber)
            } else {
                UIUtilities.showErrorAlert(
                    requireActivity(),
                    getString(R.string.invalid_email_or_phone_alert)
                )
            }
        } else {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.invalid_email_or_phone_alert)
            )
        }
    }

    /**
     * Fires for the Done, Next and Send actions, and for a hardware Enter key on key-down, which
     * arrives as IME_NULL. It only adds the person when both fields hold text. Returning false
     * leaves the event unconsumed, so the keyboard's default handling still runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, event ->
        if (((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) ||
                    actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND) &&
            nameEntered && emailOrPhoneEntered
        ) {
            initiateAddPerson()
        }
        false
    }

    /**
     * Must run after the binding is inflated and after the view lifecycle exists, because the
     * observer below is tied to viewLifecycleOwner.
     */
    private fun setUp() {
        hideDisclaimer = selectPeopleWizardViewModel.forScreen ==
                SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS

        // Restores a saved draft into both fields. setText fires the watchers registered below,
        // and those update name, emailOrPhone and the flags. Focus goes to the contact field when
        // the restored name is non-blank, and to the name field otherwise. A null draft only
        // focuses the name field.
        selectPeopleWizardViewModel.newContactData.observe(viewLifecycleOwner) { contactData ->
            if (contactData != null) {
                name = contactData.name
                emailOrPhone = contactData.emailOrPhone
                binding.nameInputField.editText?.setText(name)
                binding.emailInputField.editText?.setText(emailOrPhone)
                val inputText = binding.nameInputField.editText?.text
                val editText =
                    if (inputText?.isNotBlank() == true) {
                        binding.emailInputField.editText
                    } else {
                        binding.nameInputField.editText
                    }
                if (editText != null) {
                    editText.focusAndShowKeyboard()
                    return@observe
                }
            }
            // Reached when there is no draft or when the chosen field has no EditText.
            val nameEditText = binding.nameInputField.editText
            if (nameEditText != null) {
                nameEditText.focusAndShowKeyboard()
            }
        }

        binding.nameInputField.editText?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    name = charSequence.toString()
                    nameEntered = !TextUtils.isEmpty(charSequence)
                    toggleActionButtonState()
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        }

        // This watcher feeds initiateAddPerson and the button state, just like the name watcher.
        binding.emailInputField.editText?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    emailOrPhone = s.toString()
                    emailOrPhoneEntered = !TextUtils.isEmpty(s)
                    toggleActionButtonState()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }

        // Only the contact field submits from the keyboard; the name field keeps the default
        // editor action.
        binding.emailInputField.editText?.setOnEditorActionListener(editorActionListener)

        if (hideDisclaimer) {
            binding.disclaimerText.visibility = View.GONE
        } else {
            binding.disclaimerText.visibility = View.VISIBLE
        }

        binding.finish.setOnClickListenerWithThrottle {
            handleDoneAction()
        }

        // Sets the button style to match the current flags before the user types anything.
        toggleActionButtonState()
    }

    /**
     * A null address is never a phone number. When no user is signed in, the possibility check
     * receives null phone and country context.
     */
    private fun isPhoneNumber(contactAddress: String?): Boolean {
        val user = dataManager.getCurrentUser()
        return contactAddress != null && phoneUtil.isPossiblePhoneNumber(
            contactAddress, user?.getPhone(), user?.getCountryCode()
        )
    }

    /**
     * The dialog is skipped when the fragment is detached, since both inflation and requireContext
     * need an attached activity.
     */
    private fun showPhoneNumberConfirmationDialog(person: ABPerson, phoneNumber: PhoneNumber) {
        if (activity != null && isAdded) {
            val inflater = LayoutInflater.from(activity)
            val dialogView =
                inflater.inflate(R.layout.dialog_select_people_wizard_phone_confirmation, null)

            // Only one confirmation dialog exists at a time; a repeated tap on Done replaces the
            // earlier one.
            confirmationDialog?.dismiss()
            confirmationDialog = MaterialDialogShim(requireContext())
                .showLegacy {
                    customView(view = dialogView, scrollable = true)
                    title(R.string.confirm_phone_number)
                    val phoneEditText =
                        dialogView.findViewById<EditText>(R.id.update_phone_number)
                    phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
                    // Only the national part is prefilled, because the country is shown separately
                    // in the picker. The cursor is moved to the end so the user can keep typing.
                    phoneEditText.setText(phoneNumber.nationalNumber)
                    phoneEditText.setSelection(phoneEditText.text.length)
                    phoneEditText.focusAndShowKeyboard()

                    // countryPicker is only assigned here, and the picker result callback uses it.
                    // A result reaching a recreated fragment finds it unassigned.
                    countryPicker =
                        dialogView.findViewById<CountryPicker>(R.id.countryPicker)
                    // When the parsed number carries no country, the picker starts on the United
                    // States region.
                    countryPicker.country =
                        phoneNumber.country ?: PhoneUtil.getCountryForRegionCode("US")

                    countryPicker.setOnClickListenerWithThrottle {
                        trackEvent("country code picker tapped")
                        // hide, not dismiss, keeps the dialog alive so countryPickerResult can
                        // show it again after a country is chosen.
                        countryPickerResult.push(CountryPickerNavigationKey())
                        hide()
                    }
                    // The user cannot close it by tapping outside; only the two buttons end it.
                    cancelable(false)

                    negativeButton(R.string.cancel_button)
                    // The edited number is checked again against the picker's region: possible,
                    // then converted, then valid. Only a full pass adds the person. Empty text
                    // closes the dialog with no alert, while non-empty text that fails any step
                    // shows the generic error. The dialog is cancelled in every case.
                    positiveButton(R.string.continue_button_text) { dialog ->
                        val phone = phoneEditText.text.toString()
                        val country = countryPicker.country
                        val regionCode = country?.regionCode
                        val phoneNumberStr =
                            if (phone.isNotEmpty()) phone else null
                        var internationalPhoneNumber: PhoneNumber? = null
                        if (phoneNumberStr != null) {
                            val isPossible = phoneUtil.isPossiblePhoneNumberForRegion(
                                phoneNumberStr, regionCode
                            )
                            var parsed: String? = null
                            if (isPossible) parsed = phoneNumberStr

                            if (parsed != null) {
                                val targetRegion =
                                    phoneUtil.convertToInternationalPhoneNumber(
                                        phoneNumberStr, regionCode!!
                                    )
                                // Validity is checked on the raw typed text for the region, not on
                                // the converted result, which only has to be non-null.
                                val isValid = targetRegion != null &&
                                        phoneUtil.isValidPhoneNumberForRegion(
                                            phone, regionCode
                                        )
                                if (isValid) internationalPhoneNumber = targetRegion
                            }
                        }
                        if (internationalPhoneNumber != null) {
                            // The phone set replaces any numbers on the person, which was built
                            // with only a name.
                            person.setPhoneNumbers(mutableSetOf<PhoneNumber?>(internationalPhoneNumber))
                            person.setDefaultContactInfoSelectionMethod(
                                ABPerson.DefaultContactSelectionMethod.USER_ENTERED_PHONE
                            )
                            handlePersonAdded(person)
                        } else if (phone.isNotEmpty()) {
                            UIUtilities.showErrorAlert(
                                requireActivity(),
                                getString(R.string.invalid_email_or_phone_alert)
                            )
                        }
                        dialog.cancel()
                    }
                }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.select_people_wizard_menu, menu)
    }

    /**
     * The menu's next action behaves exactly like the finish button.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.selectedPeopleWizardNextAction) {
            handleDoneAction()
            return true
        }
        return false
    }

    /**
     * These values are theme attribute ids, not resolved colors; the button resolves them. With
     * both fields filled it is green at full opacity, otherwise dimmed to 0.4 alpha. It still
     * stays clickable, and handleDoneAction shows the missing-field error.
     */
    private fun toggleActionButtonState() {
        val backgroundColor: Int
        val textColor: Int
        val alpha: Float
        if (nameEntered && emailOrPhoneEntered) {
            backgroundColor = R.attr.textColorGreen
            textColor = R.attr.agnosticTextColorWhite
            alpha = 1.0f
        } else {
            backgroundColor = R.attr.colorSecondaryBackground
            textColor = R.attr.colorOnBackground
            alpha = 0.4f
        }

        binding.finish.setButtonBackgroundColor(backgroundColor)
        binding.finish.setButtonTextColor(textColor)
        binding.finish.setAlpha(alpha)
    }

    /**
     * The event name is the view model's tracking tag joined directly to eventName. Only the GROUP
     * screen reports group_settings; every other screen, friend settings included, reports
     * add_friend.
     */
    private fun trackEvent(eventName: String?) {
        val event = TrackingEvent(selectPeopleWizardViewModel.trackingTag + eventName)
        if (selectPeopleWizardViewModel.groupId != null) {
            event.setGroupId(selectPeopleWizardViewModel.groupId)
        }
        if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.GROUP) {
            event.setFromScreen("group_settings")
        } else {
            event.setFromScreen("add_friend")
        }
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onCreateView and onViewCreated, which use the injected
        // fields through setUp.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectPeopleWizardAddContactLayoutBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Clearing the override here means a back press after the screen returns falls through to
        // the other back cases.
        selectPeopleWizardViewModel.addNewContactBackPressOverride = null
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment. Setting the field to null
        // stops a late picker result from showing it again.
        confirmationDialog?.dismiss()
        confirmationDialog = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.finish.setButtonHeight(48f.getDPValue(requireContext()))

        // Friend settings uses the edit title, while all other callers use add friend.
        val pageTitle = getString(
            if (selectPeopleWizardViewModel.forScreen ==
                SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS
            ) {
                R.string.edit_invite
            } else {
                R.string.add_friend
            }
        )

        // The toolbar arrow hides the keyboard before running the same back handling that close
        // requests use.
        setupFragmentWithMenuProvider(
            title = pageTitle,
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                handleOnBackPressedAction()
            },
            customHomeIcon = GoogleMaterial.Icon.gmd_arrow_back,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )
        // Called last so the toolbar and menu are in place before focus and the keyboard are
        // requested.
        setUp()
    }

    companion object {
        const val TAG = "AddContactFragment"
    }
}
