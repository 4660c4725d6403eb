package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** Signing up through the app's screens: the logged-out home screen's sign-up button, the sign-up form, create account, the tour. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignUpTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/sign-up-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Opens the form (it waits for the heartbeat), enters the name (which shows the rest), email and password, and creates the account. */
    private fun signUp(device: Device, name: String, email: String, password: String) {
        device.launch()
        device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" }
        device.click(device.view("signupButton")!!)
        assertTrue(device.settle(20_000) { device.view("nameInputField") != null })
        device.type(device.view("nameInputField")!!, name)
        device.type(device.view("emailInputField")!!, email)
        device.type(device.view("passwordInputField")!!, password)
        device.click(device.view("doneButton")!!)
    }

    @Test
    fun aNewPersonSignsUpAndIsShownTheTourAndItsGroupPrompt() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        signUp(device, "Cat Moss", "cat@x.test", "password3")
        // The phone step is optional and left empty; the account is created, and its tour opens on the welcome step.
        assertTrue(device.texts().toString(), device.settle(60_000) { "Welcome, Cat" in device.texts() })

        // Skipping the carousel submits the tour; the server's next page is the group prompt, for a person in no group.
        device.click(device.view("skipTourButton")!!)
        val welcome = app.getString(R.string.welcome_to_zenrilor_NAME, "Cat")
        assertTrue(device.texts().toString(), device.settle(30_000) { welcome in device.texts() && device.view("tripButton") != null })

        // A trip leads to the new group's set-up, over the dashboard; the trip opens, and is renamed from its settings.
        device.click(device.view("tripButton")!!)
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("groupNameInputField") != null })
        device.type(device.view("groupNameInputField")!!, "Lake trip")
        assertTrue(device.clickText("Done"))
        assertTrue(device.texts().toString(), device.settle(30_000) { device.view("settingsAction") != null && "Lake trip" in device.texts() })
        assertTrue(device.clickText("Settings action"))
        assertTrue(device.texts().toString(), device.settle(20_000) { app.getString(R.string.group_settings) in device.texts() })
        assertTrue(device.clickText("Lake trip"))
        assertTrue(device.settle(20_000) { device.view("groupNameInputField") != null })
        device.type(device.view("groupNameInputField")!!, "Lake house")
        assertTrue(device.clickText("Done"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Lake house" in device.texts() && device.view("groupNameInputField") == null })
        device.show(java.io.File("target/h30"), "trip-renamed")
    }

    @Test
    fun anEmailAlreadyTakenShowsTheServersError() {
        val device = Device()
        signUp(device, "Ann Other", "ann@x.test", "password9")
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(device.texts(dialog).toString(), device.texts(dialog).any { it.trim() == "Email has already been taken" })
        assertEquals("LoggedOutHomeScreen", device.top!!.javaClass.simpleName)
    }
}
