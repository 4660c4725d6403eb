package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.activity.ComponentActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication

/** A group's expense opened through the app's screens (Groups tab, group screen, expense details) and deleted there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ExpenseDetailsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/expense-details-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anExpenseOpenedFromItsGroupAndDeletedLeavesTheGroupSettled() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The group screen lists its expense under the group's balance.
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Trip"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Dinner" in device.texts() })
        assertTrue(device.texts().toString(), "Bob S. owes you $30.00" in device.texts())

        // The details: description, cost, who paid and who owes.
        assertTrue(device.clickText("Dinner"))
        assertTrue(device.settle(20_000) { "$60.00" in device.texts() })
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Dinner", "You paid $60.00", "Bob S. owes $30.00")))

        // The toolbar's delete action asks first; its OK closes the details.
        assertTrue(device.clickText("Delete expense"))
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(device.texts(dialog).toString(), "Delete expense" in device.texts(dialog))
        device.click(device.view("md_button_positive", dialog)!!)
        assertTrue(device.settle(20_000) { "2 people" in device.texts() })
        assertFalse(device.texts().toString(), "Dinner" in device.texts())

        // Back on the dashboard, the balances the sync brings from the server are settled.
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.texts().toString(), device.settle(30_000) { "Settled up" in device.texts() })
        assertFalse(device.texts().toString(), device.texts().any { "owes you" in it })
    }
}
