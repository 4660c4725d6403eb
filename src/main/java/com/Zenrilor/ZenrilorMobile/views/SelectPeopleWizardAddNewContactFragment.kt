/*
 * Collects a name and an email or phone number for a new contact, tells the host through
 * AddNewContactListener whether both fields are filled, and on request builds an ABPerson from
 * them. An email is attached at once: the person goes to the listener and the destination closes.
 * A phone number first goes through a confirmation dialog where the user can edit the number and
 * its country. The dialog's country picker opens a separate navigation destination, and its
 * Country result is written back into the countryPicker field, which the dialog and the result
 * callback share. The host must call setContactListener, and call hideDisclaimer before the view
 * is created.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.CountryPicker
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.textview.MaterialTextView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import javax.inject.Inject

@NavigationDestination(SelectPeopleWizardAddNewContactNavigationKey::class)
class SelectPeopleWizardAddNewContactFragment :
    Fragment(R.layout.fragment_select_people_wizard_add_contact_layout) {
    /*
    Data members
     */
    private var name: String? = null
    /**
     * Holds the raw field text; it is judged to be an email or a phone number only in
     * initiateAddPerson.
     */
    private var emailOrPhone: String? = null
    /**
     * True while the matching field is non-empty; both flags must be true for the next button to
     * be enabled and for the keyboard action to submit.
     */
    private var nameEntered = false
    private var emailOrPhoneEntered = false
    /**
     * Read only in setUp, so calling hideDisclaimer after the view exists changes nothing on
     * screen.
     */
    private var hideDisclaimer = false
    /**
     * Assigned only when the confirmation dialog is built, so a country result that arrives
     * earlier must check isInitialized first.
     */
    private lateinit var countryPicker: CountryPicker

    /**
     * Filled by Injector in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var phoneUtil: PhoneUtil

    /*
    Listeners
     */
    private var contactListener: AddNewContactListener? = null

    /**
     * The navigation key supplies the prefilled name and emailOrPhone that setUp reads.
     */
    val navigation by navigationHandle<SelectPeopleWizardAddNewContactNavigationKey> {

    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed. The update waits until the fragment is resumed again after the picker closes.
     */
    private val countryPickerResult = registerForNavigationResult<Country> { country ->
        lifecycleScope.launchWhenResumed {
            contactListener?.trackEvent(
                "country code selected",
                null
            )

            // Guards against a result arriving before any confirmation dialog has assigned the
            // picker.
            if (::countryPicker.isInitialized) countryPicker.country = country
        }
    }

    /*
    Android lifecycle methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any use of dataManager or phoneUtil.
        Injector.get().inject(this@SelectPeopleWizardAddNewContactFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp calls requireView, so it can only run once the view exists.
        setUp()
    }

    /*
    private methods
     */
    private fun isPhoneNumber(phoneNumber: String?): Boolean {
        // Throws NullPointerException when there is no current user. The user's own phone and
        // country code set the default region for numbers typed without an international prefix.
        val currentUser = dataManager.currentUser!!
        return phoneNumber != null && phoneUtil.isPossiblePhoneNumber(
            phoneNumber,
            currentUser.phone,
            currentUser.countryCode
        )
    }

    /**
     * Does nothing while detached from an activity. Otherwise it logs the tap and opens the
     * picker, whose choice comes back through countryPickerResult.
     */
    internal fun onClickCountryPickerButton() {
        if (activity == null) return
        contactListener?.trackEvent("country code picker tapped", null)
        countryPickerResult.open(CountryPickerNavigationKey())
    }

    private fun setUp() {
        // The key values are stored before the watchers are attached. The setText calls below then
        // fire those watchers, so nameEntered, emailOrPhoneEntered and the next button start out
        // matching the prefill.
        name = navigation.key.name
        emailOrPhone = navigation.key.emailOrPhone
        requireView().findViewById<EditText>(R.id.nameInputField)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each change overwrites name with the whole field content, not a delta.
                    name = s.toString()
                    nameEntered = !TextUtils.isEmpty(s)
                    toggleAddButton()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        requireView().findViewById<EditText>(R.id.emailInputField)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    emailOrPhone = s.toString()
                    emailOrPhoneEntered = !TextUtils.isEmpty(s)
                    toggleAddButton()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        // Only the email field submits on a keyboard action; the name field has no editor
        // listener.
        requireView().findViewById<EditText>(R.id.emailInputField)!!
            .setOnEditorActionListener(editorActionListener)
        requireView().findViewById<EditText>(R.id.nameInputField)!!.setText(name)
        requireView().findViewById<EditText>(R.id.emailInputField)!!.setText(emailOrPhone)
        // Focus goes to the name field when it is blank, otherwise to the email field. A name made
        // only of spaces counts as entered for nameEntered but still gets focus here.
        if (requireView().findViewById<EditText>(R.id.nameInputField).text.isNullOrBlank()) {
            requireView().findViewById<EditText>(R.id.nameInputField)
                .focusAndShowKeyboard()
        } else {
            requireView().findViewById<EditText>(R.id.emailInputField)
                .focusAndShowKeyboard()
        }
        if (hideDisclaimer) {
            requireView().findViewById<MaterialTextView>(R.id.disclaimerText)
                .visibility = View.GONE
        } else {
            requireView().findViewById<MaterialTextView>(R.id.disclaimerText)
                .visibility = View.VISIBLE
        }
    }

    @SuppressLint("CheckResult")
    private fun showPhoneNumberConfirmationDialog(person: ABPerson, phoneNumber: PhoneNumber) {
        // Returns early when detached, since building the dialog needs an activity and a context.
        if (activity == null || !isAdded) {
            return
        }
        // Inflated with no parent because customView attaches it to the dialog.
        val dialogView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.dialog_select_people_wizard_phone_confirmation, null)
        val dialog = MaterialDialogShim(
            requireContext()

        )
        dialog.showLegacy {
            customView(view = dialogView, scrollable = true)
            title(R.string.confirm_phone_number)
            val updatePhoneEditText =
                dialogView.findViewById<EditText>(R.id.update_phone_number)!!
            // The formatting watcher is added before setText, so the prefilled national number is
            // formatted too.
            updatePhoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
            updatePhoneEditText.setText(phoneNumber.nationalNumber)
            // Puts the cursor after the last character so the user can keep typing.
            updatePhoneEditText.setSelection(updatePhoneEditText.text.length)
            updatePhoneEditText.focusAndShowKeyboard()
            // From here on, country results from the picker update this dialog's picker.
            countryPicker = dialogView.findViewById(R.id.countryPicker)
            // Falls back to the US region when the parsed number carries no country.
            val country =
                if (phoneNumber.country != null) phoneNumber.country else PhoneUtil.getCountryForRegionCode(
                    "US"
                )
            countryPicker.country = country
            countryPicker.setOnClickListener { onClickCountryPickerButton() }
            // The dialog cannot be dismissed by tapping outside it; the user must choose Cancel or
            // Continue.
            cancelable(false)
            negativeButton(R.string.cancel_button)
            // An empty field just closes the dialog. A number that is not possible for the chosen
            // region, or that cannot be converted, shows an error alert.
            positiveButton(R.string.continue_button_text) {
                val phoneNumberString = updatePhoneEditText.text.toString()
                val newCountry = countryPicker.country
                val regionCode = newCountry?.regionCode
                if (phoneNumberString.isNotEmpty()) {
                    if (phoneUtil.isPossiblePhoneNumberForRegion(phoneNumberString, regionCode)) {
                        val phoneNumbers = HashSet<PhoneNumber>()
                        val localPhone = phoneUtil.convertToInternationalPhoneNumber(
                            phoneNumberString,
                            regionCode!!
                        )
                        if (localPhone != null) {
                            phoneNumbers.add(localPhone)
                            // Replaces the person's phone numbers with the single confirmed
                            // number.
                            person.setPhoneNumbers(phoneNumbers)
                            person.setDefaultContactInfoSelectionMethod(
                                ABPerson.DefaultContactSelectionMethod.USER_ENTERED_PHONE)
                            // With no listener the person is dropped and the destination stays
                            // open.
                            if (contactListener != null) {
                                contactListener?.onPersonAdded(person)
                                navigation.close()
                            }
                        } else {
                            UIUtils.showErrorAlert(
                                activity,
                                getString(R.string.invalid_email_or_phone_alert)
                            )
                        }
                    } else {
                        UIUtils.showErrorAlert(
                            activity,
                            getString(R.string.invalid_email_or_phone_alert)
                        )
                    }
                }
                // The dialog is dismissed on every path, including after an error, so retrying
                // means calling initiateAddPerson again.
                it.cancel()
            }
        }
    }

    /**
     * Does nothing without a listener; otherwise it reports whether both fields are currently
     * non-empty.
     */
    private fun toggleAddButton() {
        if (contactListener == null) {
            return
        }
        if (nameEntered && emailOrPhoneEntered) {
            contactListener?.setNextButtonEnabled(true)
        } else {
            contactListener?.setNextButtonEnabled(false)
        }
    }

    /*
    Publics
     */
    fun setContactListener(listener: AddNewContactListener?) {
        contactListener = listener
    }

    fun hideDisclaimer(hide: Boolean) {
        hideDisclaimer = hide
    }

    fun initiateAddPerson() {
        val person = ABPerson()
        person.name = name
        if (SelectPeopleWizardHelper.isValidEmail(emailOrPhone)) {
            val emails = java.util.ArrayList<String>()
            emails.add(emailOrPhone!!)
            person.setEmails(emails)
            // The typed address also becomes the selected email.
            person.setSelectedEmail(emailOrPhone)
            person.setDefaultContactInfoSelectionMethod(
                ABPerson.DefaultContactSelectionMethod.USER_ENTERED_EMAIL)
            if (contactListener != null) {
                contactListener?.onPersonAdded(person)
                navigation.close()
            }
        } else if (isPhoneNumber(emailOrPhone)) {
            // An international number carries its own country code, so it is parsed with a null
            // region.
            if (phoneUtil.isInternationalNumber(emailOrPhone)) {
                val localPhone = SelectPeopleWizardHelper.getPhoneNumber(emailOrPhone!!, null)
                if (localPhone != null) {
                    showPhoneNumberConfirmationDialog(person, localPhone)
                } else {
                    UIUtils.showErrorAlert(
                        activity,
                        getString(R.string.invalid_email_or_phone_alert)
                    )
                }
            } else {
                // A local number is widened with the user's phone and country code. The !! throws
                // if convertToInternationalNumber returns null.
                val currentUser = dataManager.currentUser!!
                val formattedNumber = phoneUtil.convertToInternationalNumber(
                    emailOrPhone!!, currentUser.phone,
                    currentUser.countryCode
                )!!
                val countryCode = currentUser.countryCode
                val localPhone =
                    SelectPeopleWizardHelper.getInternationalPhoneNumber(formattedNumber, countryCode)
                if (localPhone != null) {
                    showPhoneNumberConfirmationDialog(person, localPhone)
                } else {
                    UIUtils.showErrorAlert(
                        activity,
                        getString(R.string.invalid_email_or_phone_alert)
                    )
                }
            }
        } else {
            UIUtils.showErrorAlert(activity, getString(R.string.invalid_email_or_phone_alert))
        }
    }

    /**
     * Implemented by the host. onPersonAdded receives the finished person, setNextButtonEnabled
     * mirrors whether both fields are filled, and trackEvent logs events, always with a null
     * friend id from this fragment.
     */
    interface AddNewContactListener {
        fun onPersonAdded(person: NamedObject)
        fun setNextButtonEnabled(enable: Boolean)
        fun trackEvent(eventName: String, friendId: Long?)
    }

    /*
    Listeners
     */
    private val editorActionListener: TextView.OnEditorActionListener =
        object : TextView.OnEditorActionListener {
            // Submits on a hardware Enter key-down (IME_NULL) or on the Done, Next or Send
            // actions, but only when both fields are filled.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (((actionId == EditorInfo.IME_NULL && event != null &&
                            event.action == KeyEvent.ACTION_DOWN)) ||
                    (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND)
                ) {
                    if (nameEntered && emailOrPhoneEntered) {
                        initiateAddPerson()
                    }
                }
                // Returns false so the event is not consumed and the default editor handling still
                // runs.
                return false
            }
        }

    companion object {
        const val TAG = "AddContactFragment"
    }
}
