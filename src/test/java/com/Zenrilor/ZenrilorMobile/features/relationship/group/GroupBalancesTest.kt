package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.Seed

/**
 * A group's Balances, from the group screen: who gets back and who owes whom, each debt with its Settle button. A
 * member of the payment-request cohort sees the group's chips in a row above its expenses; Request opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupBalancesTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/group-balances-test")
            AppStart.dinnerInTrip(server)
            // Cy is in the payment-request cohort: his group page has the chip row.
            server.createUser("cy@x.test", "password3", "Cy Hart")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("cy@x.test" to "password3"))
                .expense("Lunch:40:cy@x.test:bob@x.test:Cabin")
            server.setSplitTest("cy@x.test", "payment_request_group_details_2025_11", "request_group_details")
            server.setFeature("cy@x.test", "payment_requests", true)
            server.setFeature("cy@x.test", "zenrilor_p2p", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theGroupsBalancesListEachDebtAndItsSettleOpensThePayment() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Trip"))
        assertTrue(device.settle(20_000) { "Dinner" in device.texts() && device.view("balancesButton") != null })

        device.click(device.view("balancesButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { "Bob Stone owes $30.00 to Ann Lee" in device.texts() })
        assertTrue(device.texts().toString(), "Ann Lee gets back $30.00 in total" in device.texts())

        assertTrue(device.clickText("Settle"))
        assertTrue(device.texts().toString(), device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
    }

    /** The shown text view that reads [text] lies in the part of the window a person sees. */
    private fun Device.inView(text: String): Boolean {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return top?.window?.decorView?.let(::find)?.getGlobalVisibleRect(Rect()) == true
    }

    @Test
    fun aCohortMembersGroupPageHasItsChipsInARowAboveTheExpensesAndRequestOpensItsPage() {
        val device = Device()
        assertTrue(device.launchAndLogin("cy@x.test", "password3"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Cabin"))
        assertTrue(device.settle(20_000) { device.view("buttonCarousel") != null && device.inView("Lunch") })

        // The chips stand in one row above the group's expenses; Request opens the group's request page.
        val row = device.view("buttonCarousel") as ViewGroup
        val tops = (0 until row.childCount).map { IntArray(2).also { a -> row.getChildAt(it).getLocationOnScreen(a) }[1] }.toSet()
        assertTrue("$tops", row.childCount > 1 && tops.size == 1)
        assertTrue(device.clickText("Request"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Request payment" in device.texts() && "Bob Stone" in device.texts() })
    }
}
