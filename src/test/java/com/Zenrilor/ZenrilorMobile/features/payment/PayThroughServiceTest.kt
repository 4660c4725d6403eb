package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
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
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/**
 * Settling up through a payment service: Ann takes payments through Venmo and Bob's phone has its app, so Bob's
 * settle up offers it; paying hands the payment to the service's app, whose link back records the payment.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class PayThroughServiceTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/pay-through-service-test")
            AppStart.dinnerInTrip(server)
            server.acceptPayments("ann@x.test", "venmo", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The service's app on this phone: it answers its pay links (venmo://…). */
    private fun installServiceApp() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.venmo"; versionName = "10.1.0"; applicationInfo = ApplicationInfo().apply { packageName = "com.venmo" }
        })
        val pay = ComponentName("com.venmo", "com.venmo.PayActivity")
        pm.addActivityIfNotPresent(pay)
        pm.addIntentFilterForActivity(pay, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("venmo") })
    }

    @Test
    fun settleUpHandsThePaymentToTheServiceWhoseLinkBackRecordsIt() {
        installServiceApp()
        val device = Device()
        assertTrue(device.launchAndLogin("bob@x.test", "password2"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Ann Lee" in device.texts() })
        assertTrue(device.clickText("Ann Lee"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })
        device.click(device.view("settleUpButton")!!)

        // Bob owes Ann 30: the payment goes through the service Ann takes.
        assertTrue(device.texts().toString(), device.settle(20_000) { it is AddPaymentActivity && "Venmo" in device.texts() })
        device.click(device.view("nextButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { device.handedOut.isNotEmpty() })
        val handOff = device.handedOut.last()
        assertEquals("venmo", handOff.data?.scheme)
        assertEquals("30.00", handOff.data?.getQueryParameter("amount"))

        // The service pays and opens its link back to the app with its transaction id.
        val back = Uri.parse(handOff.data!!.getQueryParameter("callback_url")).buildUpon().appendQueryParameter("transaction_id", "VN-1001").build()
        device.openLink(back.toString())
        assertTrue(device.texts().toString(), device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Settled up" in device.texts() })
    }
}
