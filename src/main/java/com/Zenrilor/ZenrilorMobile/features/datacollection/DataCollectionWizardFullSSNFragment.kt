/*
 * Collects a nine-digit SSN in one wizard step, inserting dashes as the user types and checking
 * the digits against a pattern before moving on. onCreateView must run first because every other
 * member reads the binding it sets. onViewCreated fills in any saved value from the shared wizard
 * data. It also adds a text watcher that reformats the field and posts readiness to
 * nextStepEnabled, then binds the server-configured prompt and buttons. onNextTapped saves a valid
 * value through updateFullSSN and hands off to the base class, or logs the failure and shows an
 * error dialog that offers a support email.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingFullSsnBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFullSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import java.util.regex.Pattern

/**
 * Step in the wizard that asks the user for their full SSN.
 */
@NavigationDestination(DataCollectionWizardFullSSNNavigationKey::class)
class DataCollectionWizardFullSSNFragment : DataCollectionWizardBaseFragment() {

    private lateinit var binding: FragmentOnboardingFullSsnBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    override val navigation: TypedNavigationHandle<DataCollectionWizardFullSSNNavigationKey> by navigationHandle<DataCollectionWizardFullSSNNavigationKey>()
    override val fragmentTag = "FULL_SSN"

    /**
     * Removes every dash, so "123-45-6789" becomes "123456789"; both the readiness check and
     * validation read the field through this.
     */
    private val unformattedInput: String
        get() = binding.ssnFull.text.toString().filter { !"-".contains(it) }

    override val fromScreen: String
        get() = "onboarding_full_ssn"

    override val screen: Screen
        get() = navigation.key.screen

    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    override fun isReady(): Boolean {
        // Only the length is checked here, so Next can be enabled for nine characters that
        // isValidSSN later rejects when tapped.
        return unformattedInput.length == 9
    }

    private fun isValidSSN(ssn: String): Boolean {
        // The nine characters must all be digits. The string is rejected if it starts with 666, if
        // it starts with 000, if the middle two digits are 00, or if the last four are 0000. For
        // example "000121234" and "123004567" both fail.
        val pattern: Pattern = Pattern.compile("^(?!666|000\\d{2})\\d{3}(?!00)\\d{2}(?!0{4})\\d{4}$")
        return pattern.matcher(ssn).matches()
    }

    private fun showInvalidSSNError() {
        val context = requireContext()
        val dialog = MaterialDialog(context)
        dialog.title(R.string.kyc_invalid_ssn_error_title)
        dialog.message(R.string.kyc_invalid_ssn_error_msg)
        // The dismiss button only logs an event whose wording depends on the product.
        dialog.negativeButton(R.string.ok) {
            logEvent(
                if (viewModel.product == BankingProduct.WALLET_CARDS)
                    "Cards: onboarding invalid SSN error dismissed"
                else
                    "P2P: onboarding invalid SSN error dismissed"
            )
        }
        dialog.positiveButton(R.string.contact_support) {
            logEvent(
                if (viewModel.product == BankingProduct.WALLET_CARDS)
                    "Cards: invalid SSN contact support tapped"
                else
                    "P2P: onboarding invalid SSN contact support tapped"
            )
            // Opens the support email, passing this step's navigation handle along.
            UIUtilities.launchP2PSSNVerificationSupportEmail(requireContext(), navigation)
        }
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingFullSsnBinding.inflate(inflater, container, false)
        // The server-controlled fields are bound to the same root view, so their views must exist
        // inside this fragment's layout.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onNextTapped() {
        val unformattedInputValue = unformattedInput
        if (isValidSSN(unformattedInputValue)) {
            val updatedSSNFull = viewModel.dataCollectionWizardData.updateFullSSN(unformattedInputValue)
            // Keeps the value returned by updateFullSSN as preFilledValueKept before the base
            // class advances the wizard.
            preFilledValueKept = updatedSSNFull

            super.onNextTapped()
        } else {
            logEvent(if (viewModel.product == BankingProduct.WALLET_CARDS) "Cards: onboarding invalid SSN error shown" else "P2P: onboarding invalid SSN error shown")
            showInvalidSSNError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenConfig = this.screenConfig
        val serverControlledFieldsWrapper =
            ServerControlledFieldsWrapper(
                serverFields,
                screenConfig,
                getString(R.string.onboarding_full_ssn_prompt)
            )
        // This fragment handles a button only when the server configuration declares that button;
        // otherwise the handler is null.
        val nextButtonHandler = if (serverControlledFieldsWrapper.hasNextButton) this else null
        val alternateButtonHandler = if (serverControlledFieldsWrapper.hasAlternateButton) this else null

        val ssnInput = viewModel.dataCollectionWizardData.ssnFull
        if (ssnInput != null) {
            // A saved SSN is restored, and the caret is placed after its last character.
            binding.ssnFull.setText(ssnInput)
            binding.ssnFull.setSelection(ssnInput.length)
        }

        nextStepEnabled.observe(
            viewLifecycleOwner,
            { ready ->
                binding.buttons.nextButton.isEnabled = ready
                // The button is dimmed to 0.4 alpha while the input is not ready.
                binding.buttons.nextButton.alpha = if (ready) 1.0f else 0.4f
            }
        )

        // Enable formatting as user types
        binding.ssnFull.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                val ssnUnformatted = unformattedInput
                val len = ssnUnformatted.length
                // Dashes go after the third and fifth digits. For example "12345" becomes "123-45"
                // and "123456789" becomes "123-45-6789". One to three digits, or more than nine,
                // are left as plain digits.
                val formattedSSN = when {
                    (len in 4..5) -> {
                        StringBuilder(ssnUnformatted).insert(3, "-").toString()
                    }
                    (len in 6..9) -> {
                        StringBuilder(ssnUnformatted).insert(3, "-").insert(6, "-").toString()
                    }
                    else -> {
                        ssnUnformatted
                    }
                }
                // The watcher is removed while setText runs so that setting the text does not call
                // afterTextChanged again. It is added back afterwards, and the caret is moved to
                // the end.
                binding.ssnFull.removeTextChangedListener(this)
                binding.ssnFull.setText(formattedSSN)
                binding.ssnFull.setSelection(formattedSSN.length)
                binding.ssnFull.addTextChangedListener(this)
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This runs before afterTextChanged reformats the text, but readiness depends only
                // on the digit count, so the inserted dashes do not change it.
                nextStepEnabled.postValue(isReady())
            }
        })

        // The server fields are bound only after the text watcher is in place, and both buttons
        // get the handlers chosen above.
        serverControlledFieldsWrapper.bindServerFields()
        serverControlledFieldsWrapper.bindButtons(
            ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.nextButton, nextButtonHandler),
            ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.secondaryActionButton, alternateButtonHandler)
        )

        binding.ssnFull.setOnEditorActionListener(inputDoneListener)
        binding.ssnFull.onFocusChangeListener = this
        // The field takes focus and the soft keyboard opens as soon as the step appears.
        binding.ssnFull.requestFocusFromTouch()
        UIUtilities.showSoftKeyboardForEditText(binding.ssnFull)
    }
}
