package com.Zenrilor.ZenrilorMobile.features.login

import android.app.Activity
import android.content.Intent
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import java.util.Base64

/**
 * Logging in from the logged-out home screen: a login the server challenges with an emailed code, and
 * Google sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/sign-in-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aChallengedLoginShowsTheMaskedEmailAndAcceptsTheCodeAfterAWrongOne() {
        val app = RuntimeEnvironment.getApplication()
        server.requireChallenge("ann@x.test", true)
        val device = Device()
        device.launch()
        device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" }
        device.login("ann@x.test", "password1")

        // The request screen names the channel and shows the email only masked.
        val title = app.getString(R.string.challenge_request_code_title_email)
        assertTrue(device.texts().toString(), device.settle(30_000) { title in device.texts() })
        assertTrue(device.texts().toString(), "a***@x.test" in device.texts())
        assertTrue("ann@x.test" !in device.texts())
        device.click(device.view("requestCodeButton")!!)
        val sent = app.getString(R.string.phone_verification_info, "a***@x.test")
        assertTrue(device.texts().toString(), device.settle(30_000) { sent in device.texts() })
        val code = server.lastChallengeCode("ann@x.test")

        // A wrong code is refused with the server's reason, and the field is emptied.
        val wrong = code.dropLast(1) + ((code.last() - '0' + 1) % 10)
        device.type(device.view("codeInputField")!!, wrong)
        device.click(device.view("loginButton")!!)
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(device.texts(alert.window!!.decorView).toString(), "Incorrect code" in device.texts(alert.window!!.decorView))
        alert.dismiss()
        assertEquals("", (device.view("codeInputField") as android.widget.EditText).text.toString())

        // The emailed code logs Ann in: the dashboard with her name.
        device.type(device.view("codeInputField")!!, code)
        device.click(device.view("loginButton")!!)
        assertTrue(device.texts().toString(), device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.texts().toString(), device.texts().any { it.endsWith("Ann") })
    }

    /**
     * Google's account picker (Play services, absent here) answers the sign-in intent with the chosen
     * account: its ID token, a JWT naming the account's email (unsigned: the server stand-in has no key of Google's).
     */
    private fun googleAccountAnswer(email: String, name: String): Intent {
        fun part(json: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        val idToken = part("""{"alg":"none","typ":"JWT"}""") + "." + part("""{"email":"$email","name":"$name"}""") + "."
        val account = GoogleSignInAccount.zaa(email, idToken, email, name, null, null, null, Long.MAX_VALUE / 1000, email, emptySet<com.google.android.gms.common.api.Scope>())
        return Intent().putExtra("googleSignInAccount", account)
    }

    @Test
    fun aGoogleSignInAnswerLogsIn() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        device.launch()
        device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" && device.view("googleButton") != null }

        // The Google button asks for an account; the picker answers with Bob's.
        val home = device.top!!
        check(device.view("googleButton")!!.performClick())
        val request = shadowOf(app).nextStartedActivity
        assertTrue(request.toString(), request.component?.className?.contains("SignInHubActivity") == true)
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, googleAccountAnswer("bob@x.test", "Bob Stone"))

        assertTrue(device.texts().toString(), device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.texts().toString(), device.texts().any { it.endsWith("Bob") })
    }
}
