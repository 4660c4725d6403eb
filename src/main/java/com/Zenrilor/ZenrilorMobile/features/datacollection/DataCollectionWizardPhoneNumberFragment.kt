/*
 * Runs the phone number step of a data collection wizard. The user types a US number, the field
 * reformats itself as they type, and the next button is enabled only when the digits form a
 * possible ten-digit US number. On next, a number equal to the confirmed one in the wizard data is
 * stored and the base class advances. Any other number first gets a verification code through
 * OtpRepository, and a reply holding a user leads to a phone_verification screen. The title, info
 * text and button label switch between entry and confirmation wording depending on whether the
 * wizard data already holds a phone.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPhoneBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.OtpRepository
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import kotlinx.coroutines.launch

@NavigationDestination(DataCollectionWizardPhoneNavigationKey::class)
class DataCollectionWizardPhoneNumberFragment : DataCollectionWizardBaseFragment() {
    override val fromScreen: String
        get() = "onboarding_phone_entry"
    override val fragmentTag: String = "Phone"
    /**
     * Read from the navigation key on each access, so the screen and its configuration come from
     * whoever opened this destination.
     */
    override val screen: Screen
        get() = navigation.key.screen

    override val navigation: TypedNavigationHandle<DataCollectionWizardPhoneNavigationKey> by navigationHandle()
    private val otpRepository: OtpRepository = Injector.get().otpRepository()
	/**
	 * Assigned in onCreateView; every helper below reads it, so none may run before the view is
	 * created.
	 */
	private lateinit var binding: FragmentCardsOnboardingPhoneBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingPhoneBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Leaves only the digits the user typed, e.g. "(555) 123-4567" becomes "5551234567", which
     * isReady and the international conversion expect.
     */
    private fun getUnformattedInput(): String {
        val input = binding.phone.text.toString()
        // Strip the formatting characters added while typing
        return input.filter { it !in "() -" }
    }

    private fun hideLoading() {
        // Deferred until the fragment is resumed, so a reply arriving while paused removes the
        // loader only after the user returns.
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Shows the loader, then asks the repository for a code and branches on the returned result:
     * an exception ends in an error alert, and a value is handled in the block below.
     */
    private fun requestVerificationCode(enteredPhone: PhoneNumber) {
        showLoading()
        lifecycleScope.launch {

            otpRepository.requestVerificationCode(enteredPhone.internationalNumber).apply {
                exceptionOrNull()?.let {
                    hideLoading()
                    // Uses the exception message when there is one, otherwise a generic
                    // unknown-error string.
                    UIUtilities.showErrorAlert(requireActivity(), it.message ?: getString(R.string.general_unknown_error))
                    return@launch
                }

                getOrNull()?.let {
                    hideLoading()
                    // Only a reply carrying a "user" entry moves the wizard on; without it the
                    // loader is removed and the user stays on this screen.
                    if (it["user"] != null) {
                        dataManager.saveCurrentUser(it["user"] as Person, true)
                        viewModel.dataCollectionWizardData.updatePhoneNumber(enteredPhone)
                        // Navigation is posted to the main thread because this block runs inside
                        // the coroutine.
                        requireActivity().runOnUiThread {
                            // The verification screen receives a copy of this screen's
                            // configuration.
                            viewModel.navigateForwardFrom(screen, Screen("phone_verification", configuration = screen.copyConfiguration()))
                        }
                    }

                }

            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showExplanationModal() {
        // The analytics name depends on the product: WALLET_CARDS logs the Cards event, every
        // other product logs the P2P one.
        val logEventActionName =
            if (product == BankingProduct.WALLET_CARDS) "Cards: why phone number tapped"
            else "P2P: why phone number tapped"
        logEvent(logEventActionName)
        // Inflated without a parent because the bottom sheet supplies it, hence the lint
        // suppression above.
        val modalView = layoutInflater.inflate(R.layout.modal_zenrilor_cards_phone_number_rationale_layout, null)
        val dismissButton = modalView.findViewById<MaterialButton>(R.id.dismissModal)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(modalView)
        // Closing the sheet returns focus and the keyboard to the phone field so typing can
        // resume.
        dismissButton.setOnClickListenerWithThrottle {
            dialog.dismiss()
            binding.phone.requestFocusFromTouch()
            UIUtilities.showSoftKeyboardForEditText(binding.phone)
        }
        dialog.show()
    }

    private fun showLoading() {
        lifecycleScope.launchWhenResumed {
            // Stored in the shared loadingView field so hideLoading can later remove this same
            // view.
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(), binding.mainLayout, null
            )
        }
    }

    /**
     * Called on every text change and once at setup, so the wording always reflects the current
     * input.
     */
    private fun updateScreenContent() {
        val phone = viewModel.dataCollectionWizardData.phone
        val confirmation = viewModel.dataCollectionWizardData.confirmedPhoneNumber
        // Null when the typed digits cannot be turned into a US number, which then never matches
        // the confirmation.
        val internationalPhoneNumber = SelectPeopleWizardHelper.getInternationalPhoneNumber(getUnformattedInput(), "US")

        if (phone != null) {
            // A phone number is already known
            binding.phoneScreenTitle.text = getString(R.string.phone_conf_title)
            // Clears the listener set in the no-phone branch, so the explanation modal cannot open
            // once a phone is known.
            binding.phoneScreenInfo.setOnClickListenerWithThrottle(action = null)

            // INVISIBLE rather than GONE keeps the info text's space, so the layout does not shift
            // when the number matches.
            if (confirmation != null && internationalPhoneNumber == confirmation) {
                // Entered number matches the confirmed one
                binding.phoneScreenInfo.visibility = View.INVISIBLE
                binding.nextButton.text = getString(R.string.looks_good)
            } else {
                // Entered number differs from the confirmed one
                binding.phoneScreenInfo.text = getString(R.string.verification_code_text)
                binding.phoneScreenInfo.visibility = View.VISIBLE
                binding.nextButton.text = getString(R.string.next)
            }
        } else {
            // No phone number known yet
            binding.phoneScreenTitle.text = getString(R.string.phone_entry_title)
            val ctx = requireContext()
            val styleUtils = StyleUtils(ctx)
            // The highlighted "why" text is embedded in the extended info string, and the whole
            // text opens the explanation modal.
            val highlightText = styleUtils.builder(getString(R.string.why), true)
                .color(R.color.main_green_dark_tint)

            binding.phoneScreenInfo.text = styleUtils.builder(R.string.verification_code_text_extended, highlightText).commit()
            binding.phoneScreenInfo.setOnClickListenerWithThrottle {
                showExplanationModal()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nextStepEnabled.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it
            // A disabled button is dimmed to 40% opacity.
            binding.nextButton.alpha = if (it) 1f else 0.4f
        }
        binding.phone.setOnEditorActionListener(inputDoneListener)

        binding.phone.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateScreenContent()
                // postValue delivers readiness through the observer above, so the button state
                // updates on the main thread.
                nextStepEnabled.postValue(isReady())
            }

            override fun afterTextChanged(s: Editable) {
                // Remove callback here so setText doesn't trigger callback.
                val formattedPhoneNumber = SelectPeopleWizardHelper.getFormattedPhoneNumber(binding.phone.text.toString(), "US")
                if (formattedPhoneNumber.isNullOrEmpty()) {
                    // Improper format, return early to allow the user to correct it.
                    return
                }
                // The watcher is detached while the text is replaced, otherwise clear and append
                // would re-enter these callbacks.
                binding.phone.removeTextChangedListener(this)
                binding.phone.text?.clear()
                binding.phone.text?.append(formattedPhoneNumber)
                // Puts the cursor at the end after reformatting.
                binding.phone.setSelection(binding.phone.text?.length ?: 0)
                binding.phone.addTextChangedListener(this)
            }
        })

        val phone = viewModel.dataCollectionWizardData.phone

        if (phone != null) {
            binding.nextButton.text = getString(R.string.looks_good)
            // Prefilling with setText runs the watcher, which formats the number and updates
            // readiness.
            binding.phone.setText(phone.nationalNumber)
        } else {
            binding.nextButton.text = getString(R.string.next)
        }

        // Needed for the empty case, where no text change fires to set the initial wording.
        updateScreenContent()
        // The fragment itself handles focus changes and next-button clicks.
        binding.phone.onFocusChangeListener = this
        binding.phone.requestFocusFromTouch()
        binding.nextButton.setOnClickListener(this)

        UIUtilities.showSoftKeyboardForEditText(binding.phone)
    }

    override fun isReady(): Boolean {
        with (PhoneUtil(requireContext())) {
            val input = getUnformattedInput()
            // Both checks must pass, e.g. "5551234567" passes, but "15551234567" fails on length
            // even if the region check accepts it.
            return isPossiblePhoneNumberForRegion(input, "US") && input.length == 10
        }
    }

    override fun onNextTapped() {
        val internationalPhoneNumber = SelectPeopleWizardHelper.getInternationalPhoneNumber(getUnformattedInput(), "US")

        // With no convertible number the tap does nothing.
        if (internationalPhoneNumber != null) {
            val currentPhoneNumber = viewModel.dataCollectionWizardData.phone
            val isPreFilledValueKept = internationalPhoneNumber == currentPhoneNumber
            // Records whether the user kept the number that was already in the wizard data.
            preFilledValueKept = isPreFilledValueKept

            val confirmation = viewModel.dataCollectionWizardData.confirmedPhoneNumber
            // A null confirmation never matches, so an unconfirmed number always takes the
            // verification path.
            if (internationalPhoneNumber == confirmation) {
                // The number is already confirmed, no verification needed.
                // Just carry on ...
                viewModel.dataCollectionWizardData.updatePhoneNumber(internationalPhoneNumber)
                super.onNextTapped()
                return
            } else {
                val logEventActionName =
                    if (viewModel.product == BankingProduct.WALLET_CARDS) "Cards: onboarding next tapped"
                    else "P2P: onboarding next tapped"
                logEvent(logEventActionName)

                // Advancing happens inside requestVerificationCode once the reply contains a user.
                requestVerificationCode(internationalPhoneNumber)
            }
        }
    }
}
