/*
 * Collects the last four digits of an SSN as one step of a data-collection wizard, built on an
 * inherited base fragment that supplies the view model, event logging and next-step handling.
 * onCreateView inflates the layout and binds the server-controlled fields to the same root.
 * onViewCreated then restores any stored value, wires the input listeners and lets a
 * ServerControlledFieldsWrapper, fed with the screen configuration from the navigation key, set up
 * labels and buttons. Tapping next either stores a valid value in the shared wizard data and
 * defers to the base class, or logs the failure and shows an error dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingSsnBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

import java.util.regex.Pattern

@NavigationDestination(DataCollectionWizardSSNNavigationKey::class)
class DataCollectionWizardSSNFragment: DataCollectionWizardBaseFragment() {

    override val fromScreen: String = "onboarding_ssn_entry"

    override val fragmentTag: String = "SSN"
    override val navigation: TypedNavigationHandle<DataCollectionWizardSSNNavigationKey> by navigationHandle<DataCollectionWizardSSNNavigationKey> {}

    private lateinit var binding: FragmentCardsOnboardingSsnBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    /**
     * The screen, and so its configuration, comes from the navigation key this destination was
     * opened with.
     */
    override val screen: Screen
        get() = navigation.key.screen

    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    /**
     * Readiness checks length alone, so "0000" counts as ready here and is only rejected by
     * isValidSSN when next is tapped.
     */
    override fun isReady(): Boolean {
            val currentValue = binding.ssnLastFour.text
            return currentValue != null && currentValue.toString().length == 4
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here before isReady, onNextTapped or onViewCreated read it,
        // since reading a lateinit property earlier throws.
        binding = FragmentCardsOnboardingSsnBinding.inflate(inflater, container, false)
        // The server-controlled views are looked up inside the root just inflated rather than
        // inflated separately.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)

        return binding.root
    }

    // Last four digits, not all zeros
    private fun isValidSSN(ssn: String) : Boolean {
        // Exactly four digits, with a lookahead that refuses four zeros: "0123" matches, while
        // "0000", "123" and "12345" do not.
        val pattern = Pattern.compile("^(?!0{4})\\d{4}\$")
        val matcher = pattern.matcher(ssn)
        return matcher.matches()
    }

    private fun showInvalidSSNError() {
        MaterialDialog(requireContext()).show {
            title(R.string.kyc_invalid_ssn_error_title)
            message(R.string.kyc_invalid_ssn_error_msg)
            negativeButton(R.string.ok) {
                // The analytics label depends on the product: wallet cards get the Cards wording,
                // every other product the P2P wording.
                val event = if(this@DataCollectionWizardSSNFragment.viewModel.product == BankingProduct.WALLET_CARDS) {
                    "Cards: onboarding invalid SSN error dismissed"
                } else {
                    "P2P: onboarding invalid SSN error dismissed"
                }
                logEvent(event)
            }
            positiveButton(R.string.contact_support) {
                val event = if(this@DataCollectionWizardSSNFragment.viewModel.product == BankingProduct.WALLET_CARDS) {
                    "Cards: invalid SSN contact support tapped"
                } else {
                    "P2P: onboarding invalid SSN contact support tapped"
                }
                logEvent(event)
                // After logging the tap, the support email is opened with this fragment's
                // navigation handle.
                UIUtilities.launchP2PSSNVerificationSupportEmail(requireContext(), navigation)
            }
        }
    }

    override fun onNextTapped() {
        val ssnLastFour = binding.ssnLastFour.text.toString()
        if (isValidSSN(ssnLastFour)) {
            val wizardData = viewModel.dataCollectionWizardData
            // The value is saved into the shared wizard data, and whatever updateSsnLastFour
            // returns is kept in preFilledValueKept.
            preFilledValueKept = wizardData.updateSsnLastFour(ssnLastFour)

            // The base class is only asked to move on after the value has been stored.
            super.onNextTapped()
        } else {
            val event = if(viewModel.product == BankingProduct.WALLET_CARDS) {
                "Cards: onboarding invalid SSN error shown"
            } else {
                "P2P: onboarding invalid SSN error shown"
            }
            // Invalid input keeps the user on this step and only logs the event and shows the
            // dialog.
            logEvent(event)
            showInvalidSSNError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val labelText = requireContext().getString(R.string.onboarding_ssn_last_four_prompt)
        val serverFieldsHelper = ServerControlledFieldsWrapper(
            serverFields,
            screenConfig,
            labelText
        )

        // The wrapper is given this fragment for a button only when the configuration reports that
        // button, otherwise null.
        val showNextButtonInCards = if (serverFieldsHelper.hasNextButton) this else null
        val showSecondaryButtonInCards = if (serverFieldsHelper.hasAlternateButton) this else null
        val ssnLastFour = viewModel.dataCollectionWizardData.ssnLastFour
        // A previously entered value is restored with the cursor at its end, so "1234" gets
        // selection 4.
        ssnLastFour?.let {
            binding.ssnLastFour.setText(it)
            binding.ssnLastFour.setSelection(it.length)
        }

        // Observed with the view's lifecycle, so updates stop once the view is destroyed; a
        // disabled next button is dimmed to 0.4 alpha.
        nextStepEnabled.observe(viewLifecycleOwner) {
            binding.buttons.nextButton.isEnabled = it
            binding.buttons.nextButton.alpha = if (it) 1.0f else 0.4f
        }
        serverFieldsHelper.bindServerFields()
        // Bind the server fields to the buttons so they get displayed accordingly
        serverFieldsHelper.bindButtons(
            nextButton = ServerControlledFieldsWrapper.ServerControlledButton(
                binding.buttons.nextButton,
                showNextButtonInCards
            ),
            alternateButton = ServerControlledFieldsWrapper.ServerControlledButton(
                binding.buttons.secondaryActionButton,
                showSecondaryButtonInCards
            ),
        )
        // Editor action, text watcher and focus callbacks are inherited handlers, so readiness
        // follows each edit.
        binding.ssnLastFour.setOnEditorActionListener(inputDoneListener)
        binding.ssnLastFour.addTextChangedListener(inputTextWatcher)
        binding.ssnLastFour.onFocusChangeListener = this
        // Focus and the soft keyboard are requested last, after all listeners are attached.
        binding.ssnLastFour.requestFocusFromTouch()
        UIUtilities.showSoftKeyboardForEditText(binding.ssnLastFour)
    }

}
