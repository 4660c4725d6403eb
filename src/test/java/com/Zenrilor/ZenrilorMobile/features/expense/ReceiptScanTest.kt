package com.Zenrilor.ZenrilorMobile.features.expense

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import org.junit.AfterClass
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import java.io.File

/**
 * Scanning a receipt from the gallery: the picture is uploaded and read by the server, its merchant and total fill
 * in the new expense, and itemizing it offers the receipt's items.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ReceiptScanTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/receipt-scan-test")
            AppStart.dinnerInTrip(server)
            server.setFeature("ann@x.test", "receipt_scanning", true)
            server.setFeature("ann@x.test", "itemization", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** A photo of a receipt in the phone's gallery: its lines drawn as a printer would. */
    private fun receiptPicture(): Uri {
        val lines = listOf("CORNER CAFE", "2025-03-14", "Pasta 18.50", "Salad 11.50", "Tax 2.40", "TOTAL $32.40")
        val bitmap = Bitmap.createBitmap(640, 80 + lines.size * 56, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 34f; isAntiAlias = true; typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 32f, 64f + i * 56, paint) }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "receipt.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aScannedReceiptFillsInTheExpenseAndItsItemsItemizeIt() {
        val picture = receiptPicture()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // Scan from the gallery: the app asks for a picture and the person picks the receipt's.
        device.click(device.view("scanFab")!!)
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        fun option() = (device.top as? FragmentActivity)?.supportFragmentManager?.all()
            ?.firstNotNullOfOrNull { (it as? ScanReceiptOptionsModal)?.takeIf { m -> m.isAdded }?.dialog?.window?.decorView }
            ?.let { device.view("uploadPhoto", it) }
        assertTrue(device.texts().toString(), device.settle(10_000) { option() != null })
        device.click(option()!!)
        assertTrue(device.settle(10_000) { device.outside.any { it.action == Intent.ACTION_GET_CONTENT } })
        val pick = device.outside.last { it.action == Intent.ACTION_GET_CONTENT }
        shadowOf(device.top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picture))

        // Uploaded with no group open, so the app asks for the group first.
        assertTrue(device.texts().toString(), device.settle(30_000) { "Trip" in device.texts() })
        assertTrue(device.clickText("Trip"))

        // The server read the merchant and the total: they fill in the expense.
        assertTrue(device.texts().toString(), device.settle(60_000) { "CORNER CAFE" in device.texts() && "32.40" in device.texts() })
        assertTrue(device.texts().toString(), device.settle(10_000) { device.view("itemizeBillButton") != null })
        device.click(device.view("itemizeBillButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { device.texts().containsAll(listOf("Pasta", "Salad")) })
    }
}
