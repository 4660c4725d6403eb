/*
 * Shows a blocking screen for a user whose session has expired, with two ways out: enter the
 * password again or log out. Entering the password pushes the login flow with the current user's
 * email. Either a true result delivered to loginResult or the LoginCallback's onLoginCompleted
 * then replaces the navigation root with the dashboard. Logging out asks for confirmation, clears
 * the session through DataManager and opens the logged-out home screen. Injection in onCreate must
 * happen before any injected field is read, and onResume closes the screen once the user counts as
 * logged in.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentExpiredSessionBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpiredSessionNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeData
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoginNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.GoogleSignInHelper
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.result.registerForNavigationResult
import java.util.Locale
import javax.inject.Inject

@NavigationDestination(ExpiredSessionNavigationKey::class)
class ExpiredSessionScreen : AppCompatActivity(), GoogleSignInHelper.LoginCallback {

    private lateinit var binding: FragmentExpiredSessionBinding

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation by navigationHandle<ExpiredSessionNavigationKey> {}
    private val rootContainer by navigationContainer(R.id.rootLayout)

    /**
     * Only a true result completes the login; a false result or a closed destination leaves this
     * screen in place.
     */
    private val loginResult by registerForNavigationResult<Boolean>(
        onClosed = {},
        onResult = { success ->
            if (success) {
                onLoginCompleted()
            }
        })

    private fun logEvent(event: TrackingEvent) {
        // Every event sent from this screen is tagged with "expired_session" as its source screen
        // before it is logged.
        eventTracking.logEvent(
            event.setFromScreen("expired_session")
        )
    }

    private fun logOutAction() {
        logEvent(TrackingEvent("Nav: log out tapped"))
        MaterialDialogShim(this).show {
            title(R.string.log_out)
            negativeButton(R.string.cancel_button)
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Nav: log out confirmed"))
                dataManager.logout()
                val intent = Intent(this@ExpiredSessionScreen, LoggedOutHomeScreen::class.java)
                intent.addOpenInstruction(
                    NavigationInstruction.Push(
                        LoggedOutHomeScreenNavigationKey()
                    )
                )
                // This activity is finished before the home screen starts, so it is not left
                // behind the logged-out flow.
                finish()

                startActivity(intent)
            }
            // With unsynced expenses, the confirmation text joins both strings with a blank line
            // between them; otherwise only the plain question is shown.
            if (dataManager.hasUnsyncedExpenses()) {
                this.message(
                    text = String.format(
                        Locale.getDefault(),
                        "%s\n\n%s",
                        getString(R.string.are_you_sure_you_want_to_log_out),
                        getString(R.string.you_have_unsynced_expenses)
                    )
                )
            } else {
                this.message(
                    R.string.are_you_sure_you_want_to_log_out,
                )
            }
        }
    }

    /**
     * Gives the LoginCallback the same root layout that rootContainer uses, as the place to host
     * its loading view.
     */
    override val loadingViewContainer: ViewGroup
        get() = findViewById<View>(R.id.rootLayout) as ViewGroup

    /**
     * Each challenge option is copied into a LoginChallengeData with its type, id and hint, and
     * the list is wrapped in an ArrayList for the navigation key; the sequence token is passed on
     * unchanged.
     */
    override fun handleChallenge(challenges: List<AuthChallengeOption>, sequenceToken: String) {
        navigation.push(
            LoginChallengeRequestCodeScreenNavigationKey(
                ArrayList(challenges.map { challenge ->
                    LoginChallengeData(
                        type = challenge.type,
                        id = challenge.id,
                        hint = challenge.hint,
                    )
                }),
                sequenceToken
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the listeners below or onResume read dataManager, eventTracking or
        // currentUserMetadata.
        Injector.get().inject(this)

        binding = FragmentExpiredSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the header away from the top system bar and the logout button away from the bottom
        // one.
        binding.root.addViewInsets {
            systemInsets(binding.headerText, arrayOf(InsetSide.Top), true)
            systemInsets(binding.logout, arrayOf(InsetSide.Bottom), true)
        }

        // The throttled listener limits how often repeated taps can open the confirmation dialog.
        binding.logout.setOnClickListenerWithThrottle {
            logOutAction()
        }
        binding.enterPassword.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Nav: enter password tapped"))
            // If there is no current user, the email passed to the login screen is null.
            navigation.push(LoginNavigationKey(dataManager.getCurrentUser()?.email, false))
        }
    }

    override fun onLoginCompleted() {
        // Replacing the root removes this screen from the stack, so Back from the dashboard cannot
        // return to the expired-session prompt.
        navigation.replaceRoot(
            DashboardNavigationKey()
        )
    }

    override fun onResume() {
        super.onResume()
        // Handles coming back after a login finished elsewhere: if the metadata already reports a
        // logged-in user, this screen simply closes.
        if (currentUserMetadata.isUserLoggedIn) {
            finish()
        }
    }
}
