package com.Zenrilor.ZenrilorMobile.views

import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.Seed

/** Pulling the Friends tab's list down syncs: an expense another person added since the login shows in the balance. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class PullToRefreshTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/pull-to-refresh-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun pullingTheFriendsListDownBringsAnExpenseAddedElsewhere() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Overall you are owed $30.00" in device.texts() })

        // Bob pays 20 for a taxi shared with Ann, from his own phone.
        Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("bob@x.test" to "password2"))
            .expense("Taxi:20:bob@x.test:ann@x.test")
        device.settle(3_000)
        assertFalse(device.texts().toString(), "Overall you are owed $20.00" in device.texts())

        device.pull(device.view("swipeView")!!, 600)
        assertTrue(device.texts().toString(), device.settle(30_000) { "Overall you are owed $20.00" in device.texts() })
    }
}
