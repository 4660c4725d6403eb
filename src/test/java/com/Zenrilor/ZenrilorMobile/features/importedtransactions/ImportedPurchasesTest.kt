package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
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

/**
 * Purchases imported from a bank: connected from the Activity tab's Sync purchases (the bank's link page hands the
 * connection back to the app), two purchases listed, one split with a friend, then auto-split turned on, which
 * splits the next purchase by itself; the friend's balance shows both. A person with no card offer connects his bank
 * from the Activity tab's "Connect an account".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImportedPurchasesTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/imported-purchases-test")
            // Bob owes Ann 30 (Trip) + 10 (a lunch of their own, which makes him a recent friend).
            AppStart.dinnerInTrip(server).apply { expense("Lunch:20:ann@x.test:bob@x.test") }
                .percentSplit("ann@x.test", "Trip", listOf("87.95", "12.05"))
            server.setFeature("ann@x.test", "transaction_import", true)
            server.setFeature("ann@x.test", "wallet_cards", true) // offered, not taken: the Activity tab offers both ways
            for (f in listOf("transaction_import", "wallet_cards")) server.setFeature("bob@x.test", f, true)
            // Cat has Pro and no card offer: the Activity tab offers her to connect an account (the app's link).
            server.createUser("cat@x.test", "password3", "Cat Reed")
            server.setFeature("cat@x.test", "transaction_import", true)
            server.setPro("cat@x.test", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val dialog: View get() = ShadowDialog.getLatestDialog().let { it as Dialog }.window!!.decorView

    /** The row of the listed purchase named [name]. */
    private fun Device.row(name: String): View? {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (resName(v) == "transactionItemLayout" && texts(v).contains(name)) return v
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        }
        return top?.window?.decorView?.let(::find)
    }

    private fun resName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** Logs in and connects a bank from the Activity tab's Sync purchases: its purchases' screen opens. */
    private fun connectedBank(email: String = "ann@x.test", password: String = "password1"): Device {
        val device = Device()
        assertTrue(device.launchAndLogin(email, password))
        assertTrue(device.clickText("Activity"))
        device.settle(8_000)
        assertTrue(device.clickText("Sync purchases"))
        assertTrue(device.clickText("Transaction import", dialog))
        device.settle(8_000)
        assertTrue(device.clickText("Next button"))
        device.settle(8_000)
        assertTrue(device.texts().toString(), device.tapWebLink("Everyday Checking"))
        assertTrue(device.settle(20_000) { device.view("refreshTransactions") != null && "Example Bank" in device.texts().joinToString() })
        return device
    }

    @Test
    fun aBanksPurchasesAreSplitWithAFriendThenAutoSplit() {
        val device = connectedBank()

        server.addBankPurchase("ann@x.test", "Groceries", "25.01")
        server.addBankPurchase("ann@x.test", "Gas", "40.00")
        device.pull(device.view("refreshTransactions")!!)
        assertTrue(device.texts().toString(), device.settle(20_000) { device.row("Gas") != null && device.row("Groceries") != null })

        // Gas, split with Bob: half of it is his.
        device.click(device.view("splitTransactionAmount", device.row("Gas"))!!)
        device.settle(5_000)
        // Trip's default split, 87.95% and 12.05%, reads so on its row.
        assertTrue(device.texts(dialog).toString(), device.texts(dialog).any { it.endsWith("87.95/12.05") })
        assertTrue(device.texts(dialog).toString(), device.clickText("Bob Stone", dialog))
        device.settle(8_000)

        // Auto-split with Bob: the next purchase (a taxi) is split as it arrives.
        device.click(device.view("unsplitButton")!!)
        device.settle(5_000)
        device.click(device.view("autoSplitSetting", dialog)!!)
        device.settle(5_000)
        assertTrue(device.texts().toString(), device.clickText("Bob Stone"))
        device.settle(3_000)
        assertTrue(device.texts(dialog).toString(), device.clickText("Confirm", dialog))
        assertTrue(device.texts().toString(), device.settle(10_000) { device.view("splitButton")?.isShown == true })
        assertNotNull(server.addBankPurchase("ann@x.test", "Taxi", "10.00"))

        // Bob's balance: 30 + 10, + 20 (gas) + 5 (taxi).
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        device.settle(5_000)
        assertTrue(device.clickText("Friends"))
        device.pull(device.view("swipeView")!!, 600)
        assertTrue(device.texts().toString(), device.settle(30_000) { "Overall you are owed $65.00" in device.texts() })
    }

    @Test
    fun aPersonWithNoCardOfferConnectsABankFromTheActivityTab() {
        val device = Device()
        assertTrue(device.launchAndLogin("cat@x.test", "password3"))
        assertTrue(device.clickText("Activity"))
        device.settle(8_000)
        assertTrue(device.texts().toString(), device.clickText("Connect an account"))
        device.settle(8_000)
        assertTrue(device.texts().toString(), device.clickText("Next button"))
        device.settle(8_000)
        assertTrue(device.texts().toString(), device.tapWebLink("Everyday Checking"))
        assertTrue(device.texts().toString(), device.settle(20_000) { "Example Bank" in device.texts().joinToString() })
    }

    @Test
    fun aRemovedBankLeavesTheScreenOnSyncPurchases() {
        val device = connectedBank("bob@x.test", "password2")
        device.png(java.io.File("target/imported-purchases-test/connected.png"))
        device.click(device.view("walletSettings")!!)
        assertTrue(device.texts().toString(), device.settle(10_000) { device.view("removeSource", dialog) != null })
        device.click(device.view("removeSource", dialog)!!)
        device.settle(3_000)
        device.click(device.view("md_button_positive", dialog)!!)
        // the removed source is read back without an error; back on the Activity tab only Sync purchases is offered
        device.settle(8_000)
        val shown = device.texts() + (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { device.texts(dialog) } ?: emptyList())
        assertTrue(shown.toString(), "No such account" !in shown)
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.texts().toString(), device.settle(20_000) { "Sync purchases" in device.texts() && "Example Bank" !in device.texts().joinToString() })
        device.png(java.io.File("target/imported-purchases-test/removed.png"))
    }

    @Test
    fun theActivityTabFetchesNewPurchasesOnReturnAfterTheDeviceTurned() {
        server.createUser("dan@x.test", "password4", "Dan Moss")
        for (f in listOf("transaction_import", "wallet_cards")) server.setFeature("dan@x.test", f, true)
        val device = connectedBank("dan@x.test", "password4")
        (device.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(device.texts().toString(), device.settle(20_000) { it.javaClass.simpleName == "DashboardActivity" })
        device.recreate()
        assertNotNull(server.addBankPurchase("dan@x.test", "Books", "12.00"))
        // Away to another app and back: the turned Activity tab fetches its purchases again as it resumes.
        device.top!!.startActivity(android.content.Intent(device.top, ComponentActivity::class.java))
        device.settle(3_000)
        device.top!!.finish()
        assertTrue("${device.top?.javaClass} ${device.texts()}", device.settle(20_000) { "Books" in device.texts() })
    }
}
