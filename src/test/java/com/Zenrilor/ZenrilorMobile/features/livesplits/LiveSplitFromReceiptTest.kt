package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.features.expense.receiptPhoto
import com.Zenrilor.ZenrilorMobile.views.WebViewScreen
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import java.net.URL

/**
 * A live split started from its link: a receipt photo picked from the scan sheet, scanned, its items confirmed, the
 * number of people set, the split made on the server; its link opened joins it and shows its page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class LiveSplitFromReceiptTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/live-split-test")
            AppStart.dinnerInTrip(server)
            server.setFeature("ann@x.test", "receipt_scanning", true)
            server.setFeature("ann@x.test", "live_split", true, mapOf("prompt_number_of_participants" to true))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aLiveSplitStartedFromAReceiptGivesALinkThatOpensIt() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.openLink("https://billshare.example/applinks/live_splits/new")
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        device.click(device.view("uploadPhoto", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        device.settle(3_000)

        // The photo picker answers with a photo of a receipt; the server's scan gives its items to confirm (its
        // discount as a negative amount, which the split keeps negative).
        val photo = receiptPhoto(listOf("TACO TRUCK", "2025-05-02", "Tacos 12.00", "Nachos 9.00", "Tip 3.00", "Discount 2.00", "TOTAL $22.00"))
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        shadowOf(device.top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertTrue(device.texts().toString(), device.settle(30_000) { it is LiveSplitsFlow && device.texts().containsAll(listOf("Tacos", "Nachos")) })
        // the receipt has no subtotal line: the items' sum stands for it
        assertEquals("$21.00", device.texts().let { it[it.indexOf("Subtotal") + 1] })
        device.png(java.io.File("target/live-split-test/items.png"))
        assertTrue(device.clickText("Next"))

        // Three people share it; the split is made and its link offered.
        assertTrue(device.texts().toString(), device.settle(10_000) { "Live splits number of participants" in device.texts() })
        assertTrue(device.clickText("Increase"))
        assertTrue(device.clickText("Next"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Claim items" in device.texts() })

        // Opening the link joins the split: its page opens in the app.
        assertTrue(device.clickText("Claim items"))
        assertTrue(device.texts().toString(), device.settle(30_000) { it is WebViewScreen })
        val page = shadowOf(device.view("webView") as WebView).lastLoadedUrl
        assertTrue(page, page.matches(Regex("https://live\\.billshare\\.example/live_splits/\\d+")))
        // The page lists the split as the server keeps it.
        assertEquals("<h1>TACO TRUCK</h1><p>3 people</p><ul><li>Tacos 12.00</li><li>Nachos 9.00</li><li>Tip 3.00</li><li>Discount -2.00</li></ul><p>Total USD 22.00</p>",
            URL(page).readText().substringAfter("<body>").substringBefore("</body>"))
    }
}
