package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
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

/** A group's charts (a Pro feature the server makes available): its charts button opens the charts page, the group's figures. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupChartsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/group-charts-test")
            AppStart.dinnerInTrip(server)
            server.setPro("ann@x.test", true)
            server.setFeature("ann@x.test", "charts", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theChartsButtonOpensTheGroupsChartsPage() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Trip" in device.texts() })
        assertTrue(device.clickText("Trip"))
        // The group's actions show its charts button (before or after currency conversion).
        fun charts() = device.view("chartsButton") ?: device.view("priorityChartsButton")
        assertTrue(device.texts().toString(), device.settle(20_000) { charts() != null })
        device.click(charts()!!)

        fun url() = device.top?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(device.texts().toString(), device.settle(20_000) { it is WebViewScreen && url() != null })
        assertTrue(url(), url()!!.contains("/charts?create_session=true&group_id="))
        // The page, signed and fetched by the web view's client as the web view does: the group's totals by category and month.
        val html = device.webPage()!!
        val month = java.time.YearMonth.now(java.time.ZoneOffset.UTC).toString()
        assertTrue(html, "Charts: Trip" in html && "General (USD): 60.00" in html && "$month (USD): 60.00" in html)
    }
}
