package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.ContextWrapper
import org.junit.AfterClass
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/**
 * Password reset links from the reset mail, opened where the app is logged in: the splash opens the dashboard
 * (a new task) and then the link's screen on top of it. A used link's error shows over the dashboard; a fresh
 * link's reset screen takes a new password, which logs in again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class PasswordResetLinkTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/password-reset-link-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aUsedLinkShowsItsErrorOverTheDashboardAndAFreshOneResetsThePassword() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        device.openLink("https://www.billshare.example/reset/used-link")
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val error = ShadowDialog.getLatestDialog()
        val owner = generateSequence(error.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
        assertSame("the error shows on the screen on top", device.top, owner)
        assertTrue(device.texts(error.window!!.decorView).any { "This password reset link has expired." in it })
        device.click(device.view("md_button_positive", error.window!!.decorView)!!)
        assertTrue(device.settle(10_000) { it is DashboardActivity })

        device.openLink("https://www.billshare.example/reset/" + server.createPasswordReset("ann@x.test"))
        assertTrue(device.settle(20_000) { it is PasswordResetLinkHandlingActivity && "ann@x.test" in device.texts() })

        device.type(device.view("passwordTextInputEditText")!!, "new-password9")
        assertTrue(device.texts().toString(), "•••••••••••••" in device.texts()) // masked
        assertTrue(device.clickText("Save"))
        assertTrue(device.settle(60_000) { it is DashboardActivity && device.texts().any { "Trip" in it } })
    }
}
