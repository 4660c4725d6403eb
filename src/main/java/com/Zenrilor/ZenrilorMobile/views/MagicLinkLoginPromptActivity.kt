/*
 * Lets a logged-out user choose between manual login and requesting a magic link, logging a
 * tracking event for each choice. Manual login and back both open LoggedOutHomeScreen through an
 * Enro forward instruction and finish this activity. The two differ only in the
 * shouldShowLoginScreen extra. The magic-link choice opens a web view on top and leaves this
 * screen in the back stack. AndroidAnnotations' @Click binds each handler to its layout id.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
import android.os.Bundle

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction

import javax.inject.Inject

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity

@EActivity(R.layout.activity_magic_link_login_prompt)
open class MagicLinkLoginPromptActivity : BaseActivity() {
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    open fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    /**
     * The home screen is started and this activity finished before the default back handling runs.
     */
    override fun onBackPressed() {
        returnToHomeScreen()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so dataManager and eventTracking are already set
        // if the base class touches them during creation.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
    }

    @Click(R.id.continue_manual)
    protected open fun performManualLogin() {
        logEvent("Logged out: manual login selected")
        returnToLoggedOutHomeScreen(true)
    }

    @Click(R.id.request_magic_link)
    protected open fun requestMagicLink() {
        logEvent("Logged out: magic login selected")
        val loginScreen = WebViewScreen.asIntent(this, WebViewNavigationKey(
            source = WebViewSource.Url("https://www.expense-app.example/m"),
            title = getString(R.string.get_magic_link),
        ))
        startActivity(loginScreen)
    }

    @Click(R.id.backButton)
    protected open fun returnToHomeScreen() {
        returnToLoggedOutHomeScreen(false)
    }

    /**
     * The extra is true from the manual-login button and false from back or the back button, which
     * tells the home screen whether to open its login screen.
     */
    open fun returnToLoggedOutHomeScreen(shouldShowLoginScreen: Boolean) {
        val navKey = LoggedOutHomeScreenNavigationKey()
        val instruction = NavigationInstruction.Forward(navKey)
        val intent = Intent(this, LoggedOutHomeScreen::class.java).addOpenInstruction(instruction)
        intent.putExtra(
            "shouldShowLoginScreen",
            shouldShowLoginScreen
        )
        startActivity(intent)
        finish()
    }
}
