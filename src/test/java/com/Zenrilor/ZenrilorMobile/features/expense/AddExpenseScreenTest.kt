package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.activity.ComponentActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Adding an expense through the app's screens: the dashboard's add button, the add-expense screen (two friends picked
 * from the suggestions beside the group), its done action; then found through the Activity tab's search.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class AddExpenseScreenTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/add-expense-test")
            val seed = AppStart.dinnerInTrip(server)
            for ((email, name) in listOf("cat@x.test" to "Cat Ray", "dan@x.test" to "Dan Fox", "eva@x.test" to "Eva Lo")) {
                server.createUser(email, "password3", name)
                seed.friend("ann@x.test", email, name.substringBefore(' '))
            }
            server.setFeature("ann@x.test", "search", true) // search is one of Ann's features
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anExpenseSavedInTheGroupReturnsToTheDashboardWithTheNewBalance() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        // The group's token stands in the person chooser (the app's token view) of the screen the add button opens.
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })
        assertTrue(device.texts().toString(), "Trip" in device.texts())
        // Beside the group, each friend typed into "With you and" is picked from the suggestions under the field.
        fun suggestions() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        for (friend in listOf("Cat Ray", "Dan Fox")) {
            device.type(device.view("autoCompleteTextView")!!, friend.substringBefore(' '))
            assertTrue(device.settle(10_000) { suggestions()?.let { friend in device.texts(it) } == true })
            assertTrue(device.clickText(friend, suggestions()))
            assertTrue(device.texts().toString(), device.settle(10_000) { suggestions() == null && friend in device.texts() })
        }
        device.type(device.view("descriptionView")!!, "Taxi")
        device.type(device.view("amountView")!!, "24")
        assertTrue(device.clickText("Done action"))

        // The saved message's View, above the add button, opens the expense; Back, its group, then the dashboard.
        assertTrue(device.texts().toString(), device.settle(20_000) { "Checkmark expense saved" in device.texts() })
        device.click(device.view("snackbar_action")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { "You paid $24.00" in device.texts() })
        repeat(2) { (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); device.settle(3_000) }

        // The screen closes once (the dashboard doesn't open it again); the worker sends the expense, the sync
        // after it brings each one's share of 6 into the balances.
        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.texts().any { "$36.00" in it } })
        assertTrue(device.texts().toString(), device.texts().contains("Bob S. owes you $36.00\nCat R. owes you $6.00\nDan F. owes you $6.00"))

        // Searched from the Activity tab: a word of its description finds the taxi, not the dinner.
        assertTrue(device.clickText("Activity"))
        assertTrue(device.clickText("Search action"))
        assertTrue(device.settle(10_000) { device.view("search_src_text") != null })
        device.type(device.view("search_src_text")!!, "taxi")
        assertTrue(device.texts().toString(), device.settle(10_000) { "Taxi" in device.texts() })
        assertFalse(device.texts().toString(), "Dinner" in device.texts())
    }

    @Test
    fun theNewPersonDialogOpenWhenTheScreenIsRecreatedCloses() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })

        // A name no one has, picked from the suggestions, opens the dialog asking for the person's email or phone.
        fun suggestions() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        device.type(device.view("autoCompleteTextView")!!, "Zoe Hill")
        val invite = "Invite \"Zoe Hill\" to zenrilor"
        assertTrue(device.settle(10_000) { suggestions()?.let { invite in device.texts(it) } == true })
        assertTrue(device.clickText(invite, suggestions()))
        val asks = "Enter an email address or phone number for this person"
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.let { it.isShowing && asks in device.texts(it.window!!.decorView) } == true })

        // Turned with the dialog open: the restored dialog, whose listener belonged to the old screen, closes.
        device.recreate()
        assertTrue(device.texts().toString(), device.settle(10_000) { it is AddExpenseScreen && ShadowDialog.getLatestDialog()?.isShowing != true })
    }

    @Test
    fun aCollapsedRowWhoseLastTokenTakesTheFieldsPlaceStopsLayingOut() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.click(device.view("fab")!!)
        assertTrue(device.settle(20_000) { it is AddExpenseScreen })
        fun suggestions() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        device.type(device.view("autoCompleteTextView")!!, "Eva")
        assertTrue(device.settle(10_000) { suggestions()?.let { "Eva Lo" in device.texts(it) } == true })
        assertTrue(device.clickText("Eva Lo", suggestions()))

        // Leaving the field collapses the row; Eva's token fits beside the group's only in the field's place.
        // A row that lays itself out without end fails here instead of hanging the run.
        var layouts = 0
        device.top!!.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { if (++layouts > 500) throw AssertionError("the screen keeps laying itself out") }
        device.type(device.view("descriptionView")!!, "Taxi")
        assertTrue(device.texts().toString(), device.settle(10_000) { "Eva Lo" in device.texts() && device.view("autoCompleteTextView") == null })
        layouts = 0
        repeat(5) { device.step() }
        assertEquals("layouts of the settled screen", 0, layouts)
    }
}
