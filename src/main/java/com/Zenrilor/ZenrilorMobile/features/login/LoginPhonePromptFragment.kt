/*
 * Prompts a user who has just logged in for a phone number, sends each edit to
 * PhonePromptViewModel and writes back the view model's formatted number and field error. On next,
 * the view model decides whether to save; on success the success screen is pushed, and its result
 * replaces the root with the tour, while any other outcome presents an error dialog. The skip
 * button appears only for one test cohort and goes straight to the tour. onCreate must inject
 * before the view model is first read, since its factory uses the injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentLoginPhonePromptBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginPhonePromptSuccessNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.updateErrorIfNeeded
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.replaceRoot
import dev.enro.core.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Asks a user who just logged in for a phone number (split test android_google_login_phone_2024_12),
 * saves it on the account and then goes on to the tour.
 */
@NavigationDestination(LoginPhonePromptNavigationKey::class)
class LoginPhonePromptFragment : BaseNavigationFragment() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    val navigation: TypedNavigationHandle<LoginPhonePromptNavigationKey> by navigationHandle()
    /**
     * Created lazily on first access, so coreApi, phoneUtil, dataManager and eventTracking must
     * already be injected; onCreate injects before touching it.
     */
    val viewModel: PhonePromptViewModel by enroViewModels {
        createWithFactory { PhonePromptViewModel(it, coreApi, phoneUtil, dataManager, eventTracking) }
    }

    private lateinit var binding: FragmentLoginPhonePromptBinding

    // The success screen closes itself with true after a short pause.
    private val successResult by registerForNavigationResult<Boolean> { finishPrompt() }

    /**
     * replaceRoot makes the tour the new root, so the prompt is not left on the back stack beneath
     * it.
     */
    private fun finishPrompt() {
        navigation.replaceRoot(ZenrilorTourNavigationKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        // The cohort is passed to the view model only when the split test is present.
        featureAvailability.getSplitTest(FeatureAvailability.SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12)?.let {
            viewModel.updateSplitTestAssignment(it.cohort)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginPhonePromptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view logs the viewed event again.
        viewModel.logEvent("Phone prompt: viewed")

        // Only the "with skip" case of the test offers a way past the prompt.
        binding.skipActionButton.visibility = if (featureAvailability.testPresentAndMatchesTestCase(
                FeatureAvailability.SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12,
                FeatureAvailability.SPLIT_TEST_GOOGLE_LOGIN_PHONE_2024_12_C_VALUE,
            )
        ) View.VISIBLE else View.GONE
        binding.skipActionButton.setOnClickListenerWithThrottle {
            viewModel.logEvent("Phone prompt: skip tapped")
            finishPrompt()
        }
        binding.countryPickerButton.setOnClickListenerWithThrottle { viewModel.handleCountryTapped() }
        // Each keystroke sends the raw text to the view model; the userDataFlow collector below
        // writes the formatted form back.
        binding.phoneNumberView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePhone(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.nextButton.setOnClickListenerWithThrottle { processNext() }

        // The country sets the picker and the formatting region below; the collector reads its
        // value with !!, so it must be set before userDataFlow emits.
        viewModel.userCountry.observe(viewLifecycleOwner) { binding.countryPickerView.country = it }
        // flowWithLifecycle stops collecting when the view leaves RESUMED and starts again on
        // resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { userData ->
                    val formattedPhone = PhoneUtil.getAsYouTypeFormattedString(
                        userData.phoneNumber,
                        viewModel.userCountry.value!!.regionCode,
                    )
                    // Rewriting the same text would call updatePhone again through the watcher.
                    val editText = binding.phoneNumberView.editText
                    // clear and append each fire the watcher, so the view model first receives an
                    // empty number and then the formatted one.
                    if (editText != null && formattedPhone != editText.text?.toString()) {
                        editText.text?.clear()
                        editText.text?.append(formattedPhone)
                        // Formatting can add characters, so the cursor is moved back to the end of
                        // the new text.
                        editText.setSelection(formattedPhone.length)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission resolves the phone error text against the current context before it is
            // handed to the field.
            viewModel.errorStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { errorState ->
                    binding.phoneNumberView.updateErrorIfNeeded(errorState.phone.errorMessage?.resolve(requireContext()))
                }
        }
    }

    private fun processNext() {
        // Next and ValidatePhone both carry data and lead to the same save; only the two failure
        // outcomes stop here.
        val data = when (val action = viewModel.processNextTapped()) {
            is PhonePromptViewModel.NextAction.Next -> action.data
            is PhonePromptViewModel.NextAction.ValidatePhone -> action.data
            // The stored error state already shows what is missing.
            is PhonePromptViewModel.NextAction.PhoneMissing, PhonePromptViewModel.NextAction.FailedValidation -> return
        }
        // Created before the coroutine starts, tied to the view lifecycle, and shown while the
        // block below runs.
        val loadingBlock = LoadingView.loadingViewBlock<Boolean>(viewLifecycleOwner, binding.root, getString(R.string.loading))
        viewLifecycleOwner.launchWhenResumed {
            // Kept outside the block because loadingBlock's lambda must return a Boolean; the
            // fixed true only ends the block, and result carries the real outcome.
            var result: PhonePromptViewModel.PhoneNumberAddedResult? = null
            loadingBlock {
                result = viewModel.updatePhoneNumber(data)
                true
            }
            // Any outcome other than AddSuccess, including a result still null, shows the invalid
            // phone number error.
            when (result) {
                is PhonePromptViewModel.PhoneNumberAddedResult.AddSuccess -> {
                    viewModel.logEvent("Phone prompt: phone number added")
                    // The tour is not opened here; it opens when the success screen closes with
                    // its result and successResult calls finishPrompt.
                    successResult.push(LoginPhonePromptSuccessNavigationKey)
                }
                else -> navigation.present(
                    ShowErrorNavigationKey(getString(R.string.error), getString(R.string.invalid_phone_number)),
                )
            }
        }
    }
}
