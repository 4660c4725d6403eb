package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.R
import org.junit.AfterClass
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
import java.io.File

/** A session the server ended: the expired-session screen, its password form refusing a wrong password, then the right one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ExpiredSessionTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/expired-session-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anExpiredSessionEndsWithThePasswordAfterAWrongOne() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The server ends Ann's session; the next sync (the Friends list pulled down) is told to log in again.
        server.expireSessions("ann@x.test")
        assertTrue(device.clickText("Friends"))
        device.settle(10_000) { device.view("swipeView") != null }
        device.pull(device.view("swipeView")!!, 600)
        assertTrue(device.settle(30_000) { it is ExpiredSessionScreen })

        // Enter password opens the form with her email; a wrong password is refused.
        device.click(device.view("enterPassword")!!)
        assertTrue(device.settle(10_000) { device.view("passwordInputField") != null })
        device.png(File("target/expired-session-test/form.png"))
        device.type(device.view("passwordInputField")!!, "password2")
        device.click(device.view("loginButton")!!)
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(device.texts(alert).toString(), app.getString(R.string.email_or_password_incorrect) in device.texts(alert))
        assertTrue(device.clickText(app.getString(R.string.ok), alert))

        // The right one: the dashboard again, synced.
        device.type(device.view("passwordInputField")!!, "password1")
        device.click(device.view("loginButton")!!)
        assertTrue(device.texts().toString(), device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" && "Overall you are owed $30.00" in device.texts() })
    }
}
