package com.Zenrilor.ZenrilorMobile.features.cards

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The wallet card from the Activity tab's Sync purchases: a virtual card made (Google Pay answers cancelled), top-ups from a bank
 * account linked through its page, auto-split skipped; on the card's details its full number shown and copied, the card frozen
 * (a shop's purchase declined) and unfrozen, a PIN set (masked, the device turned before confirming it), a physical card ordered
 * and activated (a wrong last four refused first).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
class WalletCardTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/wallet-card-test")
            AppStart.dinnerInTrip(server)
            for (f in listOf("transaction_import", "wallet_cards", "wallet_card_top_ups", "wallet_cards_physical",
                "wallet_cards_set_pin_card_details", "wallet_cards_physical_marketing_wca_details_button", "zenrilor_p2p", "wallet")) server.setFeature("ann@x.test", f, true)
            server.acceptPayments("ann@x.test", "zenrilor_p2p", true) // Ann's identity check passed
            for (f in listOf("wallet_cards", "zenrilor_p2p", "wallet")) server.setFeature("bob@x.test", f, true) // Bob's is not checked
            // Cal: no friends or groups, top-ups and the physical card off, in the cohort without the virtual card step
            server.createUser("cal@x.test", "password3", "Cal Ross")
            for (f in listOf("transaction_import", "wallet_cards", "zenrilor_p2p", "wallet")) server.setFeature("cal@x.test", f, true)
            server.acceptPayments("cal@x.test", "zenrilor_p2p", true)
            server.setSplitTest("cal@x.test", "digital_wallet_prompt_order_2024_06", "none")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val dialog: View? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { (it as Dialog).window!!.decorView }
    /** Waits (as settle does) until [until] holds; else fails with what the screen shows. */
    private fun Device.awaits(ms: Long, until: () -> Boolean) =
        assertTrue("${top?.javaClass?.simpleName} ${texts()} ${dialog?.let { texts(it) }}", settle(ms) { until() })
    private fun Device.enter(field: String, text: String, button: String = "actionButton") { type(view(field)!!, text); click(view(button)!!) }

    @Test
    fun theCardsOnboardingStartsTheIdentityCheck() {
        val device = Device()
        assertTrue(device.launchAndLogin("bob@x.test", "password2"))
        assertTrue(device.clickText("Activity"))
        device.settle(8_000)
        // the Activity tab offers the card (its link, /applinks/cards/onboarding): its tour, then the identity check
        assertTrue(device.texts().toString(), device.clickText("Add zenrilor to google pay"))
        device.awaits(15_000) { "Your Zenrilor card" in device.texts() }
        device.png(java.io.File("target/wallet-card-test/tour.png"))
        assertTrue(device.clickText("Get started"))
        device.awaits(15_000) { "What's your legal name?" in device.texts() }
        device.png(java.io.File("target/wallet-card-test/identity.png"))
    }

    @Test
    fun theCardsOnboardingWithNoStepsLeftOpensTheCard() {
        val device = Device()
        assertTrue(device.launchAndLogin("cal@x.test", "password3"))
        // the first time its learn more makes the card; the second time it has no step to show
        repeat(2) { time ->
            device.openLink("https://www.billshare.example/applinks/sync_purchases")
            device.awaits(10_000) { dialog != null }
            assertTrue(device.clickText("Add zenrilor to google pay", dialog))
            if (time == 0) {
                device.awaits(10_000) { "Activate button" in device.texts() }
                device.clickText("Activate button")
            }
            device.awaits(15_000) { device.view("cardView")?.isShown == true }
        }
    }

    @Test
    fun aVirtualCardIsShownFrozenUnfrozenGetsAPinAndItsPhysicalCardIsActivated() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Activity"))
        device.settle(8_000)
        assertTrue(device.clickText("Sync purchases"))
        assertTrue(device.clickText("Add zenrilor to google pay", dialog))
        device.awaits(10_000) { "Activate button" in device.texts() }
        device.clickText("Activate button")
        // the account and its virtual card: the number masked but its last four
        // (the groups are set apart by figure spaces)
        val masked = Regex("∙∙∙∙.∙∙∙∙.∙∙∙∙.(\\d{4})")
        device.awaits(15_000) { device.texts().any(masked::matches) }
        // the new card is shown with its size
        device.awaits(5_000) { device.view("cardView")!!.let { it.isShown && it.height > 0 } }
        device.png(java.io.File("target/wallet-card-test/new-card.png"))
        val lastFour = masked.matchEntire(device.texts().first(masked::matches))!!.groupValues[1]
        // Google Pay: this host has no wallet, so provisioning comes back cancelled and the card stays to be added
        assertTrue(device.clickText("Add zenrilor to google pay"))
        device.awaits(5_000) { "Not now button" in device.texts() }
        device.clickText("Not now button")
        // top-ups from a bank account linked through its page (outside), which returns to the app
        device.awaits(10_000) { "Connect bank account" in device.texts() }
        device.clickText("Connect bank account")
        device.awaits(5_000) { dialog != null }
        device.clickText("Bank account", dialog)
        device.awaits(10_000) { device.top?.javaClass?.simpleName == "AccountSetupWebView" }
        assertTrue(device.tapWebLink("Connect"))
        device.awaits(10_000) { "Example Bank Checking" in device.texts() }
        device.clickText("Example Bank Checking")
        device.clickText("Continue")
        device.awaits(10_000) { "Not now button" in device.texts() }
        device.clickText("Not now button") // auto-split

        // the card's details: its full number on request
        device.awaits(10_000) { device.texts().any { it.startsWith("Tops up from ") } }
        device.click(device.view("cardSensitiveActionLayout")!!)
        device.awaits(10_000) { device.texts().any { Regex("\\d{4}.\\d{4}.\\d{4}.$lastFour").matches(it) } }
        // copied by a tap on it: the digits alone
        device.click(device.view("panLayout")!!)
        val copied = (device.top!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue("$copied", Regex("\\d{12}$lastFour").matches(copied))

        // frozen: a shop's purchase is declined; unfrozen: it goes through
        assertTrue(device.clickText("Lock card"))
        assertTrue(device.clickText("Confirm", dialog))
        device.awaits(10_000) { "Card locked" in device.texts() }
        assertNull(server.addCardPurchase("ann@x.test", "Cafe", "4.00"))
        assertTrue(device.clickText("Lock card"))
        assertTrue(device.clickText("Confirm", dialog))
        device.awaits(10_000) { "Card unlocked" in device.texts() }
        assertNotNull(server.addCardPurchase("ann@x.test", "Cafe", "4.00"))

        // a PIN, entered twice
        assertTrue(device.clickText("Set a pin"))
        device.awaits(5_000) { device.view("actionButton") != null }
        device.click(device.view("actionButton")!!)
        device.awaits(5_000) { "Set card pin screen" in device.texts() }
        device.type(device.view("pin")!!, "2468")
        assertTrue(device.texts().toString(), "••••" in device.texts() && "2468" !in device.texts()) // masked
        device.click(device.view("actionButton")!!)
        device.awaits(5_000) { "Confirm card pin screen" in device.texts() }
        device.recreate() // turned before confirming
        device.awaits(5_000) { "Confirm card pin screen" in device.texts() }
        device.enter("pin", "2468")
        device.awaits(10_000) { "Pin set confirmation" in device.texts() }

        // a physical card mailed, then activated by its last four: a wrong four refused first
        assertTrue(device.clickText("Get a physical debit card"))
        device.awaits(5_000) { device.view("actionButton") != null }
        device.click(device.view("actionButton")!!)
        // the address form's fields, found by their labels
        device.awaits(10_000) { device.field("Street address") != null }
        device.png(java.io.File("target/wallet-card-test/address.png"))
        device.type(device.field("Street address")!!, "1 Main St"); device.type(device.field("City")!!, "New York")
        device.type(device.field("State")!!, "NY"); device.type(device.field("Zip code")!!, "10001")
        device.click(device.view("nextButton")!!)
        device.awaits(10_000) { "Activate physical card" in device.texts() }
        val mailed = server.mailedCardLastFour("ann@x.test")!!
        device.clickText("Activate physical card")
        device.awaits(5_000) { device.view("lastFour") != null }
        device.enter("lastFour", if (mailed == "0000") "1111" else "0000")
        device.awaits(10_000) { dialog?.let { "Wrong card number" in device.texts(it) } == true }
        assertTrue(device.clickText("Ok", dialog))
        device.enter("lastFour", mailed)
        device.awaits(10_000) { "Card activated screen" in device.texts() }
    }
}
