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

/** A locked Pro feature (charts, unpaid) opens its Pro ad in the web view screen; Back closes it again. A full-screen ad shows. */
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
            server.setFeature("ann@x.test", "charts", true, false, mapOf("webview" to mapOf("url" to "subscriptions")))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aFullScreenAdTheServerSendsShows() {
        server.setFullScreenAd("bob@x.test", mapOf("campaign_id" to "spring_sale", "html" to "<h1>Spring sale</h1><p>Pro for less</p>", "dismiss_button_delay" to "1"))
        val device = Device()
        device.launch()
        assertTrue(device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" })
        device.login("bob@x.test", "password2")
        // the metadata the login brings carries the ad: it opens over the dashboard
        fun web() = device.top?.findViewById<WebView>(R.id.webView)
        assertTrue(device.texts().toString(), device.settle(30_000) { it is WebViewScreen && web() != null })
        assertTrue("Spring sale" in shadowOf(web()!!).lastLoadDataWithBaseURL.data)
        // its close button comes after the ad's delay, and closes it
        assertTrue(device.settle(10_000) { device.view("webview_close_button") != null })
        device.png(java.io.File("target/pro-ad-test/fullscreen-ad.png"))
        device.click(device.view("webview_close_button")!!)
        assertTrue(device.settle(10_000) { it.javaClass.simpleName == "DashboardActivity" })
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
