package com.Zenrilor.ZenrilorMobile.views

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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

/**
 * Links the app gets from outside while it runs: a payment service's callback and the Pro page's subscribe link
 * reach the screen that waits for them; the identity check's link reaches the enrollment service's fixed host; a stories
 * share link hands the stories app its picture as the background.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppLinksTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/app-links-test")
            AppStart.dinnerInTrip(server)
            server.createUser("cat@x.test", "password3", "Cat Moss")
            server.setFeature("cat@x.test", "pro_settings", true)
            server.createUser("dan@x.test", "password4", "Dan Park")
            server.setFeature("dan@x.test", "zenrilor_p2p", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aPaymentCallbackLinkReachesTheOpenPaymentScreen() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
        val payment = device.top

        // The service sends the person back through the app's callback link: the payment screen takes it.
        val callback = "https://www.billshare.example/applinks/callback/payment?status=complete"
        device.openLink(callback)
        assertTrue(device.settle(10_000))
        assertSame(payment, device.top)
        assertEquals(callback, payment!!.intent.data.toString())
        assertTrue(device.texts().toString(), "30.00" in device.texts())
    }

    @Test
    fun theProPagesSubscribeLinkReachesBilling() {
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password3"))
        assertTrue(device.clickText("Account"))
        assertTrue(device.settle(10_000) { "Zenrilor pro" in device.texts() })
        assertTrue(device.clickText("Zenrilor pro"))
        assertTrue(device.settle(10_000) { it is WebViewScreen })
        val proPage = device.top

        // The page's subscribe link goes to the open Pro page, which asks billing; this host has no Play services.
        device.openLink("https://www.billshare.example/applinks/subscriptions/new?google_id=pro_monthly")
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertSame(proPage, device.top)
        val answer = device.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(answer.toString(), answer.any { "Google Play services" in it })
    }

    @Test
    fun aMagicLinkForTheSignedInAccountGoesBackToTheDashboard() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // Ann opens a sign-in link made for the account she is already in: nothing to ask, the app goes back.
        device.openLink("https://www.billshare.example/m/" + server.createMagicLink("ann@x.test"))
        assertTrue(device.settle(20_000) { it is DashboardActivity })
    }

    @Test
    fun theIdentityCheckReachesTheEnrollmentService() {
        val device = Device()
        assertTrue(device.launchAndLogin("dan@x.test", "password4"))

        // The identity check's first call goes to the enrollment service's own host: the server answers it,
        // where an unreachable host would show the offline error.
        device.openLink("https://www.billshare.example/applinks/zenrilor_p2p/onboarding")
        device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val shown = device.texts() + dialog?.let { device.texts(it.window!!.decorView) }.orEmpty()
        assertFalse(shown.toString(), RuntimeEnvironment.getApplication().getString(R.string.internet_connection_offline_error) in shown)
    }

    @Test
    fun aStoriesShareLinkHandsItsPictureAsTheBackground() {
        // the stories app on this phone
        val stories = ComponentName("com.instagram.android", "com.instagram.android.StoryActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(stories)
            addIntentFilterForActivity(stories, IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/png") })
        }
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        device.openLink("https://www.billshare.example/applinks/share/instagram-stories?image_mime_type=image/png" +
            "&image_url=" + Uri.encode("https://www.billshare.example/files/background.png") +
            "&sticker_url=" + Uri.encode("https://www.billshare.example/files/sticker.png"))
        assertTrue(device.settle(20_000) { device.handedOut.any { it.component == null && it.`package` == stories.packageName } })
        val story = device.handedOut.last()
        assertEquals(story.toString(), "content", story.data?.scheme)
    }
}
