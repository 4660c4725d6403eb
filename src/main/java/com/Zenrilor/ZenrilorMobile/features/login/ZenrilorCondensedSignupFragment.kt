/*
 * A one-page sign-up screen that keeps its form in two-way sync with SignupViewModel. Text
 * watchers send each name, email, password and phone edit to the view model. Coroutines and a
 * LiveData observer write the view model's user data, field errors, password helper text, country
 * and currency back into the views. The Done button asks the view model for an action and runs the
 * sign-up coroutine behind a blocking loading view; success replaces the navigation root with the
 * tour, and failure presents an error using DataManager's last JSON error message. The system back
 * button and the toolbar both go through the same log-then-close path.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorCondensedSignupLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCondensedSignupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setHelperTextColor
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.updateErrorIfNeeded
import com.Zenrilor.ZenrilorMobile.utils.updateTextIfNeeded
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

@NavigationDestination(ZenrilorCondensedSignupNavigationKey::class)
class ZenrilorCondensedSignupFragment: BaseNavigationFragment() {

    /**
     * Filled by Injector in onCreate. The viewModel delegate reads it lazily, so touching
     * viewModel before that inject call would throw because the lateinit is still uninitialised.
     */
    @Inject
    lateinit var signupViewModelFactory: SignupViewModel.Factory

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var dataManager: DataManager

    val navigation: TypedNavigationHandle<ZenrilorCondensedSignupNavigationKey> by navigationHandle()
    /**
     * The factory lambda's argument is passed straight to the injected factory's create, so the
     * view model cannot be built until injection has run.
     */
    val viewModel: SignupViewModel by enroViewModels {
        createWithFactory { signupViewModelFactory.create(it) }
    }

    /**
     * Assigned in onCreateView, so every listener and collector set up in onViewCreated can rely
     * on it.
     */
    private lateinit var binding: FragmentZenrilorCondensedSignupLayoutBinding

    /**
     * Shared by the system back callback and the toolbar navigation action, so both log the same
     * event before closing.
     */
    private fun onBackPressed() {
        viewModel.logEvent("Onboarding: back tapped")
        navigation.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done first so the injected fields are ready before the view model or any view code reads
        // them.
        Injector.get().inject(this)
        // Created enabled, so it intercepts every back press while this fragment's lifecycle is
        // active. Registering it with this fragment as owner removes it automatically when the
        // fragment is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentZenrilorCondensedSignupLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
            setupFragmentWithMenuProvider(
                getString(R.string.sign_up),
                navigationAction = { onBackPressed() },
                toolbarId = R.id.toolbar,
                textViewTitleId = R.id.titleLabel,
                menuProvider = null
            )

        // The terms and privacy labels are styled green and bold, then inserted into the
        // disclaimer template as its two arguments.
        val styleUtils = StyleUtils(requireContext())
        val terms = styleUtils.Builder(getString(R.string.terms_of_service), true).colorAttr(R.attr.textColorGreen).bold()
        val privacyPolicy = styleUtils.Builder(getString(R.string.privacy_policy), true).colorAttr(R.attr.textColorGreen).bold()
        val accountSetupText = styleUtils.Builder(R.string.signup_terms_disclaimer, terms, privacyPolicy).commit()
        binding.accountSetupTerms.text = accountSetupText

        // The whole disclaimer view is a single throttled click target, and it pushes a web view
        // titled with the terms-of-service string.
        binding.accountSetupTerms.setOnClickListenerWithThrottle {
            viewModel.logEvent("Onboarding: by signing up you accept TOS tapped")
            val url = "https://www.app.example/terms?mobile_layout=true"
            navigation.push(WebViewNavigationKey(WebViewSource.Url(url), getString(R.string.terms_of_service)))
        }

        // Each keystroke forwards the field's full current text; a null CharSequence becomes a
        // null String here, while the phone watcher below sends an empty string instead.
        binding.nameInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateName(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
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

        binding.doneButton.setOnClickListenerWithThrottle {
            // A new blocking loading view is built on every tap. It is typed Boolean to match the
            // result of performSignUpAction, which receives it.
            val loadingView = LoadingView.loadingViewBlock<Boolean>(
                viewLifecycleOwner,
                binding.root,
                getString(R.string.loading)
            )
            fun handleLoginAttemptComplete(result: Boolean) {
                if (result) {
                    // replaceRoot rather than push, so going back from the tour cannot return to
                    // this sign-up screen.
                    navigation.replaceRoot(ZenrilorTourNavigationKey)
                } else {
                    // The message is read from dataManager when the failure is handled, not when
                    // the tap happens.
                    navigation.present(
                        ShowErrorNavigationKey(
                            requireContext().getString(R.string.error),
                            dataManager.lastJsonErrorMessage
                        )
                    )
                }
            }
            // Every branch except FailedValidation passes the action's data to performSignUpAction
            // inside a coroutine that runs only while the view lifecycle is resumed. The three
            // branches differ only in type. FailedValidation starts nothing and leaves the loading
            // view unused.
            when (val action = viewModel.processDoneTapped("one_page")) {

                is SignupViewModel.DoneAction.Signup ->
                    viewLifecycleOwner.launchWhenResumed {
                        handleLoginAttemptComplete(
                            viewModel.performSignUpAction(
                                action.data,
                                requireContext(),
                                loadingView
                            )
                        )
                    }


                is SignupViewModel.DoneAction.ValidatePhone ->
                    viewLifecycleOwner.launchWhenResumed {
                        handleLoginAttemptComplete(
                            viewModel.performSignUpAction(
                                action.data,
                                requireContext(),
                                loadingView
                            )
                        )
                    }


                is SignupViewModel.DoneAction.PhoneMissing ->
                    viewLifecycleOwner.launchWhenResumed {
                        handleLoginAttemptComplete(
                            viewModel.performSignUpAction(
                                action.data,
                                requireContext(),
                                loadingView
                            )
                        )
                    }


                is SignupViewModel.DoneAction.FailedValidation -> {
                    //no-op
                }
            }
        }

        binding.currencyText.setOnClickListenerWithThrottle {
            viewModel.handleCurrencyTapped()
        }
        // Focus only changes the stroke width, 6 when focused and 2 otherwise. Both cases set the
        // same colour attribute.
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

        // The phone watcher always sends a non-null string, with an empty string standing in for
        // null text.
        binding.phoneNumberView.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updatePhone(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The caret is moved to the end of any existing name before the keyboard is shown, so
        // typing continues the name.
        binding.nameInputField.editText?.apply {
            setSelection(length())
            focusAndShowKeyboard()
        }

        // runningFold starts from null, so the first country never steals focus. Only a later,
        // different country moves the caret to the end of the phone field and opens the keyboard.
        // For emissions A, A, B, the fold compares (null, A) with no focus, (A, A) with no focus,
        // and (A, B) with focus. filterNotNull drops the fold's initial null, and
        // distinctUntilChanged drops the repeated A. flowWithLifecycle re-collects the whole
        // upstream on each resume, so the fold restarts from null and a resume does not refocus.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userCountry.asFlow()
                .runningFold(null) { previousValue: Country?, newValue: Country? ->
                    if (previousValue != null && previousValue != newValue) {
                        binding.phoneNumberView.editText?.let {
                            it.setSelection(it.length())
                            it.focusAndShowKeyboard()
                        }
                    }
                    newValue
                }.filterNotNull().distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    binding.countryPickerView.country = it
                }
        }
        // When the repository's symbol differs from the code, both are shown through the
        // code_symbol_text format; when they are equal, the code is shown alone.
        viewModel.currencyCode.observe(viewLifecycleOwner) {
            val ambiguousCharacter =
                currencyRepository.getAmbiguousCurrencySymbolForCurrencyCode(it!!)
            val currencyCode = if (it != ambiguousCharacter) {
                getString(R.string.code_symbol_text, it, ambiguousCharacter)
            } else it
            val code = styleUtils.Builder(currencyCode, true)
                .colorAttr(R.attr.colorBackgroundInverse)
                .bold()
            val change = styleUtils.Builder(getString(R.string._link_arrow, getString(R.string.change)), true)
                .colorAttr(R.attr.textColorGreen)
                .bold()

            // Builds the currency line from the bold code span and the green change link. The
            // whole text view opens the currency choice through the click listener set earlier.
            binding.currencyText.text = styleUtils.builder(R.string.currency_text, code, change).commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Writes view model state back into the fields. Because the watchers feed these same
            // values in, writes must be skipped when the text already matches, or each write would
            // trigger another update.
            viewModel.userDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { userData ->
                    binding.emailInputField.editText?.updateTextIfNeeded(userData.emailAddress)
                    binding.nameInputField.editText?.updateTextIfNeeded(userData.name)
                    binding.passwordInputField.editText?.updateTextIfNeeded(userData.password)

                    // Formatted as-you-type for the current country's region code, which is read
                    // synchronously from userCountry.
                    val formattedPhone =
                        PhoneUtil.getAsYouTypeFormattedString(
                            userData.phoneNumber,
                            viewModel.userCountry.value!!.regionCode
                        )
                    // Rewritten only when the formatted text differs from what is shown. Clearing
                    // and then appending fires the phone watcher twice, first with an empty string
                    // and then with the formatted number. The selection then puts the caret at the
                    // end.
                    if (formattedPhone != binding.phoneNumberView.editText?.text?.toString()) {
                        binding.phoneNumberView.editText?.text?.clear()
                        binding.phoneNumberView.editText?.text?.append(formattedPhone)
                        binding.phoneNumberView.editText?.setSelection(formattedPhone.length)
                    }


                }

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each field's error message is resolved against the context; a field with no error
            // receives null.
            viewModel.errorStateFlow.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).collect { errorState ->

                binding.emailInputField.updateErrorIfNeeded(
                    errorState.email.errorMessage?.resolve(requireContext())
                )
                binding.nameInputField.updateErrorIfNeeded(
                    errorState.name.errorMessage?.resolve(requireContext())
                )
                binding.passwordInputField.updateErrorIfNeeded(
                    errorState.password.errorMessage?.resolve(requireContext())
                )
            }

        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is a pair of helper text and colour model, resolved against the
            // context and the password field respectively.
            viewModel.passwordLengthStatus.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            ).collect { (text, colorModel) ->
                binding.passwordInputField.helperText = text.resolve(requireContext())
                binding.passwordInputField.setHelperTextColor(colorModel.resolve(binding.passwordInputField))
            }

        }
    }
}
