package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.ComponentActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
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
import start.Seed

/**
 * The wallet through its screens, against the server stand-in's wallet (the identity check is WalletIdentityCheckTest):
 * Ann, whose check passed, adds a bank account and 50, pays Bob 20 through Zenrilor Pay
 * (Bob's wallet shows it), withdraws 10 and sees the movements and the month's statement; pay by bank connects and
 * disconnects an account; Cat, a friend without a wallet, is invited to Zenrilor Pay. Ann's tests run in order on one server: each starts from the wallet the one before left.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostApplication::class], qualifiers = AppStart.SCREEN)
// The server stand-in shares this JVM and its TLS is the JDK's (see AppStart).
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class WalletTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppStart.serve("target/wallet-test")
            server.createUser("ann@x.test", "password1", "Ann Lee")
            server.createUser("bob@x.test", "password2", "Bob Stone")
            Seed("https://127.0.0.1:${server.port()}", server.trustStore(), mapOf("ann@x.test" to "password1", "bob@x.test" to "password2")).run {
                expense("Tickets:40:bob@x.test:ann@x.test:Trip")
                friend("ann@x.test", "cat@x.test", "Cat") // no wallet: Ann can invite her
            }
            for (who in listOf("ann@x.test", "bob@x.test")) for (f in listOf("zenrilor_p2p", "wallet")) server.setFeature(who, f, true)
            server.setFeature("ann@x.test", "pay_by_bank", true)
            // Ann's and Bob's identity checks passed
            server.acceptPayments("ann@x.test", "zenrilor_p2p", true)
            server.acceptPayments("bob@x.test", "zenrilor_p2p", true)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun Device.back() { (top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); settle(3_000) }
    private fun Device.dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()
    /** Waits (as settle does) until the screen shows what [until] looks for; else fails with what it shows. */
    private fun Device.awaits(ms: Long, until: (android.app.Activity) -> Boolean) =
        assertTrue("${top?.javaClass?.simpleName} ${texts()} ${dialogTexts()}", settle(ms, until = until))
    private fun Device.dialogView(id: String) = view(id, ShadowDialog.getLatestDialog().window!!.decorView)!!

    /** Logs in from the start and opens the wallet from the dashboard's balance button. */
    private fun walletOf(email: String, password: String): Device {
        val device = Device()
        assertTrue(device.launchAndLogin(email, password))
        assertTrue(device.settle(10_000) { device.view("walletBalanceLayout") != null })
        device.click(device.view("walletBalanceLayout")!!)
        device.awaits(20_000) { "Wallet" in device.texts() && device.view("action") != null || "Get started" in device.texts() }
        return device
    }

    /** The wallet's balance screen, from the wallet's balance module. */
    private fun Device.balance() {
        click(view("action")!!)
        awaits(10_000) { view("withdraw") != null }
    }

    private fun Device.next() = click(view("nextButton")!!)

    @Test
    fun b_addsABankAccountAndFiftyToTheWallet() {
        val device = walletOf("ann@x.test", "password1")
        device.click(device.view("featureStatusAction")!!)
        assertTrue(device.settle(10_000) { "Bank account" in device.dialogTexts() })
        device.clickText("Bank account", ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(device.settle(10_000) { it.javaClass.simpleName == "AccountSetupWebView" })
        // the bank's page (outside) returns to the app's callback with the account
        assertTrue(device.tapWebLink("Connect"))
        assertTrue(device.settle(10_000) { device.view("action") != null && "Connect a bank account" !in device.texts() })
        device.balance()
        device.click(device.view("add")!!)
        assertTrue(device.settle(10_000) { device.view("editAmountView") != null })
        device.type(device.view("editAmountView")!!, "50")
        device.click(device.view("transferButton")!!)
        device.awaits(10_000) { "Transfer $50.00 into wallet" in device.texts() }
        device.click(device.view("transferButton")!!)
        device.awaits(15_000) { "Transfer submitted" in device.texts() && "$50.00" in device.texts() }
    }

    @Test
    fun c_paysAFriendTwentyFromTheWallet() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.clickText("Friends"); assertTrue(device.settle(10_000) { "Bob Stone" in device.texts() })
        device.clickText("Bob Stone"); assertTrue(device.settle(10_000) { device.view("settleUpButton") != null })
        device.click(device.view("settleUpButton")!!)
        // Bob takes Zenrilor Pay: the payment starts on it
        device.awaits(20_000) { "Zenrilor pay" in device.texts() && "20.00" in device.texts() }
        device.next()
        device.awaits(15_000) { "You are settled up overall" in device.texts() }
        device.back()
        device.clickText("Groups"); device.settle(5_000)
        device.click(device.view("walletBalanceLayout")!!)
        device.awaits(10_000) { "$30.00" in device.texts() && "Payment to Bob Stone" in device.texts() }
    }

    @Test
    fun d_theFriendsWalletShowsThePayment() {
        val device = walletOf("bob@x.test", "password2")
        device.awaits(10_000) { "Payment from Ann Lee" in device.texts() && "$20.00" in device.texts() }
    }

    @Test
    fun e_withdrawsTenAndSeesTheMovementsAndAStatement() {
        val device = walletOf("ann@x.test", "password1")
        // the wallet lists its movements
        device.awaits(10_000) { "Added money" in device.texts() && "Payment to Bob Stone" in device.texts() }
        device.balance()
        device.click(device.view("withdraw")!!)
        assertTrue(device.settle(10_000) { device.view("amountViewLayout") != null })
        device.click(device.view("amountViewLayout")!!); device.settle(5_000)
        device.type(device.view("editAmountView")!!, "10")
        device.next()
        device.awaits(10_000) { device.view("transferButton") != null && "Example Bank Checking" in device.texts() }
        device.click(device.view("transferButton")!!)
        device.awaits(15_000) { "Transfer submitted" in device.texts() && "$20.00" in device.texts() }
        device.click(device.view("statementsModuleLayout")!!)
        assertTrue(device.settle(10_000) { device.view("statementItemLayout") != null })
        // the month's statement is shared as a PDF: a mail app takes it
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        }
        device.click(device.view("statementItemLayout")!!)
        assertTrue(device.settle(10_000) { device.handedOut.isNotEmpty() })
        val send = device.handedOut.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val pdf = RuntimeEnvironment.getApplication().contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!
            .use { it.readBytes().decodeToString() }
        for (line in listOf("Opening balance: \$0.00", "+\$50.00", "Payment to Bob Stone  -\$20.00", "-\$10.00", "Closing balance: \$20.00"))
            assertTrue(pdf, line in pdf)
    }

    @Test
    fun f_payByBankConnectsAndDisconnectsAnAccount() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        assertTrue(device.clickText("Account"))
        assertTrue(device.settle(20_000) { "Enable pay by bank" in device.texts() })
        device.clickText("Enable pay by bank")
        assertTrue(device.settle(20_000) { "Get paid straight to your bank" in device.texts() })
        device.next()
        assertTrue(device.settle(10_000) { it.javaClass.simpleName == "AccountSetupWebView" })
        // the provider's page (outside) returns to the app's callback with the account
        assertTrue(device.tapWebLink("Connect"))
        device.awaits(10_000) { "Your bank is connected" in device.texts() }
        device.clickText("Done")
        assertTrue(device.settle(10_000) { "Bank connections" in device.texts() })
        device.clickText("Bank connections")
        device.awaits(10_000) { "Example Bank Current Account" in device.texts() }
        device.clickText("Example Bank Current Account")
        assertTrue(device.settle(10_000) { "Remove account" in device.dialogTexts() })
        device.clickText("Remove account", ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(device.settle(5_000) { "Yes i am sure" in device.dialogTexts() })
        device.click(device.dialogView("md_button_positive"))
        device.awaits(10_000) { "Example Bank Current Account" !in device.texts() && "Example Bank Checking" in device.texts() }
    }

    @Test
    fun g_invitesAFriendWithoutAWalletToZenrilorPay() {
        val device = Device()
        assertTrue(device.launchAndLogin("ann@x.test", "password1"))
        device.clickText("Friends"); assertTrue(device.settle(10_000) { "Cat" in device.texts() })
        device.clickText("Cat"); device.awaits(10_000) { device.view("payInviteButton") != null }
        device.click(device.view("payInviteButton")!!)
        device.awaits(5_000) { "Invite Cat to zenrilor pay" in device.dialogTexts() && "Invites remaining 4" in device.dialogTexts() }
        device.png(java.io.File("target/wallet-test/invite.png"))
        device.click(device.dialogView("md_button_positive"))
        // sent: the server's count drops and the invite button goes
        device.awaits(10_000) { "P2p invite sent 4" in device.texts() && device.view("payInviteButton") == null }
        device.png(java.io.File("target/wallet-test/invited.png"))
    }
}
