package com.Zenrilor.ZenrilorMobile.features.payment

import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import start.AppStart
import start.Device
import start.HostApplication
import start.Seed

/**
 * Settling up through the app's screens: with a friend (Friends tab, the friend, Settle up, the cash payment's save),
 * the same with a friend the user owes (it opens at what he owes), and in a group, where Settle up first lists the
 * members' balances to pick from; the payment, opened from the group, has no chip; from the Activity tab, its group's.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class SettleUpTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/settle-up-test")
            server.createUser("cat@x.test", "password3", "Cat Moss")
            AppStart.dinnerInTrip(server).expense("Lunch:40:ann@x.test:cat@x.test:Cabin")
            server.createUser("kai@x.test", "password6", "Kai Dunn")
            server.createUser("lou@x.test", "password7", "Lou Park")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("lou@x.test" to "password7"))
                .expense("Taxi:50:lou@x.test:kai@x.test")
            server.createUser("mia@x.test", "password8", "Mia Roy")
            server.createUser("ned@x.test", "password9", "Ned Ray")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("mia@x.test" to "password8"))
                .apply { expense("Tea:20:mia@x.test:ned@x.test"); expense("Bus:30:mia@x.test:ned@x.test:Tour") }
            server.createUser("oli@x.test", "password10", "Oli Hart")
            server.createUser("pia@x.test", "password11", "Pia Lee")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("oli@x.test" to "password10"))
                .expense("Cab:10:oli@x.test:pia@x.test")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aCashPaymentFromTheFriendScreenSettlesUpWithTheFriend() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        assertTrue(device.clickText("Bob Stone"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })

        // Remind, sent in the app: the sheet's first choice opens the reminder's words, Done sends them.
        device.click(device.view("remindButton")!!)
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        device.click(device.view("send_via_layout", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(10_000) { device.view("reminderView") != null })
        assertTrue(device.clickText("Done action"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Reminder sent" in device.texts() && device.view("settleUpButton") != null })

        // Bob owes Ann 30: the flow opens straight on that balance, recorded as cash.
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "30.00" in device.texts() })
        assertTrue(device.texts().toString(), device.texts().any { it.startsWith("Cash payment") })
        device.click(device.view("nextButton")!!)

        // The worker sends the payment, the sync after it brings the server's balance: Bob and Ann are settled up,
        // on the friend's screen still open.
        val open = device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && "You are settled up" in device.texts() }
        assertTrue(device.texts().toString(), open && device.texts().none { "owes you" in it })
        assertTrue(device.clickText("Friends"))
        val settled = device.settle(30_000) { "Settled up" in device.texts() }
        assertTrue(device.texts().toString(), settled)
    }

    @Test
    fun theReminderSheetOpenWhenTheScreenIsRecreatedClosesAndRemindOpensItAgain() {
        val device = Device()
        assertTrue(device.launchAndLogin("oli@x.test", "password10"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Pia Lee" in device.texts() })
        assertTrue(device.clickText("Pia Lee"))
        assertTrue(device.settle(10_000) { device.view("remindButton") != null })
        device.click(device.view("remindButton")!!)
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })

        // Turned with the sheet open: the restored sheet, whose actions belonged to the old screen, closes; Remind
        // opens a working one again.
        device.recreate()
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing != true && device.view("remindButton") != null })
        device.click(device.view("remindButton")!!)
        assertTrue(device.settle(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        device.click(device.view("send_via_layout", ShadowDialog.getLatestDialog().window!!.decorView)!!)
        assertTrue(device.settle(10_000) { device.view("reminderView") != null })
    }

    @Test
    fun settlingUpWithAFriendYouOweOpensAtWhatYouOwe() {
        val device = Device()
        assertTrue(device.launchAndLogin("kai@x.test", "password6"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Lou Park" in device.texts() })
        assertTrue(device.clickText("Lou Park"))
        assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })

        // Kai owes Lou 25 outside any group: the payment opens at 25.00, from Kai.
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { it is AddPaymentActivity && "25.00" in device.texts() })
        device.click(device.view("nextButton")!!)

        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && device.view("settleUpButton") != null })
        assertTrue(device.clickText("Friends"))
        assertTrue(device.texts().toString(), device.settle(30_000) { "Settled up" in device.texts() })
    }

    @Test
    fun aGroupSettleUpPicksAMembersBalanceAndSettlesTheGroup() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))

        assertTrue(device.clickText("Groups"))
        assertTrue(device.settle(20_000) { "Cabin" in device.texts() })
        assertTrue(device.clickText("Cabin"))
        assertTrue(device.settle(20_000) { "Lunch" in device.texts() && device.view("settleUpButton") != null })

        // Cat owes Ann 20 in the group: her balance is the one to pick; the payment opens on it.
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "Cat Moss" in device.texts() })
        assertTrue(device.texts().toString(), "$20.00" in device.texts())
        assertTrue(device.clickText("Cat Moss"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "20.00" in device.texts() && device.view("nextButton") != null })
        device.click(device.view("nextButton")!!)

        assertTrue(device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" })
        assertTrue(device.clickText("Groups"))
        val settled = device.settle(30_000) { device.texts().let { it.getOrNull(it.indexOf("Cabin") + 1) == "Settled up" } }
        assertTrue(device.texts().toString(), settled)

        // The payment, opened from the group's screen, has no chip back to a friend or group; opened from the Activity
        // tab, it has its group's chip, which opens the group.
        assertTrue(device.clickText("Cabin"))
        assertTrue(device.settle(20_000) { "Show settled expenses" in device.texts() })
        assertTrue(device.clickText("Show settled expenses"))
        assertTrue(device.settle(20_000) { "Cat M. paid Ann L. $20.00" in device.texts() })
        assertTrue(device.clickText("Cat M. paid Ann L. $20.00"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Cat M. paid you" in device.texts() })
        assertTrue(device.texts().toString(), device.view("friendButton") == null && device.view("groupButton") == null)
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.settle(20_000) { "Activity" in device.texts() })
        assertTrue(device.clickText("Activity"))
        assertTrue(device.settle(20_000) { "You added \"payment of 20.00 USD\"." in device.texts() })
        assertTrue(device.clickText("You added \"payment of 20.00 USD\"."))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Cat M. paid you" in device.texts() && device.view("groupButton") != null })
        assertTrue(device.texts().toString(), (device.view("groupButton") as TextView).text.toString() == "Cabin" && device.view("friendButton") == null)
        device.click(device.view("groupButton")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { (device.view("titleLabel") as? TextView)?.text?.toString() == "Cabin" })
    }

    @Test
    fun settlingOneOfTwoBalancesLeavesTheOtherLineOnTheOpenFriendScreen() {
        val device = Device()
        assertTrue(device.launchAndLogin("mia@x.test", "password8"))
        assertTrue(device.clickText("Friends"))
        assertTrue(device.settle(10_000) { "Ned Ray" in device.texts() })
        assertTrue(device.clickText("Ned Ray"))
        assertTrue(device.settle(10_000) { device.view("subBalance2") != null })
        val tour = listOf("subBalance1", "subBalance2").map { (device.view(it) as TextView).text.toString() }.single { "Tour" in it }

        // Ned owes Mia in Tour and outside groups: Settle up lists both; the Tour balance paid, its line goes at once
        // from the screen still open.
        device.click(device.view("settleUpButton")!!)
        assertTrue(device.settle(20_000) { it is AddPaymentActivity && "Tour" in device.texts() })
        assertTrue(device.clickText("Tour"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "15.00" in device.texts() && device.view("nextButton") != null })
        device.click(device.view("nextButton")!!)
        val left = device.settle(30_000) { it.javaClass.simpleName == "DashboardActivity" && "Ned owes you $10.00" in device.texts() }
        assertTrue(device.texts().toString(), left && tour !in device.texts())
    }
}
