/*
 * Runs the sign-up screen: it collects a name, email, password, an optional phone number with a
 * country, a currency and an optional avatar, checks them, and creates the account through
 * DataManager. doneAction validates the fields and prepares the phone number and avatar, then
 * hands them to runLogin. runLogin makes the blocking signup call on an IO coroutine and closes
 * the screen with a true result when it succeeds. currencyCode, pictureAdded and imageUri are
 * written by the picker callbacks, the avatar helper and saved state, and are read at submit time.
 * The email, password, phone and currency controls are revealed about a second after the first
 * character is typed into the name field.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSignupLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.SignupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewUtils
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.view.IconicsImageView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.registerForNavigationResult
import java.io.IOException
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the destination for SignupNavigationKey. It implements AvatarImageHandler so that
 * the embedded AvatarImageHelperFragment can deliver the chosen picture through handleImageUri.
 */
@NavigationDestination(SignupNavigationKey::class)
class SignupFragment : Fragment(), AvatarImageHelperFragment.AvatarImageHandler {

    /**
     * Assigned in onCreateView and used from click handlers, posted runnables and coroutines, so
     * it must not be touched before the view is created.
     */
    internal lateinit var binding: FragmentSignupLayoutBinding
    /**
     * Holds the overlay returned by addLoadingViewToScreen. hideLoadingView replaces it with
     * whatever removeFromScreen returns.
     */
    var loadingView: LoadingView? = null
    /**
     * Toggled by the eye button and passed to togglePasswordVisibility. false means the password
     * is masked.
     */
    private var isSignupPasswordVisible = false

    /**
     * These lateinit fields are filled by Injector in onCreate. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * pictureAdded and imageUri are set together by handleImageUri and written to the bundle in
     * onSaveInstanceState. doneAction decodes an avatar only when both are present.
     */
    private var pictureAdded: Boolean = false
    private var imageUri: Uri? = null
    /**
     * Set once by the name field's watcher. onResume reads it to show the hidden fields again, and
     * it is not written to the saved bundle.
     */
    private var madeVisible: Boolean = false
    /**
     * Used both for the delayed field reveal and for posting the scroll in the focus listener.
     */
    private val handler = Handler()
    /**
     * Assigned in onViewCreated before the avatar click listener that calls showAvatarPicker is
     * installed.
     */
    private lateinit var avatarImageHelperFragment: AvatarImageHelperFragment
    @Inject
    lateinit var currencyRepository: CurrencyRepository
    /**
     * Stays null until it is guessed in onViewCreated or restored from the bundle.
     * updateCurrencyCodeAndRedisplay turns null into "USD". runLogin sends this value with the
     * signup request.
     */
    private var currencyCode : String? = null

    val navigation by navigationHandle<SignupNavigationKey>()

    /**
     * Receives the code picked on the CurrencyChooserKey screen. launchWhenResumed holds the work
     * back until this fragment is resumed again, so the binding is live when the button text and
     * focus are updated.
     */
    private val currencyResult by registerForNavigationResult<String> { currencyCode ->
        lifecycleScope.launchWhenResumed {
            eventTracking.logEvent(TrackingEvent("Onboarding: currency selected").setCurrencyCode(currencyCode))
            updateCurrencyCodeAndRedisplay(currencyCode)
            findAndFocusNextInputField()
        }
    }

    /**
     * Works the same way as currencyResult, but for the country picker. The chosen country
     * replaces the one on the picker button, and it later supplies the region for phone-number
     * conversion.
     */
    private val countryPickerResult by registerForNavigationResult<Country> { country ->
        lifecycleScope.launchWhenResumed {
            eventTracking.logEvent(TrackingEvent("Onboarding: country code selected").setCountryCode(country.regionCode))
            binding.countryPickerButton.setCountry(country)
            findAndFocusNextInputField()
        }
    }

    /**
     * Injection happens here, ahead of onViewCreated and the result callbacks, because all of them
     * read injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSignupLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The name watcher reveals the fields only once per fragment instance. When the view is
     * rebuilt after returning from another screen, they are shown again here.
     */
    override fun onResume() {
        super.onResume()
        if (madeVisible) {
            binding.avatarImageHelperFrame.visibility = View.VISIBLE
            binding.emailField2.visibility = View.VISIBLE
            binding.passwordContainerViewSignup.visibility = View.VISIBLE
            binding.phoneFields.visibility = View.VISIBLE
            binding.currencyButton.visibility = View.VISIBLE
        }
    }

    /**
     * These keys must match the ones read in onViewStateRestored. A null imageUri or currencyCode
     * is stored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("pictureAdded", pictureAdded)
        outState.putParcelable("addedImage", imageUri)
        outState.putString("selectedCurrency", currencyCode)
    }


    /**
     * The avatar helper is embedded first because the avatar click listener calls it.
     * onViewStateRestored runs after this method, so a saved currency or image replaces the
     * defaults set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Embeds the helper into the root view id under the given tag. The lambda builds the
        // instance that is used when one has to be created.
        avatarImageHelperFragment = embedOrRetrieveChildFragment(binding.root.id, AvatarImageHelperFragment.AvatarImageHelperNavigationKey("Onboarding", "signup"), "avatarImageHelperFragment") {
            AvatarImageHelperFragment()
        }

        val styleUtils = StyleUtils(requireContext())
        binding.miscButton.text = styleUtils.builder(R.string.tos_disclaimer)
                .underline().colorAttr(R.attr.colorOnBackgroundSecondary).commit()

        // Only the first creation of the view reaches guessCurrency. A later view creation within
        // the same instance keeps the current selection.
        if (currencyCode == null) {
            currencyCode = guessCurrency()
        }
        updateCurrencyCodeAndRedisplay(currencyCode)

        // Uses the region guessed from the phone state, or the US entry if no country is found for
        // it.
        val country = PhoneUtil.getCountryForRegionCode(phoneUtil.guessRegionCodeFromPhoneState())
                ?: PhoneUtil.getCountryForRegionCode("US")
        binding.countryPickerButton.setCountry(country)

        // Puts back an image picked earlier in this instance's lifetime after the view has been
        // recreated.
        imageUri?.let {
            if (pictureAdded) {
                binding.avatarView.setImageURI(it, null)
            }
        }

        binding.miscButton.setOnClickListener {
            eventTracking.logEvent(TrackingEvent("Onboarding: by signing up you accept TOS tapped"))
            navigation.push(WebViewNavigationKey(WebViewSource.Url("https://www.app.example/terms?mobile_layout=true"), getString(R.string.terms_of_service)))
        }
        binding.showPasswordButtonSignup.setOnClickListener {
            eventTracking.logEvent(TrackingEvent("Onboarding: eye icon tapped"))
            isSignupPasswordVisible = !isSignupPasswordVisible
            togglePasswordVisibility(binding.passwordFieldSignup, binding.showPasswordButtonSignup, isSignupPasswordVisible)
        }
        // Pressing the keyboard's done action in the phone field submits the form, just as the
        // done button does.
        binding.phoneField.setOnEditorActionListener(ViewUtils.OnDoneListener { doneAction() })
        // Attached only to the name field. The first non-empty text sets madeVisible at once, so
        // later keystrokes schedule nothing more, and the other controls appear after 1000 ms.
        val tw = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty() && !madeVisible) {
                    madeVisible = true
                    handler.postDelayed({
                        binding.avatarImageHelperFrame.visibility = View.VISIBLE
                        binding.emailField2.visibility = View.VISIBLE
                        binding.passwordContainerViewSignup.visibility = View.VISIBLE
                        binding.phoneFields.visibility = View.VISIBLE
                        binding.currencyButton.visibility = View.VISIBLE
                    }, 1000)
                }
            }
        }
        binding.doneButton.setOnClickListener { doneAction() }
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.currencyButton.setOnClickListener {
            chooseCurrencyAction()
        }
        binding.countryPickerButton.setOnClickListener {
            pickCountryAction()
        }

        binding.avatarView.setOnClickListener {
            eventTracking.logEvent(TrackingEvent("Onboarding: avatar upload tapped"))
            avatarImageHelperFragment.showAvatarPicker(false)
        }
        // The name field gets both this reveal watcher and, a few lines down, the clear-button
        // watcher.
        binding.nameField.addTextChangedListener(tw)
        binding.nameField.focusAndShowKeyboard()
        // The clear button is managed only for the email, name and phone fields. The password
        // field uses the eye button instead.
        setTextWatcher(binding.emailField2)
        setTextWatcher(binding.nameField)
        setTextWatcher(binding.phoneField)
        setTouchListeners()
        setFocusListeners()

    }

    /**
     * The chosen code comes back through currencyResult.
     */
    private fun chooseCurrencyAction() {
        eventTracking.logEvent(TrackingEvent("Onboarding: change currency tapped"))
        currencyResult.open(CurrencyChooserKey())
    }

    /**
     * The chosen country comes back through countryPickerResult.
     */
    private fun pickCountryAction() {
        eventTracking.logEvent(TrackingEvent("Onboarding: country code picker tapped"))
        countryPickerResult.open(CountryPickerNavigationKey())
    }

    /**
     * Fields are checked in the order email, password, name, and only the first failure is shown.
     * For example, "a@b" is rejected for having no '.', and "1234567" fails the eight-character
     * minimum. The phone number is optional: a blank one becomes null, and anything else is
     * converted using the region of the selected country.
     */
    private fun doneAction() {
        eventTracking.logEvent(TrackingEvent("Onboarding: done tapped"))
        val userNameEditable = binding.nameField.text
        val emailEditable = binding.emailField2.text
        val passwordEditable = binding.passwordFieldSignup.text

        if (emailEditable == null || emailEditable.isBlank() || !emailEditable.contains('@') || !emailEditable.contains('.')) {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.invalid_email_alert))
        } else if (passwordEditable == null || passwordEditable.isBlank() || passwordEditable.length < 8) {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.password_length_error))
        } else if (userNameEditable == null || userNameEditable.isBlank()) {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.you_must_enter_a_name))
        } else {
            val internationalNumber = if (binding.phoneField.text.isNullOrBlank()) {
                null
            } else {
                phoneUtil.convertToInternationalNumber(binding.phoneField.text.toString(), binding.countryPickerButton.country.regionCode)
            }

            // If decoding fails with an IOException, the error is recorded and signup goes ahead
            // with a null avatar.
            var bitmap: Bitmap? = null
            if (pictureAdded && imageUri != null) {
                try {
                    bitmap = ImageUtils.decodeAvatar(requireContext(), imageUri!!)
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            // Only the name is passed in. runLogin reads the email and password from the fields
            // again itself.
            runLogin(userNameEditable.toString(), internationalNumber, bitmap)
        }
    }

    /**
     * Launched in lifecycleScope on the IO dispatcher, so the blocking getAccessWithEmail call
     * stays off the main thread and is cancelled if the fragment is destroyed. The loading overlay
     * is shown and hidden around that call. On success the screen closes with the result true;
     * otherwise a generic error alert is shown on Main.
     */
    private fun runLogin(name: String, intlPhone: String?, avatar: Bitmap?) {
        lifecycleScope.launch(Dispatchers.IO) {
            showLoadingView(getString(R.string.just_a_sec))

            val emailEditable = binding.emailField2.text
            val passwordEditable = binding.passwordFieldSignup.text
            if (emailEditable == null || passwordEditable == null) {
                UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                return@launch
            }

            val loggedIn = dataManager.getAccessWithEmail(emailEditable.toString(), passwordEditable.toString(), name, intlPhone, currencyCode, null, avatar)
            hideLoadingView()
            withContext(Dispatchers.Main) {
                if (loggedIn) {
                    navigation.closeWithResult(true)
                } else {
                    UIUtilities.showErrorAlert(requireActivity())
                }
            }
        }
    }

    /**
     * View work has to happen on Main, so this switches there. A null message falls back to
     * R.string.loading.
     */
    private suspend fun showLoadingView(loadingMessage: String?) {
        withContext(Dispatchers.Main) {
            val msg = loadingMessage ?: getString(R.string.loading)
            loadingView = LoadingView.addLoadingViewToScreen(requireActivity(), binding.root, msg)
        }
    }

    /**
     * The safe call does nothing when no overlay is on screen.
     */
    private suspend fun hideLoadingView() {
        withContext(Dispatchers.Main) {
            loadingView = loadingView?.removeFromScreen()
        }
    }

    /**
     * Uses onTextChanged so that the clear icon follows every edit, including the clearing done by
     * the touch listener.
     */
    private fun setTextWatcher(inputField: EditText) {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handleClearButtonVisibility(inputField, s)
            }

            override fun afterTextChanged(s: Editable) {}
        }
        inputField.addTextChangedListener(textWatcher)
    }

    /**
     * When a field gains focus, the scroll view moves that field's top edge to the top. post
     * defers the scroll until after the focus change has been handled.
     */
    private fun setFocusListeners() {
        val focusListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                handler.post { binding.signupLoginLayout.scrollTo(0, view.top) }
            }
        }
        binding.passwordFieldSignup.onFocusChangeListener = focusListener
        binding.emailField2.onFocusChangeListener = focusListener
        binding.nameField.onFocusChangeListener = focusListener
        binding.phoneField.onFocusChangeListener = focusListener
    }

    /**
     * Handles taps on the clear icon. On ACTION_UP with x at least the field width minus the icon
     * width (for example width 400 and icon 40 gives x ≥ 360), the text is cleared and the event
     * is consumed. Every other touch returns false, so the EditText behaves as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListeners() {
        val onTouchListener = View.OnTouchListener { v, event ->
            val inputField = v as EditText
            if (inputField.compoundDrawables[DRAWABLE_RIGHT_INDEX] != null && event.action == MotionEvent.ACTION_UP && event.x >= inputField.width - inputField.compoundDrawables[DRAWABLE_RIGHT_INDEX].bounds.width()) {
                inputField.setText("")
                inputField.requestFocus()
                return@OnTouchListener true
            }
            false
        }
        binding.emailField2.setOnTouchListener(onTouchListener)
        binding.nameField.setOnTouchListener(onTouchListener)
        binding.phoneField.setOnTouchListener(onTouchListener)
    }


    /**
     * The visible state drops the transformation and uses the visible-password variation, while
     * the hidden state applies PasswordTransformationMethod. The transformation is set after
     * inputType so that this explicit choice is the one that stays. The eye icon is tinted bold
     * when the password is visible and secondary when it is hidden.
     */
    private fun togglePasswordVisibility(editText: EditText, showPasswordButton: IconicsImageView, isPasswordVisible: Boolean) {
        val selectionStart = editText.selectionStart
        val inputType: Int
        val transformationMethod: TransformationMethod?
        val color: Int

        if (isPasswordVisible) {
            transformationMethod = null
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            color = R.attr.colorControlPrimaryBold
        } else {
            transformationMethod = PasswordTransformationMethod.getInstance()
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD
            color = R.attr.colorOnBackgroundSecondary
        }
        editText.inputType = inputType
        editText.transformationMethod = transformationMethod
        showPasswordButton.setColorFilter(MaterialColors.getColor(showPasswordButton, color))

        // Restore the cursor position after changing the input type
        editText.setSelection(selectionStart)
    }

    /**
     * Focuses the first empty field in the order name, email, password. If all three are filled,
     * the phone field gets focus. This is called after each picker result.
     */
    internal fun findAndFocusNextInputField() {
        val userName = binding.nameField.text
        if (userName == null || userName.isEmpty()) {
            binding.nameField.focusAndShowKeyboard()
        } else {
            val email = binding.emailField2.text
            if (email == null || email.isEmpty()) {
                binding.emailField2.focusAndShowKeyboard()
            } else {
                val password = binding.passwordFieldSignup.text
                if (password == null || password.isEmpty()) {
                    binding.passwordFieldSignup.focusAndShowKeyboard()
                } else {
                    binding.phoneField.focusAndShowKeyboard()
                }
            }
        }
    }

    /**
     * The locale's currency is used only if currencyRepository lists the same code; otherwise the
     * result is "USD". Currency.getInstance throws IllegalArgumentException for a country it does
     * not support, and that exception is recorded before the same fallback applies.
     */
    private fun guessCurrency(): String {
        val locale = getUsefulLocale()

        try {
            val currencyCode = Currency.getInstance(locale).currencyCode
            for (currency in currencyRepository.getCurrencies()) {
                if (currency.code == currencyCode) {
                    return currencyCode
                }
            }
        } catch (iae: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(iae)
        }
        return "USD"

    }

    /**
     * Builds the locale from the default language and country. With no country, the phone's region
     * is used, and then "US". For example, default "fr" with no country and a phone region "CA"
     * gives Locale("fr", "CA"). Any Throwable along the way is recorded and yields Locale.US.
     */
    private fun getUsefulLocale(): Locale {
        try {
            val defaultLocale = Locale.getDefault()

            val language = if (defaultLocale.language == null) Locale.ENGLISH.language else defaultLocale.language

            // The locale may have no country set
            var country = if (defaultLocale.country == null || defaultLocale.country.isEmpty())
                null
            else
                defaultLocale.country

            // so try the phone's region instead
            if (country == null) {
                country = phoneUtil.guessRegionCodeFromPhoneState()

                // Fall back to US if the guessed region isn't a known ISO country
                if (Locale.getISOCountries().all { country != it }) {
                    country = "US"
                }
            }

            return Locale(language, country)
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            return Locale.US
        }
    }

    /**
     * A new clear icon is built on every call, tinted with colorOnBackground taken from the
     * password field's theme. Removing the drawable on empty input leaves the right-hand drawable
     * null, so the touch listener then ignores taps on that edge.
     */
    private fun handleClearButtonVisibility(inputField: EditText, input: CharSequence) {
        val context = requireContext()
        val closeDrawable = IconicsShim.build(context, GoogleMaterial.Icon.gmd_clear, MaterialColors.getColor(binding.passwordFieldSignup, R.attr.colorOnBackground), 20, 2)

        if (input.isNotEmpty()) {
            inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, closeDrawable, null)
        } else {
            inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * A null code becomes "USD". If the repository's symbol equals the code, the code-only string
     * is used; otherwise the code and symbol string is used, for example "USD" with "$". A bold
     * "change" link is then appended in the primary color.
     */
    internal fun updateCurrencyCodeAndRedisplay(currencyCode: String?) {
        val styleUtils = StyleUtils(requireContext())
        this.currencyCode = currencyCode ?: "USD"
        val currencySymbol = currencyRepository.getAmbiguousCurrencySymbolForCurrencyCode(this.currencyCode!!)
        val linkText = if (this.currencyCode == currencySymbol) {
            styleUtils.builder(R.string.i_use_CODE_as_my_currency, this.currencyCode)
        } else {
            styleUtils.builder(R.string.i_use_CODE_SYMBOL_as_my_currency, this.currencyCode, currencySymbol)
        }

        binding.currencyButton.text = styleUtils.concat(linkText.colorAttr(R.attr.colorOnBackground).commit(),
                " ",
                styleUtils.builder(R.string._link_arrow, getString(R.string.change)).colorAttr(R.attr.colorControlPrimaryBold).bold().commit())
    }

    /**
     * Called by the avatar helper. pictureAdded becomes true even when the uri is null, and the
     * same uri is kept for saving and for submit.
     */
    override fun handleImageUri(imageUri: Uri?) {
        pictureAdded = true
        binding.avatarView.setImageURI(imageUri, null)
        this.imageUri = imageUri
    }

    /**
     * Runs after onViewCreated, so the restored image and currency override the defaults chosen
     * there. The typed getParcelable overload is used on newer SDKs and a cast on older ones. The
     * currency label is redrawn only when a code was saved.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            pictureAdded = savedInstanceState.getBoolean("pictureAdded")
            if(Build.VERSION.SDK_INT > 33) {
                imageUri = savedInstanceState.getParcelable("addedImage", Uri::class.java)
            } else {
                imageUri = savedInstanceState.getParcelable<Parcelable>("addedImage") as? Uri
            }
            currencyCode = savedInstanceState.getString("selectedCurrency")
            binding.avatarView.setImageURI(imageUri, null)
            currencyCode?.let {
                updateCurrencyCodeAndRedisplay(it)
            }
        }
    }

    companion object {
        /**
         * Index of the right-hand drawable in the left, top, right, bottom array returned by
         * compoundDrawables.
         */
        private const val DRAWABLE_RIGHT_INDEX = 2
    }
}
