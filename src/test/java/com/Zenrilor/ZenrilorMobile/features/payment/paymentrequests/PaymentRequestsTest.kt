package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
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
import start.Seed

/**
 * A payment request through the app's screens: Ann asks Bob (both have the wallet) for what he owes from the friend's
 * settle up, finds it in the Activity tab, opens and cancels it, and asks again; Bob sees it on his Groups tab and pays
 * it, which completes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class PaymentRequestsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/payment-requests-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("ann@x.test" to "password1"))
                .expense("Dinner:60:ann@x.test:bob@x.test")
            for (who in listOf("ann@x.test", "bob@x.test")) {
                server.setFeature(who, "payment_requests", true)
                server.setFeature(who, "zenrilor_p2p", true)
            }
            // Both have the wallet: Ann to be paid through it, Bob to pay.
            server.acceptPayments("ann@x.test", "zenrilor_p2p", true)
            server.acceptPayments("bob@x.test", "zenrilor_p2p", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun Device.requestFromBob() {
        // The Friends tab: its list, or Bob's screen when it was left open there.
        assertTrue(clickText("Friends"))
        assertTrue(settle(10_000) { "Bob Stone" in texts() })
        if (view("settleUpButton") == null) assertTrue(clickText("Bob Stone"))
        assertTrue(settle(10_000) { view("settleUpButton") != null })
        click(view("settleUpButton")!!)
        // Ann is owed, so settling up offers a request through the wallet beside recording cash.
        assertTrue("${top?.javaClass} ${texts()}", settle(20_000) { text(R.string.request_payment) in texts() })
        assertTrue(clickText(text(R.string.request_payment)))
        // The first request through the wallet asks to accept its terms.
        assertTrue(texts().toString(), settle(10_000) { view("acceptTerms") != null || view("requestPaymentButton") != null || view("requestPaymentButtonV2") != null })
        view("acceptTerms")?.let { click(it) }
        assertTrue(texts().toString(), settle(30_000) { view("requestPaymentButton") != null || view("requestPaymentButtonV2") != null })
        click(view("requestPaymentButton") ?: view("requestPaymentButtonV2")!!)
        assertTrue(settle(20_000) { it !is AddPaymentActivity })
    }

    @Test
    fun aRequestIsSentListedOpenedCanceledSentAgainAndPaid() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.requestFromBob()

        // Listed in the Activity tab's recent requests; its row opens the request, whose cancel ends it.
        assertTrue(device.clickText("Activity"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("cancelButton") != null })
        var row: View = device.view("cancelButton")!!
        while (row.id != R.id.mainLayout) row = row.parent as View
        device.click(row)
        assertTrue(device.texts().toString(), device.settle(20_000) { text(R.string.request_sent) in device.texts() })
        assertTrue(device.clickText(text(R.string.cancel_request)))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("cancelButton") == null && "Activity" in device.texts() })

        // Asked again, then Bob logs in on this device.
        device.requestFromBob()
        assertTrue(device.clickText("Account"))
        assertTrue(device.settle(20_000) { "Log out" in device.texts() })
        assertTrue(device.clickText("Log out"))
        device.click(device.view("md_button_positive", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(20_000) { it.javaClass.simpleName == "LoggedOutHomeScreen" })
        device.login("bob@x.test", "password2")
        assertTrue(device.settle(60_000) { it.javaClass.simpleName == "DashboardActivity" })

        // The open request is the Groups tab's module; Bob pays it from his recent requests.
        val module = "Ann Lee requested 30.00 USD from you."
        assertTrue(device.texts().toString(), device.settle(20_000) { module in device.texts() })
        assertTrue(device.clickText("Activity"))
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("payButton") != null })
        device.click(device.view("payButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { it is AddPaymentActivity && device.view("nextButton")?.isEnabled == true })
        while (device.top is AddPaymentActivity && device.view("nextButton") != null) {
            device.click(device.view("nextButton")!!)
            device.settle(10_000) { it !is AddPaymentActivity }
        }
        // Paid: the request is completed, so the module leaves the Groups tab.
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Settled up" in device.texts() && module !in device.texts() })
    }
}
