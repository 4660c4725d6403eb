package com.Zenrilor.ZenrilorMobile.web

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel
import com.Zenrilor.ZenrilorMobile.features.login.LoginViewModel.LoginResult
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.StubServer
import start.AppStart
import start.Host
import start.HostApplication
import start.Seed
import java.io.File
import java.security.Security

/** The app's login call (v4 auth) and its first sync (v3 expenses) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostApplication::class])
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ServerApiTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            Security.removeProvider("Conscrypt")
            server = StubServer.start(0, File("target/server-api-test"))
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("ann@x.test" to "password1"))
                .expense("Dinner:60:ann@x.test:bob@x.test:Trip")
            AppStart.trust(server)
            System.setProperty(Host.API_HOST, "127.0.0.1:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The login screen's own view model, made by the factory the app injects into its login screen. */
    private fun login(email: String, password: String): LoginResult? {
        val screen = LoginFragment().also { Injector.get().inject(it) }
        return runBlocking {
            screen.loginViewModelFactory.create(SavedStateHandle())
                .performLoginAction(LoginViewModel.CurrentUserData(email, password)) { it() }
        }
    }

    @Test
    fun logsInAndSyncsTheUsersGroupAndExpenseIntoTheStore() {
        assertEquals(LoginResult.LoginSuccess, login("ann@x.test", "password1"))
        val data = Injector.get().dataManager()
        assertEquals("Ann", data.currentUser?.firstName)

        // The login's data holds the group; the sync it requests brings the group's expenses.
        val jobs = Injector.get().jobManager()
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (jobs.refreshStatus.value.isPending && System.currentTimeMillis() < end)
        assertNull(jobs.refreshStatus.value.errorMessage)

        val trip = data.groups.single { it.name == "Trip" }
        val dinner = data.getExpensesForGroup(trip.groupId, null, false).single()
        assertEquals("Dinner", dinner.description)
        assertEquals(60.0, dinner.cost, 0.001)
        assertTrue(data.friends.any { it.firstName == "Bob" })
    }

    @Test
    fun aWrongPasswordGivesTheCredentialsInvalidResultAndNoLogin() {
        val incorrect = LoginResult.LoginFailed(
            TextModel.LocalResource(R.string.email_or_password_incorrect),
            TextModel.LocalResource(R.string.email_or_password_incorrect_text),
        )
        assertEquals(incorrect, login("ann@x.test", "wrong-password"))
        assertNull(Injector.get().dataManager().currentUser)
    }
}
