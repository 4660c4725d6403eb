/*
 * Collects a name and an email address or phone number for a person in a dialog, or lets the user
 * pick one of a contact's known emails or phone numbers. A caller fills a Builder, and build()
 * hands that same object to a new fragment, which reads and updates it while running.
 * onCreateDialog picks either a text-input form or a picker list, and the Done and item handlers
 * report results through OnBuildPersonListener. When more input is needed (a missing name,
 * confirming an international number, or after an error), the fragment shows a fresh instance
 * under the same tag, with a new Builder that carries the state forward, and closes its own
 * dialog.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PhoneOrEmailAdapter
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.customListAdapter
import java.util.HashSet
import javax.inject.Inject

class PersonBuilderFragment : DialogFragment() {

    /**
     * Null only on a fragment the system recreated, which onCreate dismisses; the many builder!!
     * reads below rely on it being set everywhere else.
     */
    private var builder: Builder? = null
    /**
     * Assigned near the end of onCreateDialog; showError, onDoneClickedAction and the list and
     * cancel handlers all dismiss through it, so they must not run before the dialog is created.
     */
    private lateinit var personDialog: Dialog
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var phoneUtil: PhoneUtil
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Mutable holder of the dialog's inputs and listener; the fragment also writes startingValue
     * and textInput back into it as the flow moves between stages.
     */
    class Builder(
        val trackingContext: TrackingContext
    ) {
        /**
         * Passes this same object rather than a copy, so the fragment and the caller share its
         * state.
         */
        fun build(): PersonBuilderFragment {
            return newInstance(this)
        }

        var onBuildPersonListener: OnBuildPersonListener? = null
        var person: ABPerson? = null
        var shouldShowEmails: Boolean = false
        var contactInfoPickerDialogTitle: String? = null
        /**
         * Text prefilled in the input field; when non-null it forces the input form even if the
         * contact has emails or phone numbers to pick from.
         */
        var startingValue: String? = null
        /**
         * Holds either the person's name or their contact info, depending on the stage: in the
         * email-or-phone stage it is the name, and in the name stage it is the phone or email
         * already entered.
         */
        var textInput: String? = null

        fun onBuildPersonListener(listener: OnBuildPersonListener?): Builder {
            this.onBuildPersonListener = listener
            return this
        }

        fun contactInfoPickerDialogTitle(contactInfoPickerDialogTitle: String?): Builder {
            this.contactInfoPickerDialogTitle = contactInfoPickerDialogTitle
            return this
        }

        fun person(person: ABPerson?): Builder {
            this.person = person
            return this
        }

        fun shouldShowEmails(shouldShowEmails: Boolean): Builder {
            this.shouldShowEmails = shouldShowEmails
            return this
        }

        fun startingValue(startingValue: String?): Builder {
            this.startingValue = startingValue
            return this
        }

        fun textInput(textInput: String?): Builder {
            this.textInput = textInput
            return this
        }
    }

    /**
     * The second argument of onSuccessfulBuildPerson receives whatever contact string was
     * confirmed, including an international phone number, not only an email.
     */
    interface OnBuildPersonListener {
        fun onSuccessfulBuildPerson(name: String, email: String)
        fun onCancelBuildPerson()
        fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber)
    }

    /**
     * In the contact stage it validates the field, converts phones to international form and opens
     * follow-up dialogs as needed; in the name stage it reports the name together with the contact
     * info held in textInput.
     */
    private fun doneClicked(expectingEmailOrPhone: Boolean, inputView: EditText) {
        if (activity == null || !isAdded) {
            return
        }

        var inputText = inputView.text.toString()
        builder!!.startingValue = inputText

        if (expectingEmailOrPhone) {
            if (!(isEmailAddress(inputText) || isPhoneNumber(inputText))) {
                showError(R.string.invalid_email_or_phone_alert)
                return
            }

            if (isPhoneNumber(inputText)) {
                val user = dataManager.currentUser
                inputText = phoneUtil.convertToInternationalNumber(
                    inputText,
                    user?.phone,
                    user?.countryCode
                )!!

                // Checks the original field text, not the converted value, so a locally formatted
                // number reopens as a confirmation form prefilled with its readable international
                // form, while an already international number goes on.
                if (!phoneUtil.isInternationalNumber(inputView.text.toString())) {
                    logEvent("Person: raw phone confirmed")
                    promptForInternationalEdits(phoneUtil.humanReadableInternationalNumber(inputText))
                    return
                } else {
                    logEvent("Person: international phone confirmed")
                }
            } else {
                logEvent("Person: email confirmed")
                // try to shorten the email and set it to the textInput
                // since we don't have a name yet.
                if (builder!!.textInput.isNullOrEmpty()) {
                    builder!!.textInput = shouldShortenEmail(inputText)
                }
            }
            // A phone number with no name arrives here, and the flow continues in a new dialog
            // that asks for the name.
            if (TextUtils.isEmpty(builder!!.textInput)) {
                promptForName(inputText)
                return
            }
            if (builder!!.onBuildPersonListener != null && builder!!.textInput != null && inputText != null) {
                builder!!.onBuildPersonListener!!.onSuccessfulBuildPerson(
                    builder!!.textInput!!,
                    inputText
                )
            }
        } else { // expecting name
            // Name stage: the field holds the name, and textInput holds the contact info that
            // promptForName put there; an empty name reports nothing.
            logEvent("Person: name confirmed")
            if (inputText.isNotEmpty() && builder!!.onBuildPersonListener != null && builder!!.textInput != null) {
                builder!!.onBuildPersonListener!!.onSuccessfulBuildPerson(
                    inputText,
                    builder!!.textInput!!
                )
            }
        }
    }

    private fun logEvent(eventName: String) {
        eventTracking.logEvent(builder!!.trackingContext.buildEvent(eventName))
    }

    /**
     * A blank name for a phone contact shows an inline error and keeps the dialog open; in every
     * other case the input is processed and this dialog closes, while any follow-up dialog is a
     * separate fragment and stays.
     */
    private fun onDoneClickedAction(expectingEmailOrPhone: Boolean, inputView: EditText) {
        if (isPhoneNumber(builder!!.textInput) && inputView.text.toString().isBlank()) {
            inputView.error = getString(R.string.enter_a_name_for_this_person)
            return
        }
        inputView.error = null
        doneClicked(expectingEmailOrPhone, inputView)
        personDialog.dismiss()
    }

    private fun promptForInternationalEdits(phone: String) {
        // Pending fragment transactions are run first, then attachment is checked before a new
        // instance is shown with the activity's fragment manager.
        requireActivity().supportFragmentManager.executePendingTransactions()

        if (activity == null || !isAdded) {
            return
        }

        // The copied state includes the converted phone as startingValue, so the new dialog shows
        // the input form titled as a number confirmation.
        Builder(builder!!.trackingContext)
            .textInput(builder!!.textInput)
            .person(builder!!.person)
            .startingValue(phone)
            .onBuildPersonListener(builder!!.onBuildPersonListener)
            .shouldShowEmails(builder!!.shouldShowEmails)
            .build()
            .show(requireActivity().supportFragmentManager, "PersonBuilderFragment")
    }

    private fun promptForName(phoneOrEmail: String) {
        requireActivity().supportFragmentManager.executePendingTransactions()

        if (activity == null || !isAdded) {
            return
        }

        // The contact string goes into textInput with no startingValue, so when it is a phone
        // number the new dialog opens in the name stage.
        Builder(builder!!.trackingContext)
            .textInput(phoneOrEmail)
            .person(builder!!.person)
            .shouldShowEmails(builder!!.shouldShowEmails)
            .build()
            .show(requireActivity().supportFragmentManager, "PersonBuilderFragment")
    }

    /**
     * Null gives false; otherwise the current user's phone and country code are passed as context
     * for the possibility check.
     */
    protected fun isPhoneNumber(text: String?): Boolean {
        val user = dataManager.currentUser
        return text != null && phoneUtil.isPossiblePhoneNumber(
            text,
            user?.phone,
            user?.countryCode
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the dismissal path and every later method read the
        // injected fields.
        Injector.get().inject(this)
        // The builder, with its listener, is not kept over a recreation, so a dialog the system
        // restores is not built and closes.
        if (builder == null) {
            // Turning off showsDialog before dismissing stops the framework from calling
            // onCreateDialog, which would reach builder!! on a null builder.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // Emails are collected only when shouldShowEmails is set, and phone numbers only when the
        // current user allows showing contact numbers; together they decide which form is shown.
        val dialog = MaterialDialog(context)
        val shouldAdjustLayout: Boolean
        val phoneOrEmails = arrayListOf<String>()
        // A set, so PhoneNumber entries that are equal by their equals method appear once in the
        // picker.
        val internationalPhones = HashSet<PhoneNumber>()
        builder?.let {
            it.person?.let {
                val currentUser = dataManager.currentUser
                if (it.emails != null && builder!!.shouldShowEmails) {
                    phoneOrEmails.addAll(builder!!.person!!.emails)
                }
                if (it.phoneNumbers != null && currentUser?.shouldShowContactPhoneNumbers() == true) {
                    internationalPhones.addAll(builder!!.person!!.phoneNumbers)
                }
            }
        }

        // this handler handles the listener that will take the user to edit
        // an international phone number when tapping on the "edit" button.
        val editButtonOnClickListener =
            PhoneOrEmailAdapter.ItemOnClickListener { item: Any? ->
                logEvent("Person: edit contact id tapped")
                // Items that are not PhoneNumber start no edit, but the picker is dismissed either
                // way.
                val numToEdit = item as? PhoneNumber
                numToEdit?.let {
                    promptForInternationalEdits(numToEdit.internationalNumber)
                }
                this.dismiss()
            }

        when {
            (phoneOrEmails.isEmpty() && internationalPhones.isEmpty()) ||
                builder?.startingValue != null -> { // tapping here will be querying the user for input.
                // use the contact's name as the text input.
                if (builder?.person != null && !builder!!.person!!.name.isNullOrEmpty()) {
                    // A person's non-empty name replaces any textInput passed in.
                    builder!!.textInput = builder!!.person!!.name
                }
                // Input form path: reached when there is nothing to pick or a startingValue was
                // given; for example, a contact with two emails and shouldShowEmails set, with no
                // startingValue, goes to the picker instead.
                val expectingEmailOrPhone: Boolean
                // If textInput is not a phone number (a name or nothing), the form asks for
                // contact info; if it is a phone, the form asks for a name.
                if (!isPhoneNumber(builder!!.textInput)) {
                    if (builder!!.startingValue != null) {
                        dialog.title(
                            text = getString(
                                R.string._colon,
                                getString(R.string.please_confirm_this_number)
                            )
                        )
                    } else {
                        dialog.title(text = getString(R.string.enter_an_email_address_or_phone_number_for_this_person))
                    }
                    expectingEmailOrPhone = true
                } else {
                    var dialogTitle = getString(R.string.enter_a_name_for_this_person)
                    if (isPhoneNumber(builder!!.textInput) && !phoneUtil.isInternationalNumber(builder!!.textInput)) {
                        val user = dataManager.currentUser
                        // A local number is stored in international form, and its readable form is
                        // appended to the title in parentheses so the user sees which number the
                        // name is for.
                        builder!!.textInput = phoneUtil.convertToInternationalNumber(
                            builder!!.textInput!!,
                            user?.phone,
                            user?.countryCode
                        )

                        dialogTitle = dialogTitle + " " + getString(
                            R.string._parentheses,
                            phoneUtil.humanReadableInternationalNumber(builder!!.textInput!!)
                        )
                    }
                    expectingEmailOrPhone = false
                    dialog.title(text = dialogTitle)
                }

                val view =
                    requireActivity().layoutInflater.inflate(R.layout.person_builder_fragment, null, false)
                dialog.customView(view = view, scrollable = true)

                val inputField: EditText = view.findViewById(R.id.inputField)

                if (builder!!.startingValue != null) {
                    inputField.setText(builder!!.startingValue)
                    if (isPhoneNumber(builder!!.startingValue)) {
                        // For a prefilled phone such as "+1 2345", indexOf gives 2 and the cursor
                        // lands right after the country code; a missing space (-1) or a leading
                        // space (0) leaves the default cursor.
                        val spaceIndex = builder!!.startingValue!!.indexOf(" ")
                        if (spaceIndex > 0) {
                            inputField.setSelection(spaceIndex)
                        }
                    }
                }

                inputField.focusAndShowKeyboard()

                dialog.positiveButton(R.string.invite)
                // Once the dialog is shown, the positive button runs onDoneClickedAction through a
                // throttled click listener.
                dialog.setOnShowListener {
                    dialog.getActionButton(WhichButton.POSITIVE).setOnClickListenerWithThrottle {
                        onDoneClickedAction(expectingEmailOrPhone, inputField)
                    }
                }
                // Handles a hardware Enter key-down, which arrives as IME_ACTION_UNSPECIFIED, and
                // the keyboard's Done action; returning true consumes every editor action,
                // including ones that do nothing here.
                inputField.setOnEditorActionListener { v, actionId, event ->
                    if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event?.action == KeyEvent.ACTION_DOWN) ||
                        actionId == EditorInfo.IME_ACTION_DONE
                    ) {
                        onDoneClickedAction(expectingEmailOrPhone, inputField)
                    }
                    true
                }
                // Only the input form asks for the soft keyboard to be shown below.
                shouldAdjustLayout = true
            }
            else -> { // tapping here will bring up a dialog of email addresses
                // Picker path: the caller's title is used if set, otherwise a default prompt.
                dialog.title(
                    text = builder?.contactInfoPickerDialogTitle
                        ?: getString(R.string.where_should_we_send_this_invite)
                )
                // this handler handles picking a phone number or an email address.
                val itemOnclickListener =
                    PhoneOrEmailAdapter.ItemOnClickListener { item: Any? ->
                        val phoneNumber = item as? PhoneNumber
                        // Picker items are either PhoneNumber or String; a phone goes to
                        // onPickPhoneNumber, and anything else is cast to String and reported as
                        // an email, using the person's name and the listener, which are both
                        // assumed non-null.
                        if (phoneNumber != null) {
                            logEvent("Person: phone selected")
                            builder!!.onBuildPersonListener!!.onPickPhoneNumber(
                                builder!!.person!!.name,
                                phoneNumber
                            )
                        } else {
                            logEvent("Person: email selected")
                            // Submit Email
                            builder!!.onBuildPersonListener!!.onSuccessfulBuildPerson(
                                builder!!.person!!.name,
                                item as String
                            )
                        }
                        personDialog.dismiss()
                    }
                dialog.customListAdapter(
                    PhoneOrEmailAdapter.Builder(requireContext(), internationalPhones, phoneOrEmails)
                        .shouldAllowEditingPhoneNumbers(true)
                        .shouldShowPhoneNumbersFirst(true)
                        .editButtonOnClickListener(editButtonOnClickListener)
                        .itemOnClickListener(itemOnclickListener)
                        .build()
                )
                // prevent the user from cancelling the dialog
                dialog.cancelable(false)
                shouldAdjustLayout = false
            }
        }
        // Applies to both forms; the listener is told only while the fragment is still attached,
        // but the dialog is dismissed in every case.
        dialog.negativeButton(R.string.cancel_button) {
            if (builder!!.onBuildPersonListener != null && isAdded) {
                builder!!.onBuildPersonListener!!.onCancelBuildPerson()
            }
            personDialog.dismiss()
        }
        // From here on, the handlers above can dismiss through personDialog.
        personDialog = dialog

        if (shouldAdjustLayout) {
            // show the keyboard for the input field
            val window = dialog.window
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        return personDialog
    }

    /**
     * Closes the current dialog, then shows a message the user cannot cancel; pressing OK restarts
     * the flow for the same person and textInput with nothing prefilled, so a contact with options
     * gets the picker again.
     */
    protected fun showError(messageId: Int) {
        personDialog.dismiss()
        val supportFragmentManager = requireActivity().supportFragmentManager
        supportFragmentManager.executePendingTransactions()

        if (activity == null || !isAdded) {
            return
        }

        val dialogMessage: String = getString(messageId)
        MaterialDialogShim(requireContext()).show {
            message(text = dialogMessage)
            cancelable(false)
            cancelOnTouchOutside(false)
            positiveButton(R.string.ok) {
                // The qualified this is needed because inside the dialog's lambda the receiver is
                // the dialog, not the fragment.
                Builder(this@PersonBuilderFragment.builder!!.trackingContext)
                    .textInput(this@PersonBuilderFragment.builder!!.textInput)
                    .person(this@PersonBuilderFragment.builder!!.person)
                    .startingValue(null)
                    .onBuildPersonListener(this@PersonBuilderFragment.builder!!.onBuildPersonListener)
                    .shouldShowEmails(this@PersonBuilderFragment.builder!!.shouldShowEmails)
                    .build()
                    .show(supportFragmentManager, "PersonBuilderFragment")
            }
        }
    }

    companion object {
        private fun isEmailAddress(str: String?): Boolean {
            // The whole string must match Android's email pattern; a partial match is false.
            return str != null && Patterns.EMAIL_ADDRESS.matcher(str).matches()
        }

        @JvmStatic
        fun shouldShortenEmail(input: String?): String? {
            if (isEmailAddress(input)) {
                return input!!.substring(0, input.indexOf("@"))
            }
            return null
        }

        /**
         * The builder is held only as an in-memory field and is not put into the fragment's
         * arguments, so a recreated fragment has none.
         */
        private fun newInstance(builder: Builder): PersonBuilderFragment {
            val dialogFragment = PersonBuilderFragment()
            dialogFragment.builder = builder
            return dialogFragment
        }
    }
}
