/*
 * Checks the group totals screen against a StubServer seeded once per class with the shared data
 * plus a EUR lunch in Trip. One logged-in Device opens Trip from the Groups tab, taps its Totals
 * button by view id, then reads three value fields. It then changes the period spinner and the
 * currency through its dialog. The checks confirm that the period survives the currency change and
 * that the EUR total for the picked period is zero.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import android.widget.Spinner
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** A group's Totals button opens the group's spending totals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class GroupTotalsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/group-totals-test")
            // The lunch is in EUR, so the dollar totals below come only from the seeded dinner. It
            // also gives the EUR view an expense outside the picked period.
            AppStart.dinnerInTrip(server).expense("Lunch:20:ann@x.test:bob@x.test:Trip:EUR")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theTotalsButtonShowsTheGroupsTotals() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Groups"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Trip" in device.texts() })
        assertTrue(device.clickText("Trip"))
        // The button is found by view id and clicked directly rather than by text.
        assertTrue(device.texts().toString(), device.settle(20_000) { device.view("totalsButton") != null })
        device.click(device.view("totalsButton")!!)

        // Ann paid the 60 dinner, her share is 30: the group's spend, hers and her share.
        val title = app.getString(R.string.group_totals_title)
        assertTrue(device.texts().toString(), device.settle(20_000) { title in device.texts() && "Trip" in device.texts() })
        // Casts the view to TextView, so a missing id fails with a cast exception rather than a
        // wrong value.
        fun shown(id: String) = (device.view(id) as TextView).text.toString()
        // Order is group spend, the user's spend, then the user's share. The user paid the whole
        // 60, so their spend equals the group's, and the share of 30 is half of it.
        assertEquals(listOf("$60.00", "$60.00", "$30.00"),
            listOf(shown("groupTotalSpendValueTextView"), shown("yourTotalSpendValueTextView"), shown("yourTotalShareValueTextView")))

        // Last month picked, then euros: the period stays, and the euro lunch is this month's, so nothing was spent.
        val period = device.view("timeDurationSpinner") as Spinner
        // Position 1 is the period the comment above calls last month; settle lets the selection's
        // work run before the currency dialog opens.
        period.setSelection(1)
        device.settle()
        device.click(device.view("currencyChangeButton")!!)
        // The ?. keeps the wait going while no dialog exists yet; it ends only when the latest
        // dialog is showing.
        assertTrue(device.settle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(device.clickText("EUR", ShadowDialog.getLatestDialog().window!!.decorView))
        device.settle()
        // Checked after the currency change: the spinner keeps position 1 and is not reset.
        assertEquals(1, period.selectedItemPosition)
        // The expected text comes from the same UIUtilities formatter, so the check holds whatever
        // format it gives 0.0 in EUR.
        assertEquals(UIUtilities.currencyDisplayString(0.0, "EUR"), shown("groupTotalSpendValueTextView"))
    }
}
