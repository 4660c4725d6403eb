package com.Zenrilor.ZenrilorMobile.features.billing

import android.app.Dialog
import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/**
 * The Pro page from the Account tab: the server's subscriptions page offers its plans as app links; tapping one
 * hands it to billing, which answers as a device without Play services does, and restoring finds nothing, so Ann
 * stays unpaid.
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

    private val dialog: View? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { (it as Dialog).window!!.decorView }

    @Test
    fun theProPagesSubscribeAndRestoreEndUnpaid() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Account"))
        val pro = RuntimeEnvironment.getApplication().getString(R.string.zenrilor_pro)
        assertTrue(device.texts().toString(), device.settle(20_000) { pro in device.texts() })
        assertTrue(device.clickText(pro))
        assertTrue(device.settle(20_000) { it is WebViewScreen && device.view("webView") != null })

        assertTrue(device.webPage(), "No active subscription." in device.webPage()!!)

        // Tapping a plan: the web view's client hands the app link to billing, which answers as without Play services.
        assertTrue(device.tapWebLink("Subscribe"))
        device.settle(10_000)
        assertTrue("billing did not answer", dialog != null)
        assertTrue(device.clickText("OK", dialog))
        // Restoring finds no purchase.
        assertTrue(device.tapWebLink("Restore purchases"))
        device.settle(10_000)
        assertTrue(dialog?.let { device.texts(it).toString() }, dialog?.let { "Billing no purchases restored" in device.texts(it) } == true)
        assertTrue("No active subscription." in device.webPage()!!)
    }
}
