/*
 * Runs a two-stage signup screen. Name, email, password and phone edits go into SignupViewModel,
 * and its LiveData and flows are rendered back through small collector classes. FieldsViewModel
 * keeps a saved flag for whether the second stage is shown. Until the flag is set, the done button
 * only checks the name and reveals the second stage; after that it submits through
 * processDoneAction. Injection must run in onCreate before viewModel is first read, because the
 * view model's factory is an injected field. Every flow is collected only while the view lifecycle
 * is RESUMED.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.view.inputmethod.EditorInfo.IME_NULL
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorSignupLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorSignupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedBooleanFlow
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.google.android.material.color.MaterialColors

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

/**
 * Implements AvatarImageHandler so that images chosen through the embedded avatar helper arrive in
 * handleImageUri.
 */
@NavigationDestination(ZenrilorSignupNavigationKey::class)
class ZenrilorSignupFragment : BaseNavigationFragment(),
    AvatarImageHelperFragment.AvatarImageHandler {
    /**
     * Assigned in onViewCreated; the avatar click handler is the only reader and can fire only
     * after that assignment.
     */
    private lateinit var avatarImageHelperFragment: AvatarImageHelperFragment

    /**
     * Typed by ZenrilorSignupNavigationKey; used to close this screen on back and to push the
     * terms web view.
     */
    val navigation by navigationHandle<ZenrilorSignupNavigationKey>()

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Read lazily by the viewModel delegate below, so it must be injected before viewModel is
     * first accessed or lateinit access throws.
     */
    @Inject
    lateinit var signupViewModelFactory: SignupViewModel.Factory

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var phoneUtil: PhoneUtil

    /**
     * Scoped through enro with a SavedStateHandle, so the stage flag is restored after recreation.
     */
    private val fieldsModel by enroViewModels<FieldsViewModel> {
        createWithFactory { FieldsViewModel(it) }
    }

    /**
     * Holds only whether the second stage of the form is visible. It starts false and is persisted
     * through the handle.
     */
    private class FieldsViewModel(handle: SavedStateHandle) :
        ViewModel() {
        private val secondaryFieldsVisibleData: SavedStateFlow<Boolean> by
            handle.savedBooleanFlow(false)

        val secondaryFieldsVisible: StateFlow<Boolean> = secondaryFieldsVisibleData.stateFlow

        /**
         * Only ever sets true; nothing in this class sets it back to false. Repeated calls just
         * rewrite the same value.
         */
        fun showSecondaryFieldsIfGone() {
            secondaryFieldsVisibleData.value = true
        }
    }

    /**
     * Created on first access through the injected factory, which receives the SavedStateHandle
     * supplied by createWithFactory.
     */
    val viewModel by enroViewModels<SignupViewModel> {
        createWithFactory { signupViewModelFactory.create(it) }
    }

    private fun getPhoneNumberHint() = getString(R.string.phone_number)

    /**
     * Shared by the system back callback and the toolbar navigation icon, so both log the same
     * event before closing.
     */
    private fun onBackPressed() {
        viewModel.logEvent("Onboarding: back tapped")
        navigation.close()
    }

    /**
     * Asks the view model which outcome applies. Signup, ValidatePhone and PhoneMissing all submit
     * the carried data; FailedValidation launches nothing.
     */
    private fun processDoneAction() {
        // launchWhenResumed ties each submission to the view lifecycle, so SignupSubmitHandler
        // starts only while the view is resumed.
        val signupHandler: (SignupViewModel.CurrentUserData) -> Unit = { data ->
            viewLifecycleOwner.launchWhenResumed {
                SignupSubmitHandler(this@ZenrilorSignupFragment, data).submit()
            }
        }
        when (val action = viewModel.processDoneTapped()) {
            is SignupViewModel.DoneAction.Signup -> {
                signupHandler(action.data)
            }

            is SignupViewModel.DoneAction.ValidatePhone -> signupHandler(action.data)

            is SignupViewModel.DoneAction.PhoneMissing -> signupHandler(action.data)

            is SignupViewModel.DoneAction.FailedValidation -> {
            }
        }
    }

    /**
     * A null uri is ignored, and the view model's image is left as it was.
     */
    override fun handleImageUri(imageUri: Uri?) {
        imageUri?.let {
            viewModel.updateImageUri(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        // Registered with the fragment as lifecycle owner and enabled from the start, so every
        // back press goes to onBackPressed while this fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Rebuilt for each new view; the internal lateinit field lets the collector and handler
        // classes read the same binding.
        binding = FragmentZenrilorSignupLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    internal lateinit var binding: FragmentZenrilorSignupLayoutBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressed() },
            menuProvider = null,
            toolbarId = R.id.toolbar
        )

        // Hosted in the root view's container under the tag "avatarImageHelperFragment"; the key
        // carries the "Onboarding" and "signup" labels.
        avatarImageHelperFragment = embedOrRetrieveChildFragment(
            binding.root.id,
            AvatarImageHelperFragment.AvatarImageHelperNavigationKey("Onboarding", "signup"),
            "avatarImageHelperFragment"
        ) { AvatarImageHelperFragment() }

        val styleUtils = StyleUtils(requireContext())
        // Both spans are styled green and bold, then passed as format arguments into the
        // disclaimer string.
        val tosText = styleUtils.Builder(getString(R.string.terms_of_service))
            .colorAttr(R.attr.textColorGreen)
            .bold()
        val policyText = styleUtils.Builder(getString(R.string.privacy_policy))
            .colorAttr(R.attr.textColorGreen)
            .bold()
        binding.accountSetupTerms.text =
            styleUtils.Builder(
                R.string.signup_terms_disclaimer,
                tosText,
                policyText
            ).commit()

        // A tap anywhere on the disclaimer opens the terms URL; the privacy policy span has no
        // separate target.
        binding.accountSetupTerms.setOnClickListenerWithThrottle {
            viewModel.logEvent("Onboarding: by signing up you accept TOS tapped")
            val title = getString(R.string.terms_of_service)
            navigation.push(
                WebViewNavigationKey(
                    WebViewSource.Url("https://www.app.example/terms?mobile_layout=true"),
                    title
                )
            )
        }

        binding.nameInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke updates the name. The first non-blank text reveals the second stage,
            // even without pressing the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateName(s?.toString())
                if (s?.isNotBlank() == true) fieldsModel.showSecondaryFieldsIfGone()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Handles an Enter key-down (IME_NULL with an ACTION_DOWN event), Done or Next, but only
        // while the second stage is hidden. In that case it runs the same name check as the button
        // and consumes the event. Otherwise it returns false, so the keyboard's default action
        // applies.
        binding.nameInputField.editText?.setOnEditorActionListener { v, actionId, event ->
            if ((actionId == IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN
                        || actionId == IME_ACTION_DONE || actionId == IME_ACTION_NEXT)
                && !fieldsModel.secondaryFieldsVisible.value
            ) {
                binding.doneButton.callOnClick()
                true
            } else false
        }
        binding.emailInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateEmail(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.passwordInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePassword(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // While the second stage is hidden, a press either flags a blank name or reveals the
        // fields; once it is visible, a press submits.
        binding.doneButton.setOnClickListenerWithThrottle {
            if (fieldsModel.secondaryFieldsVisible.value) {
                processDoneAction()
            } else {
                // The user has finished entering enough to click "Continue"
                if (binding.nameInputField.editText?.text.isNullOrBlank()) {
                    // Shown on the input layout; this handler does not clear it when a name is
                    // later entered.
                    binding.nameInputField.error =
                        getString(R.string.you_must_enter_a_name)
                } else {
                    fieldsModel.showSecondaryFieldsIfGone()
                }
            }
        }

        binding.avatarLayout.setOnClickListenerWithThrottle {
            viewModel.logEvent("Onboarding: avatar upload tapped")
            avatarImageHelperFragment.showAvatarPicker(false)
        }

        // Currency and country taps are passed to the view model; this fragment does no navigation
        // for them.
        binding.currencyText.setOnClickListenerWithThrottle { viewModel.handleCurrencyTapped() }

        // Phone number stuff
        binding.phoneNumberView.hint = getPhoneNumberHint()
        // A focused phone field thickens the picker outline from 2 to 6; the colour is the same in
        // both states.
        binding.phoneNumberView.editText?.setOnFocusChangeListener { _, hasFocus ->
            binding.countryPickerButton.strokeWidth = if (hasFocus) 6 else 2
            binding.countryPickerButton.strokeColor = MaterialColors.getColor(
                binding.countryPickerButton,
                R.attr.colorOnBackground
            )
        }
        binding.countryPickerButton.setOnClickListenerWithThrottle {
            viewModel.handleCountryTapped()
        }
        binding.phoneNumberView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence becomes "", so updatePhone always receives a non-null string.
                val text = s?.toString() ?: ""
                viewModel.updatePhone(text)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The StateFlow replays its current value, so after recreation the saved flag immediately
        // restores the header, IME action and button label.
        viewLifecycleOwner.lifecycleScope.launch {
            fieldsModel.secondaryFieldsVisible
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { secondaryFieldsVisible ->
                    SignupHeaderVisibilityCollector(this@ZenrilorSignupFragment).emit(secondaryFieldsVisible)
                    // DONE while only the name is shown matches the editor listener above; NEXT
                    // moves on to the following fields once they appear.
                    binding.nameInputField.editText?.imeOptions =
                        if (secondaryFieldsVisible) IME_ACTION_NEXT else IME_ACTION_DONE
                    binding.doneButton.text = getString(
                        if (secondaryFieldsVisible) R.string.create_account else R.string.button_continue
                    )
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each country is folded with the previous result through PhoneCountryChangeHandler,
            // starting from a null seed. flowWithLifecycle restarts the upstream on each resume,
            // so the fold also restarts from null. Equal consecutive results, such as countries A,
            // A, B producing the same value twice, reach CountryPickerCollector only once.
            viewModel.userCountry.asFlow()
                .runningFold(null, PhoneCountryChangeHandler(this@ZenrilorSignupFragment)::handle)
                // drops the initial null seed of runningFold
                .filterNotNull()
                .distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(CountryPickerCollector(this@ZenrilorSignupFragment))
        }
        // newCurrencyCode!! throws if the LiveData emits null.
        viewModel.currencyCode.observe(viewLifecycleOwner) { newCurrencyCode ->
            val ambiguousCurrencySymbol =
                currencyRepository.getAmbiguousCurrencySymbolForCurrencyCode(newCurrencyCode!!)
            // When the repository returns the code itself, only the code is shown. Otherwise
            // code_symbol_text formats both, for example a code "XYZ" with symbol "$".
            val currencyDisplayText = if (newCurrencyCode == ambiguousCurrencySymbol) {
                newCurrencyCode
            } else {
                getString(
                    R.string.code_symbol_text, newCurrencyCode, ambiguousCurrencySymbol
                )
            }
            val boldedCode = styleUtils.Builder(currencyDisplayText)
                .colorAttr(R.attr.colorBackgroundInverse).bold()

            // The "change" label is wrapped by _link_arrow and styled green and bold, like the
            // terms links.
            val linkText = styleUtils.Builder(
                getString(
                    R.string._link_arrow,
                    getString(R.string.change)
                )
            ).colorAttr(R.attr.textColorGreen).bold()

            // Both styled parts are inserted as arguments of currency_text before the text is
            // committed to the view.
            binding.currencyText.setText(
                styleUtils.builder(
                    R.string.currency_text,
                    boldedCode,
                    linkText
                ).commit()
            )
        }
        // The form state is collected into SignupFormStateCollector, which receives this fragment
        // and can update its views through binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(SignupFormStateCollector(this@ZenrilorSignupFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The error state is collected while the view is resumed and rendered by
            // SignupErrorCollector.
            viewModel.errorStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(SignupErrorCollector(this@ZenrilorSignupFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Password length status drives the helper shown by PasswordHelperCollector and is
            // collected only while the view is resumed.
            viewModel.passwordLengthStatus
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(PasswordHelperCollector(this@ZenrilorSignupFragment))
        }
    }
}
