package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.activity.ComponentActivity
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

/** A group's expense, opened through the app's screens, edited in the add-expense screen and commented on in its details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class EditExpenseTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/edit-expense-test")
            AppStart.dinnerInTrip(server)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Ann, logged in, on the details of the Trip group's Dinner. */
    private fun dinnerDetails(): Device {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.clickText("Trip"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Dinner" in device.texts() })
        assertTrue(device.clickText("Dinner"))
        assertTrue(device.settle(20_000) { device.texts().any { it.startsWith("You paid $") } })
        return device
    }

    @Test
    fun anEditedAmountShowsInTheDetailsAndTheSyncedBalance() {
        val device = dinnerDetails()

        // The edit action opens the add-expense screen on the expense; its new amount is saved with the done action.
        assertTrue(device.clickText("Edit expense"))
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Dinner", "60.00")))
        device.type(device.view("amountView")!!, "80")
        assertTrue(device.clickText("Done action"))

        // The details show the new cost and shares; the worker's update reaches the server, and the sync brings Bob's 40.
        assertTrue(device.texts().toString(), device.settle(20_000) { "$80.00" in device.texts() })
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("You paid $80.00", "Bob S. owes $40.00")))
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(20_000) { "2 people" in device.texts() })
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.texts().toString(), device.settle(30_000) { "Overall you are owed $40.00" in device.texts() })
        assertTrue(device.texts().toString(), "Bob S. owes you $40.00" in device.texts())
    }

    @Test
    fun aSentCommentShowsInTheDetails() {
        val device = dinnerDetails()
        device.type(device.view("commentTextInput")!!, "Paid by card")
        assertTrue(device.clickText("Comment button"))
        // The bar's field empties as the comment is sent; the list shows it, under its header, once the server has it.
        assertTrue(device.texts().toString(), device.settle(20_000) { "Comments" in device.texts() })
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Paid by card", "You · Just now relative timestamp")))
    }
}
