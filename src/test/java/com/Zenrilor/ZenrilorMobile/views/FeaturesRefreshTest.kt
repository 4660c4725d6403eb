package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.customviews.SWSwipeRefreshLayout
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
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** A feature the server turns on while the person is logged in (the wallet) shows after a refresh, without a new login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeaturesRefreshTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/features-refresh-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aFeatureTurnedOnShowsAfterARefresh() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.settle(5_000)
        assertNull(device.view("walletBalanceLayout"))

        // The server turns the wallet on; the list's pull to refresh (its gesture ends in onRefresh) syncs.
        server.setFeature("ann@x.test", "wallet", true)
        fun pull(v: View): SWSwipeRefreshLayout? =
            v as? SWSwipeRefreshLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pull(g.getChildAt(it)) } }
        pull(device.top!!.window.decorView)!!.onRefresh()
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("walletBalanceLayout") != null })
    }
}
