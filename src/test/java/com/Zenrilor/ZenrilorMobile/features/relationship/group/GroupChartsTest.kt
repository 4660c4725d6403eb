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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/**
 * A group's charts (a Pro feature the server makes available): its charts button opens the charts page, the group's figures;
 * after its balances are converted to one currency the page still counts only the spending.
 */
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
            AppStart.dinnerInTrip(server).expense("Taxi:30:ann@x.test:bob@x.test:Trip:EUR")
            server.setPro("ann@x.test", true)
            server.setFeature("ann@x.test", "charts", true)
            server.setFeature("ann@x.test", "currency_conversion", true)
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
        // Bob owes in euros too: the group's actions offer converting to dollars first; once converted, charts take that place.
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("priorityCurrencyConversionButton") != null })
        device.click(device.view("priorityCurrencyConversionButton")!!)
        assertTrue(device.settle(10_000) { device.view("md_button_positive", ShadowDialog.getLatestDialog()?.window?.decorView ?: return@settle false) != null })
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("priorityChartsButton") != null })
        device.click(device.view("priorityChartsButton")!!)

        fun url() = device.top?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(device.texts().toString(), device.settle(20_000) { it is WebViewScreen && url() != null })
        assertTrue(url(), url()!!.contains("/charts?create_session=true&group_id="))
        // The page, signed and fetched by the web view's client as the web view does: the group's totals by category and month,
        // the conversion's entries not among them.
        val html = device.webPage()!!
        val month = java.time.YearMonth.now(java.time.ZoneOffset.UTC).toString()
        assertTrue(html, "Charts: Trip" in html && "General (EUR): 30.00<br>General (USD): 60.00<br>" in html && "$month (EUR): 30.00<br>$month (USD): 60.00<br>" in html)
    }
}
