/*
 * Shows the screen for a user whose login challenge failed and sends them to an email app to reach
 * support. The navigation key carries the attempt's contact type, whether an email option was
 * offered and the attempt id. These choose the title and the email body. Dependencies are injected
 * in onCreate, before any view exists, so tracking is ready when the back and contact handlers
 * run. Both handlers log a tracking event tagged with this screen before they act.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LoginChallengeContactSupportLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle

import javax.inject.Inject

/**
 * Fragment for failing login challenges.
 * It opens a support email containing the login attempt id
 */
@NavigationDestination(LoginChallengeContactSupportNavigationKey::class)
class LoginChallengeContactSupportFragment : BaseNavigationFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: LoginChallengeContactSupportLayoutBinding

    /**
     * Dependencies
     */
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Enro navigation handle
     */
    val navigation: TypedNavigationHandle<LoginChallengeContactSupportNavigationKey>
        by navigationHandle<LoginChallengeContactSupportNavigationKey>()

    /**
     * Indicates if there was an email contact info type as part of the login attempt
     */
    private val wasEmailLoginAttempt
        get() = navigation.key.loginAttemptContactInfoType == LoginChallengeRequestCodeFragment.ContactMode.EMAIL.type

    /**
     * Opens an email for reaching out to support
     */
    private fun launchLoginChallengeSupportEmail() {
        // The body text depends on whether email was offered, and the attempt id is passed as its
        // format argument. For example, a phone-only attempt gets the phone-only wording with its
        // id filled in.
        val subject = getString(R.string.need_help_logging_in)
        val body = getString(
            if (navigation.key.wasOfferedEmailOption) {
                R.string.need_help_logging_in_text
            } else {
                R.string.need_help_logging_in_text_phone_only
            },
            navigation.key.loginAttemptId
        )
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, while the
        // recipient, subject and body travel as extras.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        // resolveActivity returns null when no installed app can handle the intent. Checking first
        // keeps startActivity from throwing ActivityNotFoundException, and the user sees an error
        // alert instead.
        val packageManager = requireActivity().packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.unable_to_find_program_that_can_send_email)
            )
        }
    }

    /**
     * Adds screen name to tracking event and sends event
     */
    private fun logEvent(trackingEvent: TrackingEvent) {
        // The screen name is set on the event before it is logged, so every event from this
        // fragment is attributed to it.
        trackingEvent.setFromScreen("request_support")
        eventTracking.logEvent(trackingEvent)
    }

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the lateinit eventTracking field, which the click handlers set up later in
        // onViewCreated rely on.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        binding = LoginChallengeContactSupportLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's navigation action logs the back tap and then closes this destination
        // through the Enro handle. No menu is supplied.
        setupFragmentWithMenuProvider(
            navigationAction = {
                // track back press
                logEvent(TrackingEvent("Logged out: back tapped"))
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // Only the EMAIL contact type gets the email title, and any other value falls back to the
        // phone title.
        binding.title.text = if (wasEmailLoginAttempt) {
            getString(R.string.challenge_request_code_title_email)
        } else {
            getString(R.string.challenge_request_code_title_phone)
        }

        // Throttling keeps rapid repeated taps from logging and launching the email intent several
        // times.
        binding.contactSupportButton.setOnClickListenerWithThrottle {
            // track contact us button tapped
            logEvent(TrackingEvent("Logged out: contact us tapped"))
            launchLoginChallengeSupportEmail()
        }
    }
    // endregion lifecycle
}
