package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.expense.AddDetailNoteEntryFragment
import com.Zenrilor.ZenrilorMobile.features.login.AuthChallengeOption
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailAddNoteResult
import dev.zalvator.core.result.registerForNavigationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

/**
 * The app's navigation component resolves the app's keys to its screens (in the logged-out home's container)
 * and carries a screen's result back to the one that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class AppNavigationTest {
    private val home = Robolectric.buildActivity(LoggedOutHomeScreen::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown() = home.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun aLoginChallengeOpensTheRequestCodeScreenWithItsOptionAndBackReturnsHome() {
        home.handleChallenge(listOf(AuthChallengeOption("email_otp", "e1", "j***@example.com", null)), "attempt-1")
        idle()
        val screen = shown() as LoginChallengeRequestCodeFragment
        assertEquals("j***@example.com", screen.requireView().findViewById<TextView>(R.id.contactInfoExcerpt).text.toString())
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.welcomeLayout).visibility)

        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(shown())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.welcomeLayout).visibility)
    }

    @Test
    fun theNoteScreenSavesItsNoteBackToTheOpener() {
        val results = mutableListOf<Any?>()
        val notes = home.registerForNavigationResult<AddDetailAddNoteResult>(onClosed = { results += "closed" }) { results += it }
        notes.push(AddDetailAddNoteKey(AddDetailAddNoteResult("dinner", "ref 42"), showMemo = true))
        idle()
        val screen = shown() as AddDetailNoteEntryFragment
        val noteView = screen.requireView().findViewById<EditText>(R.id.notesView)
        val memoView = screen.requireView().findViewById<EditText>(R.id.memoView)
        assertEquals("dinner" to "ref 42", noteView.text.toString() to memoView.text.toString())

        noteView.setText("dinner for two")
        memoView.setText("")
        screen.onMenuItemSelected(RoboMenuItem(R.id.save))
        idle()
        assertEquals(listOf(AddDetailAddNoteResult("dinner for two", null)), results)
        assertNull(shown())
    }
}
