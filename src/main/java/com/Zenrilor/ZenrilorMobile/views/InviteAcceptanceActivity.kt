/*
 * Shows a sign-up form for someone opening an invite, prefilled from the navigation key, and
 * creates their account with the key's invite code. onCreate injects dependencies, inflates the
 * binding and calls setupViews, which wires the text watcher, keyboard actions,
 * password-visibility toggle and sign-up button. Each submit path goes through signUpViaInvite,
 * which validates the fields, shows a loading view and starts runLogin on the IO dispatcher.
 * handleLoginResult then returns to the main thread, removes the loading view and either requests
 * close or shows an error. Closing, whether from the toolbar, back or a successful sign-up, goes
 * through the onCloseRequested handler on the navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityInviteAcceptanceBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.InviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.core.requestClose
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(InviteAcceptanceNavigationKey::class)
class InviteAcceptanceActivity : AppCompatActivity() {
    /**
     * Every close request replaces the navigation root instead of popping back, so the user lands
     * on the tour when signed in or on the logged-out home otherwise. This reads the injected
     * currentUserMetadata, so it must only run after onCreate has injected.
     */
    val navigation by navigationHandle<InviteAcceptanceNavigationKey> {
        onCloseRequested {
            if (currentUserMetadata.isUserLoggedIn) {
                replaceRoot(ZenrilorTourNavigationKey)
            } else {
                replaceRoot(LoggedOutHomeScreenNavigationKey())
            }
        }
    }

    /**
     * Set in onCreate before setupViews runs; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityInviteAcceptanceBinding
    private lateinit var style: StyleUtils
    private lateinit var prefs: Prefs_

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Non-null only while a sign-up request is in flight; set in signUpViaInvite and cleared in
     * handleLoginResult.
     */
    var loadingView: LoadingView? = null

    /**
     * Maps password length to a status label and, as a side effect, recolours passwordStatusText
     * to match. For example, length 5 gives the weak label in the error colour, 12 gives fair in
     * yellow, 20 gives strong and 30 gives very strong. signUpViaInvite reuses the returned string
     * to reject weak passwords.
     */
    private fun getPasswordStatus(password: String?): String? {
        // Blank input, including a string made only of spaces, yields null, leaves the text colour
        // unchanged and so hides the status and the eye toggle.
        return if (password == null || password.isBlank()) {
            null
        } else if (password.length in 1..7) {
            binding.passwordStatusText.setTextColor(MaterialColors.getColor(binding.passwordStatusText, R.attr.colorError))
            getString(R.string.password_status_weak_length)
        } else if (password.length in 8..15) {
            binding.passwordStatusText.setTextColor(resources.getColor(R.color.palette_yellow_50, theme))
            getString(R.string.password_status_fair)
        } else if (password.length in 16..23) {
            binding.passwordStatusText.setTextColor(MaterialColors.getColor(binding.passwordStatusText, R.attr.colorPrimaryDark))
            getString(R.string.password_status_strong)
        } else {
            binding.passwordStatusText.setTextColor(MaterialColors.getColor(binding.passwordStatusText, R.attr.colorPrimaryDark))
            getString(R.string.password_status_very_strong)
        }
    }

    /**
     * Called from the IO coroutine in runLogin.
     */
    private fun handleLoginResult(result: Boolean) {
        // lifecycleScope launches on the main dispatcher by default, so the view changes below run
        // on the UI thread and are dropped if the activity is destroyed.
        lifecycleScope.launch {
            loadingView?.removeFromScreen()
            loadingView = null

            // On success, a sign-up through a group invite is tracked before closing, and
            // onCloseRequested then routes to the tour if the user is now logged in.
            if (result) {
                val groupName = navigation.key.groupName
                if (!groupName.isNullOrBlank()) {
                    logEvent("Group invite link: joined as new user")
                }
                navigation.requestClose()
            } else {
                UIUtilities.showErrorAlert(this@InviteAcceptanceActivity)
            }
        }
    }

    /**
     * Tints the password row when the user has filled in name and email but not the password. This
     * nudges them to the remaining field. Otherwise the row gets the normal background.
     */
    private fun highlightPasswordInputField(shouldHighlight: Boolean) {
        val hasRequiredInput = !binding.nameInputField.text.isNullOrBlank() && !binding.emailInputField.text.isNullOrBlank()
        // All three must hold. For example, with name and email filled, an empty password and
        // shouldHighlight true, the row turns teal. Typing one character, or clearing either name
        // or email, removes the tint.
        val highlight = shouldHighlight && hasRequiredInput && binding.passwordInputField.text.toString().isBlank()

        if (highlight) {
            val background: Drawable = ColorDrawable(MaterialColors.getColor(binding.passwordLayout,
                R.attr.colorTealBackground))
            binding.passwordLayout.background = background
        } else {
            val background: Drawable = ColorDrawable(MaterialColors.getColor(binding.passwordLayout,
                R.attr.colorBackground))
            binding.passwordLayout.background = background
        }
    }

    private fun runLogin(name: String, email: String, password: String, inviteCode: String?) {
        // Runs the network sign-up off the main thread; the three nulls are passed through to
        // getAccessWithEmail unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            val accessGranted = dataManager.getAccessWithEmail(
                email,
                password,
                name,
                null, null,
                inviteCode,
                null)
            handleLoginResult(accessGranted)
        }
    }

    /**
     * Must run after binding and style are set in onCreate, since it reads both.
     */
    private fun setupViews() {
        binding.root.addViewInsets {
            defaultInsets(binding.root)
        }

        binding.toolbar.toolbar.setNavigationIcon(ContextCompat.getDrawable(binding.toolbar.toolbar.context,
            R.drawable.ic_close_black))
        binding.toolbar.toolbar.setNavigationOnClickListener { navigation.requestClose() }

        // Both header variants use the group name when the key has one; the friend wording is used
        // otherwise.
        val headerTextWithEmail = if (!navigation.key.groupName.isNullOrBlank()) {
            getString(R.string.group_direct_invite_intro_text_email, navigation.key.groupName)
        } else {
            getString(R.string.friend_direct_invite_intro_text_email)
        }

        val headerTextWithoutEmail = if (!navigation.key.groupName.isNullOrBlank()) {
            getString(R.string.group_direct_invite_intro_text_no_email, navigation.key.groupName)
        } else {
            getString(R.string.friend_direct_invite_intro_text_no_email)
        }

        // Picks the email variant only when the invite key carried a non-blank email, which is
        // also prefilled below.
        binding.introText.text = if (!navigation.key.email.isNullOrBlank()) {
            headerTextWithEmail
        } else {
            headerTextWithoutEmail
        }

        binding.nameInputField.setText(navigation.key.name)
        binding.emailInputField.setText(navigation.key.email)

        // Each span is clickable and pushes an in-app web view over this screen rather than
        // leaving the app.
        val termsText = style.builder(R.string.terms_of_service)
            .clickable(R.color.main_green_darkest_tint) {
                navigation.push(WebViewNavigationKey(WebViewSource.Url("https://secure.app.example/terms")))
            }

        val privacyText = style.builder(R.string.privacy)
            .clickable(R.color.main_green_darkest_tint) {
                navigation.push(WebViewNavigationKey(WebViewSource.Url("https://secure.app.example/privacy")))
            }

        val agreementInformationString = style.builder(R.string.invite_sign_up_agreement_text, termsText, privacyText).commit()
        binding.agreementText.text = agreementInformationString
        // Without LinkMovementMethod the clickable spans would render but ignore taps.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        binding.passwordInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val passwordStatus = getPasswordStatus(s.toString())
                // The eye toggle is shown only while there is a non-blank password to reveal.
                if (!passwordStatus.isNullOrBlank()) {
                    binding.visibilityToggle.visibility = View.VISIBLE
                } else {
                    binding.visibilityToggle.visibility = View.GONE
                }
                binding.passwordStatusText.text = passwordStatus
            }
        })
        // The Enter key, Done and Next all submit the form.
        binding.passwordInputField.setOnEditorActionListener { v, actionId, event ->
            when {
                // A hardware Enter arrives as IME_NULL with a key event. Only ACTION_DOWN submits,
                // so the matching key-up does not start a second sign-up.
                actionId == EditorInfo.IME_NULL && event != null -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        signUpViaInvite()
                        true
                    } else {
                        false
                    }
                }
                actionId == EditorInfo.IME_ACTION_DONE -> {
                    signUpViaInvite()
                    true
                }
                actionId == EditorInfo.IME_ACTION_NEXT -> {
                    signUpViaInvite()
                    true
                }
                else -> false
            }
        }

        binding.visibilityToggle.setOnClickListenerWithThrottle {
            logEvent("Logged out: eye icon tapped")
            // A null transformation method means the password is currently visible. This branch
            // masks it again and shows the open-eye icon; the else branch unmasks it and shows the
            // crossed-out icon.
            if (binding.passwordInputField.transformationMethod == null) {
                binding.visibilityToggle.icon = IconicsDrawable(this).apply {
                    icon = OutlinedGoogleMaterial.Icon.gmo_visibility
                    colorInt = MaterialColors.getColor(binding.visibilityToggle, R.attr.colorPrimaryDark)
                    sizeDp = 24
                    paddingDp = 3
                }
                binding.passwordInputField.transformationMethod = PasswordTransformationMethod()
            } else {
                binding.visibilityToggle.icon = IconicsDrawable(this).apply {
                    icon = OutlinedGoogleMaterial.Icon.gmo_visibility_off
                    colorInt = MaterialColors.getColor(binding.visibilityToggle, R.attr.colorPrimaryDark)
                    sizeDp = 24
                    paddingDp = 3
                }
                binding.passwordInputField.transformationMethod = null
            }
            // Puts the cursor back at the end of the text after the transformation changes.
            binding.passwordInputField.setSelection(binding.passwordInputField.text.toString().length)
        }

        binding.signUpButton.setOnClickListenerWithThrottle {
            signUpViaInvite()
        }

        // Applies the initial tint, which is visible only if name and email were prefilled. After
        // that the tint shows only while the password field is unfocused.
        highlightPasswordInputField(true)
        binding.passwordInputField.setOnFocusChangeListener { v, hasFocus ->
            highlightPasswordInputField(!hasFocus)
        }

        // Takes focus off the input fields when the screen opens.
        binding.screenLayout.requestFocus()
    }

    /**
     * Checks the fields in a fixed order: email, then password, then name. Only the first failure
     * is shown as an alert, and nothing is sent.
     */
    private fun signUpViaInvite() {
        val name = binding.nameInputField.text.toString()
        val email = binding.emailInputField.text.toString()
        val password = binding.passwordInputField.text.toString()
        val passwordStatus = getPasswordStatus(password)

        // validate inputs
        if (email.isBlank()) {
            UIUtilities.showErrorAlert(this, getString(R.string.invalid_email_alert))
            return
        }

        // Relies on getPasswordStatus returning exactly the weak string for lengths 1 to 7. A
        // blank password gives null and is also rejected here.
        if (passwordStatus.isNullOrBlank() || passwordStatus == getString(R.string.password_status_weak_length)) {
            UIUtilities.showErrorAlert(this, getString(R.string.password_length_error))
            return
        }

        if (name.isBlank()) {
            UIUtilities.showErrorAlert(this, getString(R.string.you_must_enter_a_name))
            return
        }

        // The loading view is stored so that handleLoginResult can remove it once the request
        // finishes.
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(this,
            binding.screenLayout,
            getString(R.string.just_a_sec))

        val inviteCode = if (navigation.key.email != null) {
            if (email == navigation.key.email) {
                navigation.key.inviteCode
            } else {
                navigation.key.inviteCode
            }
        } else {
            navigation.key.inviteCode
        }

        runLogin(name, email, password, inviteCode)
    }

    /**
     * Every event logged from this screen carries the invite key's attribution parameter as its
     * shared-via value.
     */
    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName)
            .setSharedVia(navigation.key.attributionParam)
        )
    }

    /**
     * Back goes through the same close handler as the toolbar, so it also replaces the navigation
     * root.
     */
    override fun onBackPressed() {
        UIUtilities.hideKeyboard(this)
        navigation.requestClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate and setupViews, so the injected fields are set
        // before any code here reads them.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityInviteAcceptanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        style = StyleUtils(this)
        prefs = Injector.get().prefs()

        setupViews()
    }
}
