package com.Zenrilor.ZenrilorMobile.features.payment

import org.junit.AfterClass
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

/** Settling up with a friend through the app's screens: Friends tab, the friend, Settle up, the cash payment's save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettleUpTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/settle-up-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aCashPaymentFromTheFriendScreenSettlesUpWithTheFriend() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })

        // Bob owes Ann 30: the flow opens straight on that balance, recorded as cash.
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
        assertTrue(device.texts().toString(), "cash" in device.texts())
        device.click(device.view("nextButton")!!)

        // The worker sends the payment, the sync after it brings the server's balance: Bob and Ann are settled up.
        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.view("settleUpButton") != null })
        assertTrue(device.clickText("Friends"))
        val settled = device.settle(30_000) { "Settled up" in device.texts() }
        assertTrue(device.texts().toString(), settled)
    }
}
