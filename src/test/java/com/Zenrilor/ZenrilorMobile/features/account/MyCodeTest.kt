package com.Zenrilor.ZenrilorMobile.features.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import start.HostCamera
import start.Seed
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/**
 * Account → scan code (feature splitcodes): the My code tab shows the add-friend link the server makes for the user, and its
 * picture (its QR code); Share code hands the code's picture to the share sheet. The Scan tab: a friend's My code read by the
 * camera adds him.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class MyCodeTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/my-code-test")
            AppStart.dinnerInTrip(server)
            server.createUser("cat@x.test", "password3", "Cat Reed")
            server.createUser("dan@x.test", "password4", "Dan Moss")
            server.setFeature("ann@x.test", "splitcodes", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Ann logged in, Account, then its Scan code screen. */
    private fun scanCode(): Device {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Account"))
        val scanCode = RuntimeEnvironment.getApplication().getString(R.string.scan_code_menu_text)
        assertTrue(device.texts().toString(), device.settle(20_000) { scanCode in device.texts() })
        assertTrue(device.clickText(scanCode))
        return device
    }

    /** The Scan tab asks for the camera: allowed. */
    private fun allowCamera(device: Device) {
        assertTrue(device.settle(20_000) { shadowOf(it).lastRequestedPermission != null })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val asked = shadowOf(device.top).lastRequestedPermission
        device.top!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    @Test
    fun myCodeShowsTheAddFriendLinkTheServerMakes() {
        val app = RuntimeEnvironment.getApplication()
        val device = scanCode()
        val myCode = app.getString(R.string.my_code)
        assertTrue(device.texts().toString(), device.settle(20_000) { myCode in device.texts() })
        assertTrue(device.clickText(myCode))

        fun link() = (device.view("codeText") as? TextView)?.text?.toString().orEmpty()
        assertTrue(device.texts().toString(), device.settle(20_000) { link().startsWith("billshare.example/l/add_friend/") })
        // Its picture (the link's .png) replaces the loading spinner: the link's QR code.
        assertTrue(device.settle(20_000) { (device.view("codeImage") as ImageView).drawable != null && device.view("codeLoading") == null })
        assertEquals("https://" + link(), HostCamera.read(device.view("codeImage")!!))

        // Share code: the code drawn with the name and avatar, as a picture in the share sheet's intent, with the link. The
        // screen is drawn first, as a device's frames draw it (the pager's slide to the tab ends in a frame).
        device.show(File("target/my-code-test"), "my-code")
        device.click(device.view("shareCode")!!)
        val chooser = device.handedOut.last()
        assertTrue(chooser.toString(), chooser.action == Intent.ACTION_CHOOSER)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).orEmpty(), "/l/add_friend/" in share.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
        val picture = app.contentResolver.openInputStream(share.clipData!!.getItemAt(0).uri)!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(picture.width > 0 && picture.height > 0)

        // Change code: the server makes a new link, and Share code then hands out the new one.
        val old = link()
        device.click(device.view("changeCode")!!)
        assertTrue(device.settle(10_000) { device.view("md_button_positive", ShadowDialog.getLatestDialog()?.window?.decorView ?: return@settle false) != null })
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(20_000) { link() != old && link().startsWith("billshare.example/l/add_friend/") })
        val changed = app.getString(R.string.code_changed_confirmation)
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { changed in device.texts(it.window!!.decorView) } == true })
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        device.click(device.view("shareCode")!!)
        val again = device.handedOut.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(again, link() in again)
    }

    @Test
    fun aFriendsCodeScannedFromTheScanTabAddsHim() {
        // Cat's app shows his My code: his link's picture, fetched from the server as his app fetches it; Ann's camera sees it.
        val link = Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("cat@x.test" to "password3")).addFriendLink("cat@x.test")
        HostCamera.picture = File("target/my-code-test/cat-code.png").apply { writeBytes(URL("$link.png").readBytes()) }
        val device = scanCode()
        allowCamera(device)

        // Read: Cat's add-friend prompt, as his link opens it; added, he is among Ann's friends.
        fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        assertTrue(device.texts().toString(), device.settle(30_000) { dialog()?.let { "Add now" in device.texts(it) } == true })
        assertTrue(device.texts(dialog()).toString(), "Cat Reed" in device.texts(dialog()))
        assertTrue(device.clickText("Add now", dialog()))
        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Cat Reed" in device.texts() })
    }

    @Test
    fun aCodeHalfAsWideAsTheReticleIsRead() {
        // Dan's code held farther off: upright it spans just over half the reticle's width, so it is near enough to read.
        val link = Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("dan@x.test" to "password4")).addFriendLink("dan@x.test")
        val code = ImageIO.read(URL("$link.png"))
        val far = BufferedImage(code.width * 8 / 5, code.height * 8 / 5, BufferedImage.TYPE_INT_RGB)
        far.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, far.width, far.height); drawImage(code, code.width * 3 / 10, code.height * 3 / 10, null) }
        HostCamera.picture = File("target/my-code-test/dan-far.png").apply { ImageIO.write(far, "png", this) }
        val device = scanCode()
        allowCamera(device)
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(device.texts().toString(), device.settle(30_000) { dialog()?.let { "Dan Moss" in device.texts(it) } == true })
    }
}
