/*
 * Lets a user set a new password from a reset link. It reads the account data and reset token from
 * the navigation key, shows the account's contact, avatar and name, and rates the password by
 * length while it is typed. The keyboard action, the toolbar save item and the editor action all
 * call submitPasswordIfValid. That method rejects short passwords and otherwise sends the new one
 * through coreApi.putPasswordResetInfo. On success the DataManager gets the response with this
 * activity as its ILoginCodeCallback, and loginFinished then either moves to the dashboard or
 * shows an error.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityPasswordResetLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.ILoginCodeCallback
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import dev.enro.core.requestClose

import javax.inject.Inject

/**
 * Activity that enro opens for PasswordResetLinkHandlingNavigationKey, which supplies
 * passwordResetData and passwordResetToken.
 */
@NavigationDestination(PasswordResetLinkHandlingNavigationKey::class)
class PasswordResetLinkHandlingActivity : AppCompatActivity(), ILoginCodeCallback, MenuProvider {
    /**
     * Injected dependencies are only set after Injector.get().inject(this) runs in onCreate, so
     * nothing may read them before that.
     */
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Close requests from enro go to onBackPressed, so the keyboard is hidden before the screen
     * closes.
     */
    val navigation by navigationHandle<PasswordResetLinkHandlingNavigationKey> {
        onCloseRequested { onBackPressed() }
    }

    /**
     * Assigned in onCreate, and every view helper reads it.
     */
    private lateinit var binding: ActivityPasswordResetLayoutBinding
    /**
     * Non-null only while a loading overlay added by showLoadingView is on screen. hideLoadingView
     * removes it and resets it to null.
     */
    private var loadingView: LoadingView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the injected fields are set before setupViews reads currentUserMetadata
        // and dataManager.
        Injector.get().inject(this)

        super.onCreate(savedInstanceState)

        binding = ActivityPasswordResetLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    /**
     * Waits until the activity is resumed, then removes whichever overlay is current and clears
     * the reference.
     */
    private fun hideLoadingView() {
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun setupViews() {
        // The activity supplies the toolbar's menu as its MenuProvider, and the close icon acts
        // like back.
        findViewById<Toolbar>(R.id.toolbar).apply {
            addMenuProvider(this@PasswordResetLinkHandlingActivity)
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_black)
            setNavigationOnClickListener { onBackPressed() }
        }

        binding.root.addViewInsets {
            defaultInsets(binding.root)
        }

        // Recomputes the strength label after each edit. getPasswordStatus also sets the label
        // colour, and blank input yields null, which clears the text.
        binding.passwordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                val passwordStatus = getPasswordStatus(text.toString())
                binding.passwordStatusText.text = passwordStatus
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Returning true consumes the action. For a hardware enter key, only the ACTION_DOWN event
        // submits, so one press sends one request.
        binding.passwordTextInputEditText.setOnEditorActionListener { _, actionId, event ->
            when {
                // Hardware enter key
                actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event?.action == KeyEvent.ACTION_DOWN -> {
                    submitPasswordIfValid()
                    true
                }
                actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT -> {
                    submitPasswordIfValid()
                    true
                }
                else -> false
            }
        }

        // A null transformationMethod means the password is shown as plain text. Each tap swaps
        // the icon and the transformation to the other state.
        binding.visibilityToggle.setOnClickListenerWithThrottle {
            logEvent("Logged out: eye icon tapped")
            if (binding.passwordTextInputEditText.transformationMethod == null) {
                // Hiding password
                binding.visibilityToggle.icon = IconicsDrawable(this).apply {
                    icon = OutlinedGoogleMaterial.Icon.gmo_visibility
                    colorInt = MaterialColors.getColor(
                        binding.visibilityToggle, R.attr.colorPrimaryDark
                    )
                    sizeDp = 24
                    paddingDp = 3
                }
                binding.passwordTextInputEditText.transformationMethod =
                    PasswordTransformationMethod()
            } else {
                // Revealing password
                binding.visibilityToggle.icon = IconicsDrawable(this).apply {
                    icon = OutlinedGoogleMaterial.Icon.gmo_visibility_off
                    colorInt = MaterialColors.getColor(
                        binding.visibilityToggle, R.attr.colorPrimaryDark
                    )
                    sizeDp = 24
                    paddingDp = 3
                }
                binding.passwordTextInputEditText.transformationMethod = null
            }
            // cursor back to end
            binding.passwordTextInputEditText.setSelection(
                binding.passwordTextInputEditText.text.toString().length
            )
        }

        // With no reset data, an unknown-error dialog opens whose button closes the screen. Email
        // wins over phone when not blank. For example, a blank email with phone "555" shows "555",
        // and an empty result hides the info row.
        navigation.key.passwordResetData?.let { userData ->
            updateUserInfoTextView(
                userData.email?.takeIf { it.isNotBlank() }
                    ?: userData.phone?.takeIf { it.isNotBlank() }.orEmpty()
            )
            updateUserAvatarView(userData.avatar)
            updateUserNameTextView(userData.name)

            // Hide the auto-login notice if the user is already logged in as the affected account
            binding.autoLoginText.isVisible = when {
                // Shown when nobody is logged in. Hidden when the logged-in person's id matches
                // the account in the link. Shown for any other logged-in account.
                !currentUserMetadata.isUserLoggedIn -> true
                !currentUserMetadata.isUserLoggedIn ||
                        dataManager.currentUser?.personId == userData.id -> false
                else -> true
            }
            updatePasswordEditText()
        } ?: showErrorAlert(
            null,
            getString(R.string.general_unknown_error),
            shouldFinish = true
        )
    }

    /**
     * Blank input gives a null status, and 1 to 7 characters give the weak-length status; both
     * show the length error. For example, "abc" is rejected, while "abcdefgh" (8 characters, fair)
     * is submitted.
     */
    private fun submitPasswordIfValid() {
        val password = binding.passwordTextInputEditText.text.toString()
        val passwordStatus = getPasswordStatus(password)
        if (passwordStatus.isNullOrBlank() ||
            passwordStatus == getString(R.string.password_status_weak_length)
        ) {
            showErrorAlert(
                getString(R.string.password_too_short),
                getString(R.string.password_length_error),
                shouldFinish = false
            )
        } else {
            logEvent("Logged out: new password submitted")
            binding.passwordTextInputEditText.hideKeyboard()
            updateUserPassword(password)
        }
    }

    /**
     * Maps length to a label and sets the label colour as a side effect. 1–7 is weak (error
     * colour), 8–15 fair (yellow), 16–23 strong and 24 or more very strong. Whitespace-only input
     * counts as blank and returns null.
     */
    private fun getPasswordStatus(password: String?): String? {
        return if (password.isNullOrBlank()) {
            null
        } else {
            when (password.length) {
                in 1..7 -> {
                    binding.passwordStatusText.setTextColor(
                        MaterialColors.getColor(
                            binding.passwordStatusText, R.attr.colorError
                        )
                    )
                    getString(R.string.password_status_weak_length)
                }
                in 8..15 -> {
                    binding.passwordStatusText.setTextColor(
                        resources.getColor(R.color.palette_yellow_50, theme)
                    )
                    getString(R.string.password_status_fair)
                }
                in 16..23 -> {
                    binding.passwordStatusText.setTextColor(
                        MaterialColors.getColor(
                            binding.passwordStatusText, R.attr.colorPrimaryDark
                        )
                    )
                    getString(R.string.password_status_strong)
                }
                else -> {
                    binding.passwordStatusText.setTextColor(
                        MaterialColors.getColor(
                            binding.passwordStatusText, R.attr.colorPrimaryDark
                        )
                    )
                    getString(R.string.password_status_very_strong)
                }
            }
        }
    }

    /**
     * The dialog waits until the activity is resumed and uses the generic error title when title
     * is null. Its button always logs the dismissal, and it closes the screen only when
     * shouldFinish is true, through requestClose and then onBackPressed.
     */
    private fun showErrorAlert(title: String?, errorMessage: String?, shouldFinish: Boolean) {
        lifecycleScope.launchWhenResumed {
            MaterialDialog(this@PasswordResetLinkHandlingActivity).show {
                title(text = title ?: getString(R.string.error))
                message(text = errorMessage)
                positiveButton(R.string.try_again) {
                    logEvent("Logged out: reset failure message dismissed")
                    if (shouldFinish) {
                        navigation.requestClose()
                    }
                }
            }
        }
    }

    /**
     * The overlay is added with a delay, and its reference is kept so hideLoadingView can remove
     * it later.
     */
    private fun showLoadingView(text: String = getString(R.string.loading)) {
        lifecycleScope.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                this@PasswordResetLinkHandlingActivity, binding.mainLayout, text
            )
        }
    }

    /**
     * Focusing and opening the keyboard wait until the activity is resumed.
     */
    private fun updatePasswordEditText() {
        lifecycleScope.launchWhenResumed {
            binding.passwordTextInputEditText.focusAndShowKeyboard()
        }
    }

    /**
     * A null or blank avatar leaves the layout's default image in place.
     */
    private fun updateUserAvatarView(avatarUri: String?) {
        lifecycleScope.launchWhenResumed {
            if (!avatarUri.isNullOrBlank()) {
                binding.userAvatar.setImageURI(avatarUri)
            }
        }
    }

    /**
     * A blank value removes the row from the layout with GONE instead of showing empty text.
     */
    private fun updateUserInfoTextView(userEmail: String) {
        lifecycleScope.launchWhenResumed {
            when (userEmail.isNotBlank()) {
                true -> binding.userInfo.text = userEmail
                else -> binding.userInfo.visibility = View.GONE
            }
        }
    }

    /**
     * A null or blank name hides the name view. Otherwise the name is shown.
     */
    private fun updateUserNameTextView(userName: String?) {
        lifecycleScope.launchWhenResumed {
            when (userName.isNullOrBlank()) {
                true -> binding.userName.isVisible = false
                else -> binding.userName.text = userName
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.password_reset_menu, menu)
    }

    /**
     * The save item runs the same validation path as the keyboard. Other items go to the
     * activity's default handling.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.save -> {
                submitPasswordIfValid()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Shows the logging-in overlay before the request and sends the password under the
     * "new_password" key with the token from the link.
     */
    private fun updateUserPassword(password: String) {
        showLoadingView(getString(R.string.logging_in))
        val params = mutableMapOf<String, Any>("new_password" to password)
        coreApi.putPasswordResetInfo(navigation.key.passwordResetToken!!, params, object : CoreApi.ApiCallback {
            // Hides the overlay and shows the server's message without closing, so the user can
            // edit and resubmit.
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                lifecycleScope.launchWhenResumed {
                    hideLoadingView()
                    showErrorAlert(
                        null, errorMessage, shouldFinish = false
                    )
                }
            }

            // Any existing session is logged out first. The response is then handed to
            // DataManager, which reports back through loginFinished on this activity.
            override fun onSuccess(responseData: Map<String, Any?>) {
                if (currentUserMetadata.isUserLoggedIn) {
                    dataManager.logout()
                }
                dataManager.getAccessWithResetPasswordResponse(
                    responseData, this@PasswordResetLinkHandlingActivity
                )
            }
        })
    }

    /**
     * Hides the keyboard before closing, because the window token is gone once the screen closes.
     */
    override fun onBackPressed() {
        binding.passwordTextInputEditText.hideKeyboard()
        navigation.close()
    }

    /**
     * Uses this view's window token, so it hides the keyboard only for the window this view
     * belongs to.
     */
    fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Wraps the name in a TrackingEvent and passes it to the injected tracker.
     */
    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    /**
     * Runs after DataManager handles the reset response, and waits until the activity is resumed.
     */
    override fun loginFinished(success: Boolean) {
        lifecycleScope.launchWhenResumed {
            hideLoadingView()
            if (success) {
                Intent(this@PasswordResetLinkHandlingActivity, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // On success, shows a snackbar, hides the keyboard and replaces the navigation
                // root with the dashboard, so back cannot return here. On failure, shows a generic
                // error and keeps the screen open.
                UIUtilities.showSnackBarAlert(
                    binding.root,
                    getString(R.string.password_updated)
                )
                binding.passwordTextInputEditText.hideKeyboard()
                navigation.replaceRoot(DashboardNavigationKey())
            } else {
                showErrorAlert(
                    null,
                    getString(R.string.general_unknown_error),
                    shouldFinish = false
                )
            }
        }
    }
}
