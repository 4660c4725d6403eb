package com.Zenrilor.ZenrilorMobile.features.billing

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import kotlin.concurrent.thread

/**
 * The Pro page from the Account tab: the server's subscriptions page offers its plans as app links; tapping one
 * hands it to billing, which answers as a device without Play services does, so Ann stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProPageTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/pro-page-test")
            AppStart.dinnerInTrip(server)
            server.setFeature("ann@x.test", "pro_settings", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = mapOf()
    }

    /** The page the web view shows: its client signs and fetches the loaded address, off the main thread as a web view does. */
    private fun page(web: WebView): String {
        var html = ""
        thread {
            val response = shadowOf(web).webViewClient.shouldInterceptRequest(web, request(shadowOf(web).lastLoadedUrl))
            html = response?.data?.readBytes()?.decodeToString() ?: ""
        }.join()
        return html
    }

    @Test
    fun theProPagesSubscribeReachesBillingWhichAnswersUnpaid() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Account"))
        val pro = RuntimeEnvironment.getApplication().getString(R.string.zenrilor_pro)
        assertTrue(device.texts().toString(), device.settle(20_000) { pro in device.texts() })
        assertTrue(device.clickText(pro))
        assertTrue(device.settle(20_000) { it is WebViewScreen && device.view("webView") != null })

        val web = device.view("webView") as WebView
        val html = page(web)
        assertTrue(html, "No active subscription." in html)
        val subscribe = Regex("href=\"([^\"]*/applinks/subscriptions/new\\?[^\"]*)\"").find(html)?.groupValues?.get(1)?.replace("&amp;", "&")
        assertNotNull(html, subscribe)

        // Tapping the plan: the web view asks its client, which hands the app link to billing.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(subscribe!!)))
        device.settle(10_000)
        assertTrue("billing did not answer", ShadowDialog.getLatestDialog()?.isShowing == true)
        assertTrue("No active subscription." in page(web))
    }
}
