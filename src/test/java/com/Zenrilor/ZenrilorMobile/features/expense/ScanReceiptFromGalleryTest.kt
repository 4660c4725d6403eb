package com.Zenrilor.ZenrilorMobile.features.expense

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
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
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import java.io.File

/** The dashboard's scan button: the options sheet's "Upload photo", a photo picked, uploaded, then the group picker. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ScanReceiptFromGalleryTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/scan-receipt-test")
            AppStart.dinnerInTrip(server)
            server.setFeature("ann@x.test", "receipt_scanning", true, mapOf("scan_fab_visible" to true, "theme" to "pro"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun aPhotoPickedFromTheOptionsSheetIsUploaded() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.click(device.view("scanFab")!!)
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        device.click(device.view("uploadPhoto", sheet)!!)
        device.settle(3_000)

        // The photo picker answers with a receipt photo.
        val photo = File.createTempFile("receipt", ".png").apply {
            outputStream().use { Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        shadowOf(device.top).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // Uploaded: with no group or friend open, the group picker comes next.
        assertTrue(device.texts().toString(), device.settle(30_000) {
            (it as FragmentActivity).supportFragmentManager.all().any { f -> f is AddDetailGroupPickerFragment && f.isResumed }
        })
    }
}
