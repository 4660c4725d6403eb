package com.Zenrilor.ZenrilorMobile.views

import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** A locked Pro feature (charts, unpaid) opens its Pro ad in the web view screen; Back closes it again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProAdWebViewTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/pro-ad-test")
            AppStart.dinnerInTrip(server)
            server.setFeature("ann@x.test", "charts", false, mapOf("webview" to mapOf("url" to "subscriptions")))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun backClosesTheProAd() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Trip" in device.texts() })
        assertTrue(device.clickText("Trip"))
        fun charts() = device.view("chartsButton") ?: device.view("priorityChartsButton")
        assertTrue(device.texts().toString(), device.settle(20_000) { charts() != null })
        device.click(charts()!!)

        fun url() = device.top?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(device.texts().toString(), device.settle(20_000) { it is WebViewScreen && url() != null })
        assertTrue(url(), url()!!.endsWith("/subscriptions"))

        // Back, as the system's back button sends it: the ad closes and the group shows again.
        @Suppress("DEPRECATION") device.top!!.onBackPressed()
        assertTrue(device.texts().toString(), device.settle(20_000) { it !is WebViewScreen && charts() != null })
    }
}
