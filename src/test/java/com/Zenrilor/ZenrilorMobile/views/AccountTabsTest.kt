package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import org.junit.AfterClass
import org.junit.Assert.assertNull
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

/** The dashboard's Activity and Account tabs (with the version footer), then logging out from the Account tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AccountTabsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/account-tabs-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theActivityTabListsTheExpenseTheAccountTabShowsTheUserAndLogOutReturnsToTheLoggedOutHome() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The Activity tab's list holds the notifications the sync brought: the seeded expense among them.
        assertTrue(device.clickText("Activity"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "You added \"Dinner\"." in device.texts() })

        assertTrue(device.clickText("Account"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.texts().containsAll(listOf("Ann Lee", "ann@x.test")) })
        // Its footer names the app's version and build.
        assertTrue(device.texts().toString(), "v26.4.3/924" in device.texts())

        // Log out asks first; its Ok wipes the local data and opens the logged-out home.
        assertTrue(device.clickText("Log out"))
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(20_000) { it is LoggedOutHomeScreen })
        assertNull(Injector.get().dataManager().currentUser)
    }
}
