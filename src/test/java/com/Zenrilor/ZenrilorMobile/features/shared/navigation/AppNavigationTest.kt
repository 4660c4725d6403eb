/*
 * Exercises the app's Enro navigation under Robolectric without a server. Each test builds a
 * LoggedOutHomeScreen, pushes navigation keys or calls screen methods, then drains the main looper
 * so fragment commits and result delivery finish before the checks read R.id.fragmentContainer.
 * The tests cover a login challenge screen and its back press, and the note screen's result
 * reaching a registered result channel. They also cover an override that opens with a container
 * transform, the application's expense override and tab back handling on DashboardActivity, and a
 * web view key loading its URL.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailNoteEntryFragment
import com.Zenrilor.ZenrilorMobile.features.expense.AddExpenseScreen
import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.LegacyResponseParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.enro.core.controller.NavigationApplication
import dev.enro.core.createOverride
import dev.enro.core.getNavigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/**
 * The app's navigation component resolves the app's keys to its screens (in the logged-out home's container,
 * or as activities), runs the application's overrides, and carries a screen's result back to the one that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up logged-out
     * home.
     */
    private val home = Robolectric.buildActivity(LoggedOutHomeScreen::class.java).setup().get()

    /**
     * Runs every task queued on the paused main looper; without it, pushes and commits are still
     * pending when the checks run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null when the container is empty; the back and save tests rely on this to show that
     * the screen closed.
     */
    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun aLoginChallengeOpensTheRequestCodeScreenWithItsOptionAndBackReturnsHome() {
        // One email_otp option with a masked contact; the excerpt view must show that exact masked
        // text.
        home.handleChallenge(listOf(AuthChallengeOption("email_otp", "e1", "j***@example.com", null)), "attempt-1")
        idle()
        val screen = shown() as LoginChallengeRequestCodeFragment
        assertEquals("j***@example.com", screen.requireView().findViewById<TextView>(R.id.contactInfoExcerpt).text.toString())
        // While a challenge screen is up, the welcome layout is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.welcomeLayout).visibility)

        home.onBackPressedDispatcher.onBackPressed()
        // idleFor also advances the looper clock by 300 ms, so work delayed after the back press
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(shown())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.welcomeLayout).visibility)
    }

    @Test
    fun theNoteScreenSavesItsNoteBackToTheOpener() {
        val results = mutableListOf<Any?>()
        // onClosed records "closed", so the list would show a close without a result; the test
        // expects only the saved result.
        val notes = home.registerForNavigationResult<AddDetailAddNoteResult>(onClosed = { results += "closed" }) { results += it }
        // The key carries the note and memo the screen starts with, and the fields are checked
        // against them.
        notes.push(AddDetailAddNoteKey(AddDetailAddNoteResult("dinner", "ref 42"), showMemo = true))
        idle()
        val screen = shown() as AddDetailNoteEntryFragment
        val noteView = screen.requireView().findViewById<EditText>(R.id.notesView)
        val memoView = screen.requireView().findViewById<EditText>(R.id.memoView)
        assertEquals("dinner" to "ref 42", noteView.text.toString() to memoView.text.toString())

        noteView.setText("dinner for two")
        // The memo is cleared; the expected result carries null for it, not an empty string.
        memoView.setText("")
        // Calls the menu handler directly with a RoboMenuItem for R.id.save rather than finding
        // and tapping a toolbar item.
        screen.onMenuItemSelected(RoboMenuItem(R.id.save))
        idle()
        assertEquals(listOf(AddDetailAddNoteResult("dinner for two", null)), results)
        assertNull(shown())
    }

    @Test
    fun aContainerTransformOpenWithNoStartViewStillGivesTheScreenItsKey() {
        home.handleChallenge(listOf(AuthChallengeOption("email_otp", "e1", "j***@example.com", null)), "attempt-1")
        idle()
        val challenge = shown() as LoginChallengeRequestCodeFragment
        (home.application as NavigationApplication).navigationController.addOverride(
            createOverride<LoginChallengeRequestCodeFragment, AddDetailNoteEntryFragment> { opened { ContainerTransformer.openWithContainerTransform(it) } })
        // The override added above matches this from/to pair, so its opened block runs the
        // container transform open. The note screen must still receive its key.
        challenge.getNavigationHandle().push(AddDetailAddNoteKey(AddDetailAddNoteResult("dinner", null), showMemo = false))
        idle()
        val screen = shown() as AddDetailNoteEntryFragment
        // The note from the key reaching the field shows that the key arrived through the
        // transform path.
        assertEquals("dinner", screen.requireView().findViewById<EditText>(R.id.notesView).text.toString())
    }

    @Test
    fun theApplicationsOverridesOpenAnExpenseAsItsOwnActivityAndSendBackFromATabHome() {
        // A saved current user and OAuth token, both set through the shared Injector, let
        // DashboardActivity start as logged in.
        Injector.get().dataManager().saveCurrentUser(LegacyResponseParser.mapper.readValue(
            """{"id":1,"first_name":"Ann","email":"ann@example.com","currency_code":"USD"}""", Person::class.java), true)
        Injector.get().currentUserMetadata().updateOAuthToken("token", "secret")
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val dashboard = controller.get()
        idle()
        val scanFab = dashboard.findViewById<View>(R.id.scanFab)
        // The scan fab's visibility decides which open the override takes; setting it directly
        // picks each branch in turn.
        scanFab.visibility = View.VISIBLE
        dashboard.getNavigationHandle().push(AddExpenseNavigationKey())
        // With the scan fab showing, the override falls back to the default open, which passes no options.
        assertNull(shadowOf(dashboard).nextStartedActivityForResult.options)

        scanFab.visibility = View.GONE
        dashboard.getNavigationHandle().push(AddExpenseNavigationKey(description = "dinner"))
        // nextStartedActivityForResult removes the start it returns, so each push is read exactly
        // once.
        val started = shadowOf(dashboard).nextStartedActivityForResult
        assertNotNull("the override's shared-element open", started.options)
        // Building the expense screen from the recorded intent shows that the key's description
        // travels through the intent.
        val screen = Robolectric.buildActivity(AddExpenseScreen::class.java, started.intent).setup().get()
        idle()
        val editor = screen.supportFragmentManager.findFragmentById(R.id.addExpenseWrapper)!!
        assertEquals("dinner", editor.requireView().findViewById<EditText>(R.id.descriptionView).text.toString())

        // Back on a root tab other than home goes to the home tab; on home it leaves the dashboard.
        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottomNavBar)
        // Selecting friends first puts the dashboard on a root tab other than home; the assertion
        // below expects groups, the home tab.
        tabs.selectedItemId = R.id.friends
        idle()
        dashboard.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.groups, tabs.selectedItemId)
        dashboard.onBackPressedDispatcher.onBackPressed()
        // The second back only starts finishing; the controller then takes the activity through
        // pause, stop and destroy.
        assertTrue(dashboard.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun aWebPageKeyOpensTheWebViewScreenOnItsUrl() {
        // Only the URL text is compared: the shadow web view records what was passed to loadUrl.
        val key = WebViewNavigationKey(WebViewSource.Url("https://www.expense-app.example/terms"), title = "Terms")
        // asIntent packs the key into the intent, so this checks that the screen reads its key
        // back from the intent.
        val screen = Robolectric.buildActivity(WebViewScreen::class.java, WebViewScreen.asIntent(RuntimeEnvironment.getApplication(), key)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.expense-app.example/terms", shadowOf(screen.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }
}
