/*
 * Collects a postal address in one step of a data collection wizard and checks that it is complete
 * before Next can be used. Values come from the address already stored in the view model, or else
 * from the screen's data map. Text watchers and focus listeners pass each edit to the base class.
 * On Next, the two address lines are joined and checked for PO box wording in the KYC and
 * validation flows. A match shows an error dialog, and otherwise the Address is saved to the view
 * model before the base class handles the tap.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.location.Address
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingAddressBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionFlow
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardAddressNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.DigitsOnlyInputFilter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import java.util.Locale

@NavigationDestination(DataCollectionWizardAddressNavigationKey::class)
class DataCollectionWizardAddressFragment : DataCollectionWizardBaseFragment() {
    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentCardsOnboardingAddressBinding
    /**
     * Bound to the same root as binding, so the server-driven title and buttons are part of this
     * layout.
     */
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding
    override val navigation: TypedNavigationHandle<DataCollectionWizardAddressNavigationKey> by navigationHandle()
    override val fragmentTag = "Address"
    override val screen: Screen
        get() = navigation.key.screen

    /**
     * Returns a flag indicating if all entries in the fragment are valid
     */
    override fun isReady() = addressComplete()

    /**
     * Fixed label for this screen, passed to the base class whatever the flow or product.
     */
    override val fromScreen: String get() = "onboarding_address_entry"
    val screenConfig: DataCollectionScreenConfiguration? get() = screen.configuration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingAddressBinding.inflate(inflater, container, false)
        // bind takes no ownership of the view; it only looks up the included server-controlled
        // views inside the root.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onNextTapped() {
        // The lines are joined with no separator; the PO box check only needs the text, not the
        // boundary between lines.
        val fullAddressString = (getAddress().getAddressLine(0).trim() + getAddress().getAddressLine(1).trim())
        
        // A flow not listed here matches no branch, so tapping Next does nothing.
        when (viewModel.flow) {
            DataCollectionFlow.FLOW_CARDS_KYC,
            DataCollectionFlow.FLOW_FS_VALIDATION,
            DataCollectionFlow.FLOW_P2P_KYC -> {
                if (isPOBoxAddress(fullAddressString)) {
                    // The event label is chosen by product: WALLET_CARDS gets the Cards label and
                    // any other product gets the P2P label.
                    logEvent(if (viewModel.product == BankingProduct.WALLET_CARDS) {
                        "Cards: onboarding PO box error shown"
                    } else {
                        "P2P: onboarding PO box error shown"
                    })
                    showPOBoxAddressError()
                    // Returning here keeps the stored address unchanged and the base class never
                    // sees the tap.
                    return // Don't proceed to next step
                }
                preFilledValueKept = viewModel.dataCollectionWizardData.updateAddress(getAddress())
                super.onNextTapped()
            }
            // Physical card orders skip the PO box check and store the address at once.
            DataCollectionFlow.FLOW_PHYSICAL_CARD -> {
                preFilledValueKept = viewModel.dataCollectionWizardData.updateAddress(getAddress())
                super.onNextTapped()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(activity)
        setupViews()
    }

    private fun addressComplete(): Boolean {
        // The state must be at least 2 characters and the zip at least 5, so "CA" with "90210"
        // passes but "C" or "9021" fails. The state filter caps the state at 2, so in practice it
        // must be exactly 2.
        return (binding.addressLine.text.toString().isNotEmpty() &&
                binding.state.text.toString().isNotEmpty() &&
                binding.state.text.toString().length > 1 &&
                binding.city.text.toString().isNotEmpty() &&
                binding.zip.text.toString().isNotEmpty() &&
                binding.zip.text.toString().length > 4)
    }

    private fun getAddress(): Address {
        return Address(Locale.getDefault()).apply {
            setAddressLine(0, binding.addressLine.text.toString())
            setAddressLine(1, binding.addressLine2.text.toString())
            // The state goes into locality and the city into subLocality; setupViews reads them
            // back the same way, so the mapping round-trips.
            locality = binding.state.text.toString()
            subLocality = binding.city.text.toString()
            postalCode = binding.zip.text.toString()
        }
    }

    private fun setupViews() {
        val title = viewModel.dataCollectionWizardData.fullName?.let { name ->
            getString(R.string.whats_your_address, name.first)
        } ?: getString(R.string.whats_your_address_generic)
        val serverControlledFields = ServerControlledFieldsWrapper(serverFields, screenConfig, title)
        // The fragment itself is passed as the click handler only when the server config asks for
        // that button; otherwise null is passed.
        val primaryButton = if (serverControlledFields.hasNextButton) this else null
        val secondaryButton = if (serverControlledFields.hasAlternateButton) this else null

        // These values are set before the input filters below are attached, so stored text is
        // shown as it was saved.
        viewModel.dataCollectionWizardData.address?.let { address ->
            binding.addressLine.setText(address.getAddressLine(0))
            // Puts the cursor at the end of the first line, since focus is requested there at the
            // end of setup.
            binding.addressLine.setSelection(address.getAddressLine(0).length)
            binding.addressLine2.setText(address.getAddressLine(1))
            binding.city.setText(address.subLocality)
            binding.state.setText(address.locality)
            binding.zip.setText(address.postalCode)
        }

        nextStepEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.buttons.nextButton.isEnabled = enabled
            // The button is dimmed to 40% opacity while input is incomplete.
            binding.buttons.nextButton.alpha = if (enabled) 1f else 0.4f
        }

        binding.zip.filters = arrayOf<InputFilter>(DigitsOnlyInputFilter(requireContext(), this, 5))
        // State: at most two ASCII letters, upper-cased
        binding.state.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isNullOrBlank()) return@InputFilter ""
            // Room is 2 minus the length left after the replaced range is removed. With "C" in the
            // field and nothing selected, room is 2 - (1 - 0) = 1.
            val room = (2 - (dest.length - (dend - dstart))).coerceAtLeast(0)
            // Typing "al" into "C" gives "al", then "AL", then "A" after take(room), which makes
            // "CA". Prefilled text also passes through this filter, so "California" becomes "CA".
            source.subSequence(start, end).toString().take(2).filter { it in 'A'..'Z' || it in 'a'..'z' }.uppercase().take(room)
        })

        serverControlledFields.bindServerFields()
        serverControlledFields.bindButtons(
            ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.nextButton, primaryButton),
            ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.secondaryActionButton, secondaryButton)
        )
        // Each field reports focus changes to this fragment, which the base class is expected to
        // handle.
        binding.addressLine.onFocusChangeListener = this
        binding.addressLine2.onFocusChangeListener = this
        binding.city.onFocusChangeListener = this
        binding.state.onFocusChangeListener = this
        binding.zip.onFocusChangeListener = this
        binding.addressLine.addTextChangedListener(inputTextWatcher)
        binding.addressLine2.addTextChangedListener(inputTextWatcher)
        binding.state.addTextChangedListener(inputTextWatcher)
        binding.city.addTextChangedListener(inputTextWatcher)
        binding.zip.addTextChangedListener(inputTextWatcher)
        // The done action is wired only on zip, the last field.
        binding.zip.setOnEditorActionListener(inputDoneListener)

        // Prefill from the screen data when no address has been entered yet
        if (viewModel.dataCollectionWizardData.address == null && !screen.data.isNullOrEmpty()) {
            // This prefill runs after the filters and watchers are attached, so each setText is
            // filtered and fires inputTextWatcher.
            binding.addressLine.setText(screen.data?.get("address_line_1") as? String)
            binding.addressLine.setSelection(binding.addressLine.text.toString().length)
            binding.addressLine2.setText(screen.data?.get("address_line_2") as? String)
            binding.city.setText(screen.data?.get("address_city") as? String)
            binding.state.setText(screen.data?.get("address_state") as? String)
            binding.zip.setText(screen.data?.get("address_zipcode") as? String)
        }

        // Focus goes to the first line after all text has been set.
        binding.addressLine.requestFocusFromTouch()
    }

    private fun isPOBoxAddress(addressString: String): Boolean {
        val poBoxPatterns = listOf(
            "po box", "pobox", "p.o. box", "p o box", "post office box", "p. o. box"
        )
        val normalizedAddress = addressString.lowercase()
        // Matching is a plain substring check on lower-cased text. For example, "P.O. Box 12"
        // becomes "p.o. box 12", which contains "p.o. box".
        return poBoxPatterns.any { normalizedAddress.contains(it) }
    }

    private fun showPOBoxAddressError() {
        MaterialDialog(requireContext()).show {
            title(R.string.kyc_invalid_address_error_title)
            message(R.string.kyc_invalid_address_error_msg)
            // Dismissing only logs the event; the user stays on this screen to edit the address.
            negativeButton(R.string.ok) {
                logEvent(if (viewModel.product == BankingProduct.WALLET_CARDS) {
                    "Cards: onboarding PO box error dismissed"
                } else {
                    "P2P: onboarding PO box error dismissed"
                })
            }
            positiveButton(R.string.contact_support) {
                logEvent(if (viewModel.product == BankingProduct.WALLET_CARDS) {
                    "Cards: onboarding PO box contact support tapped"
                } else {
                    "P2P: onboarding PO box contact support tapped"
                })
                // The navigation handle is passed along so the support email can be launched from
                // this destination.
                UIUtilities.launchP2PAddressVerificationSupportEmail(requireContext(), navigation)
            }
        }
    }
}
